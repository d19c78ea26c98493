/*
 * Mini statement screen. It keeps the receipt screen's layout, title handling and up navigation,
 * but writes its own rows. Each statement entry from the "data" extra becomes one text row, and a
 * closing balance row follows when the extras carry that key.
 */
package com.EvleNex.AEPS;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.EvleNex.R;
import com.EvleNex.web_service.model.GetAEPSMiniStatementResponseBean;

import java.util.ArrayList;

/**
 * The account's last transactions passed as "data", one row each, and the "closingBalance".
 */
public class MiniStatementActivity extends AEPSReceiptActivity {

    @Override
    protected String receiptTitle() {
        return "Mini Statement";
    }

    @Override
    protected void showReceipt(LinearLayout layout) {
        // The extra is cast unchecked to a list of statement entries. A missing extra gives null,
        // and then no entry rows are added.
        ArrayList<GetAEPSMiniStatementResponseBean.DataBean.MiniStatementStructureModelBean> rows =
                (ArrayList<GetAEPSMiniStatementResponseBean.DataBean.MiniStatementStructureModelBean>) getIntent().getSerializableExtra("data");
        if (rows != null) {
            for (GetAEPSMiniStatementResponseBean.DataBean.MiniStatementStructureModelBean row : rows) {
                // Each row holds date, type and the currency-prefixed amount, separated by two
                // spaces, with the narration on a second line.
                addRow(layout, row.getDate() + "  " + row.getTxnType() + "  " + getString(R.string.rs) + row.getAmount() + "\n" + row.getNarration());
            }
        }
        // get() returns the value whatever type it was stored as, and string concatenation turns
        // it into text.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("closingBalance")) {
            addRow(layout, "Closing Balance: " + getString(R.string.rs) + getIntent().getExtras().get("closingBalance"));
        }
    }

    /**
     * Rows are plain TextViews appended in call order: 16 sp text with 12 px padding above and
     * below.
     */
    private void addRow(LinearLayout layout, String text) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextSize(16);
        textView.setPadding(0, 12, 0, 12);
        layout.addView(textView);
    }
}
