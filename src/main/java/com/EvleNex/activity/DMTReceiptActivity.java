package com.EvleNex.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.EvleNex.R;
import com.EvleNex.utils.Utitlity;
import com.google.gson.Gson;

/**
 * Receipt of a money transfer: every value of the transfer passed as "data".
 */
public class DMTReceiptActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmt_receipt);
        setTitle("DMT Receipt");
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        LinearLayout layout = findViewById(R.id.ll_receipt);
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
