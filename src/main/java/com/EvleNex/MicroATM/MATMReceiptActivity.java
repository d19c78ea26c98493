package com.EvleNex.MicroATM;

import android.widget.LinearLayout;

import com.EvleNex.AEPS.AEPSReceiptActivity;
import com.EvleNex.utils.Utitlity;
import com.google.gson.JsonParser;

/**
 * Receipt of a micro ATM transaction: every value of the receipt JSON passed as "data".
 */
public class MATMReceiptActivity extends AEPSReceiptActivity {

    @Override
    protected String receiptTitle() {
        return "Micro ATM Receipt";
    }

    @Override
    protected void showReceipt(LinearLayout layout) {
        String data = getIntent().getStringExtra("data");
        if (data != null) {
            Utitlity.getInstance().showReceiptRows(layout, JsonParser.parseString(data), "");
        }
    }
}
