/*
 * Stand-in for the micro ATM card-reader SDK's transaction history screen
 * (com.fingpay.microatmsdk), which no registry serves: it lists the transactions the transaction
 * screen stand-in completed for the merchant id and password it is opened with; Back closes it.
 */
package com.fingpay.microatmsdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class HistoryScreen extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Transaction History");
        TextView textView = new TextView(this);
        textView.setPadding(32, 32, 32, 32);
        String merchantId = getIntent().getStringExtra("MERCHANT_USERID");
        StringBuilder rows = new StringBuilder();
        boolean known = false;
        for (String[] row : MicroAtmLoginScreen.HISTORY) {
            if (row[0].equals(merchantId)) {
                known = true;
                if (row[1].equals(getIntent().getStringExtra("MERCHANT_PASSWORD"))) rows.append('\n').append(row[2]);
            }
        }
        textView.setText("Merchant: " + merchantId + "\nSuper merchant: " + getIntent().getStringExtra("SUPER_MERCHANTID")
                + (rows.length() > 0 ? rows : known ? "\nInvalid merchant PIN" : "\nNo transactions"));
        setContentView(textView);
    }
}
