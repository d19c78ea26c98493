package com.EvleNex.utils;

/**
 * Result of a bill fetch: the bill amount and the reference id the payment must send back.
 */
public interface BillFetchClickListner {
    void onClick(String amount, String referenceId);
}
