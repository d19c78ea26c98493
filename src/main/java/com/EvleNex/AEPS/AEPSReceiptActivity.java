package com.EvleNex.AEPS;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.EvleNex.R;
import com.EvleNex.utils.Utitlity;
import com.google.gson.Gson;

/**
 * Receipt of an AEPS balance enquiry: every value of the answer passed as "data". The other
 * receipts are this screen with their own title and rows.
 */
public class AEPSReceiptActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt);
        setTitle(receiptTitle());
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        showReceipt(findViewById(R.id.ll_receipt));
    }

    protected String receiptTitle() {
        return "AEPS Receipt";
    }

    protected void showReceipt(LinearLayout layout) {
        Utitlity.getInstance().showReceiptRows(layout, new Gson().toJsonTree(getIntent().getSerializableExtra("data")), "");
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
