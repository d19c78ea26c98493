package com.EvleNex.utils;

/**
 * A plan picked in the plan list; gets its amount.
 */
public interface BrowsePlanSelectListner {
    void onClick(String amt);
}
