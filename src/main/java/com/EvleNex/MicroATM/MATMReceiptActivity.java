package com.EvleNex.MicroATM;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.EvleNex.R;
import com.EvleNex.utils.Utitlity;
import com.google.gson.JsonParser;

/**
 * Receipt of a micro ATM transaction: every value of the receipt JSON passed as "data".
 */
public class MATMReceiptActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matm_receipt);
        setTitle("Micro ATM Receipt");
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        LinearLayout layout = findViewById(R.id.ll_receipt);
        String data = getIntent().getStringExtra("data");
        if (data != null) {
            Utitlity.getInstance().showReceiptRows(layout, JsonParser.parseString(data), "");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
