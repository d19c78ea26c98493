package com.EvleNex.activity;

import com.EvleNex.AEPS.AEPSReceiptActivity;

/**
 * Receipt of a money transfer: every value of the transfer passed as "data".
 */
public class DMTReceiptActivity extends AEPSReceiptActivity {

    @Override
    protected String receiptTitle() {
        return "DMT Receipt";
    }
}
