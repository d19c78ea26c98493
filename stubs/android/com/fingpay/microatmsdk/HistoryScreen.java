/*
 * Stand-in for the micro ATM card-reader SDK's transaction history screen
 * (com.fingpay.microatmsdk), which no registry serves: it shows the merchant it was opened for;
 * Back closes it.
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
        textView.setText("Merchant: " + getIntent().getStringExtra("MERCHANT_USERID")
                + "\nSuper merchant: " + getIntent().getStringExtra("SUPER_MERCHANTID"));
        setContentView(textView);
    }
}
