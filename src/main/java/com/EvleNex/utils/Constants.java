package com.EvleNex.utils;

/**
 * App-wide constants.
 */
public class Constants {
    // Frag_Type of the BBPS statement; HistoryActivity tests it after 104-124, so it must differ.
    public static int bbpsPayoutStatement = 122;
}
