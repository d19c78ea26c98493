package com.EvleNex.AEPS;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.EvleNex.R;
import com.EvleNex.web_service.model.GetAEPSMiniStatementResponseBean;

import java.util.ArrayList;

/**
 * The account's last transactions passed as "data", one row each, and the "closingBalance".
 */
public class MiniStatementActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_statement);
        setTitle("Mini Statement");
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        LinearLayout layout = findViewById(R.id.ll_receipt);
        ArrayList<GetAEPSMiniStatementResponseBean.DataBean.MiniStatementStructureModelBean> rows =
                (ArrayList<GetAEPSMiniStatementResponseBean.DataBean.MiniStatementStructureModelBean>) getIntent().getSerializableExtra("data");
        if (rows != null) {
            for (GetAEPSMiniStatementResponseBean.DataBean.MiniStatementStructureModelBean row : rows) {
                addRow(layout, row.getDate() + "  " + row.getTxnType() + "  " + getString(R.string.rs) + row.getAmount() + "\n" + row.getNarration());
            }
        }
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("closingBalance")) {
            addRow(layout, "Closing Balance: " + getString(R.string.rs) + getIntent().getExtras().get("closingBalance"));
        }
    }

    private void addRow(LinearLayout layout, String text) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextSize(16);
        textView.setPadding(0, 12, 0, 12);
        layout.addView(textView);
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
