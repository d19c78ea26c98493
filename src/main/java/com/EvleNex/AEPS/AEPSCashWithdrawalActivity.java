package com.EvleNex.AEPS;

/**
 * Receipt of an AEPS cash withdrawal: every value of the answer passed as "data".
 */
public class AEPSCashWithdrawalActivity extends AEPSReceiptActivity {

    @Override
    protected String receiptTitle() {
        return "Cash Withdrawal";
    }
}
