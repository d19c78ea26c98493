/*
 * Stand-in for the micro ATM card-reader SDK's transaction screen (com.fingpay.microatmsdk), a
 * device and its vendor that no registry serves. It plays one inserted card whose account it
 * keeps: a cash withdrawal (TYPE 2) takes the amount from it, or is refused when the balance is too
 * low; a balance enquiry (TYPE 4) reads it. It answers at once with the SDK's result extras, and
 * keeps each completed transaction for the history screen of the merchant who made it.
 */
package com.fingpay.microatmsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class MicroAtmLoginScreen extends Activity {
    private static final String CARD_NUMBER = "XXXXXXXXXXXX4321";
    private static final String CARD_TYPE = "RuPay Debit";
    private static final String BANK_NAME = "Card Holder Bank";
    private static double cardBalance = 10000.0;
    // Completed transactions: merchant id, merchant password, the row the history screen shows.
    static final List<String[]> HISTORY = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        String merchantId = request.getStringExtra("MERCHANT_USERID");
        String merchantPassword = request.getStringExtra("MERCHANT_PASSWORD");
        String txnId = request.getStringExtra("TXN_ID");
        int type = request.getIntExtra("TYPE", 2);
        double amount = 0;
        boolean status;
        String message;
        if (merchantId == null || merchantId.trim().isEmpty() || merchantPassword == null || merchantPassword.trim().isEmpty()) {
            status = false;
            message = "Invalid merchant credentials";
        } else if (type == 2) {
            try {
                amount = Double.parseDouble(request.getStringExtra("AMOUNT"));
            } catch (Exception e) {
                amount = -1;
            }
            if (amount <= 0) {
                status = false;
                message = "Invalid amount";
                amount = 0;
            } else if (amount > cardBalance) {
                status = false;
                message = "Insufficient balance in card account";
                amount = 0;
            } else {
                cardBalance -= amount;
                status = true;
                message = "Cash withdrawal successful";
            }
        } else {
            status = true;
            message = "Balance enquiry successful";
        }
        long now = System.currentTimeMillis();
        if (status) {
            HISTORY.add(new String[]{merchantId, merchantPassword, txnId + "  " + (type == 2 ? "Cash Withdrawal " + amount
                    : "Balance Enquiry") + "  balance " + cardBalance});
        }
        Intent result = new Intent();
        result.putExtra("TRANS_STATUS", status);
        result.putExtra("MESSAGE", message);
        result.putExtra("TRANS_AMOUNT", amount);
        result.putExtra("BALANCE_AMOUNT", cardBalance);
        result.putExtra("RRN", String.valueOf(now % 1000000000000L));
        result.putExtra("TRANS_TYPE", type == 2 ? "Cash Withdrawal" : "Balance Enquiry");
        result.putExtra("TYPE", type);
        result.putExtra("CARD_NAME", CARD_NUMBER);
        result.putExtra("BANK_NAME", BANK_NAME);
        result.putExtra("CARD_TYPE", CARD_TYPE);
        result.putExtra("TERMINAL_ID", "T" + merchantId);
        result.putExtra("FP_TRANS_ID", "FP" + now);
        result.putExtra("TRANS_ID", txnId);
        setResult(RESULT_OK, result);
        finish();
    }
}
