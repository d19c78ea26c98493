/*
 * Adapts parent bank entries to a Spinner. The closed spinner and the open list share one labeling
 * rule, and the open list also marks the spinner's current selection with a checked radio icon.
 * Each call inflates a fresh view instead of reusing convertView, so no old drawable or text
 * carries over between rows.
 */
package com.EvleNex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.EvleNex.R;
import com.EvleNex.web_service.model.GetParentBankResponseBean;

import java.util.ArrayList;

public class AdapterParentBankNameSpinner extends ArrayAdapter<String> {

    private final Context mContext;
    private final LayoutInflater mInflater;
    private final int mResource;
    private Spinner spinner;
    /**
     * The same list handed to ArrayAdapter. Every element must be a ParentBankArrayBean, because
     * the raw ArrayList is stored without a check and its getters are called directly.
     */
    private final ArrayList<GetParentBankResponseBean.DataBean.ParentBankArrayBean> items;

    public AdapterParentBankNameSpinner(final Context context, final int resource, final ArrayList items, Spinner spinner) {
        super(context, resource, 0, items);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mResource = resource;
        this.items = items;
        this.spinner = spinner;
    }

    @Override
    public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createIteview(position, convertView, parent);
    }

    private View createIteview(final int position, final View convertView, final ViewGroup parent) {
        final View view = mInflater.inflate(R.layout.layout_operator_main, parent, false);
        TextView txtOperator = view.findViewById(R.id.txt_operator);

        // The first entry shows the bank name alone. Every later entry appends its account number
        // in brackets, e.g. name ABC and account 1234 give "ABC[1234]".
        if (position == 0) {
            txtOperator.setText(items.get(position).getBankName());
        } else {
            txtOperator.setText(items.get(position).getBankName()+ "["+items.get(position).getAccountNumber()+"]");
        }

        return view;
    }

    private View createItemView(final int position, final View convertView, final ViewGroup parent) {
        final View view = mInflater.inflate(R.layout.layout_spinner_dialog, parent, false);
        TextView txtbank = view.findViewById(R.id.text1);

        // Uses the same labeling as createIteview, so the closed spinner and the open list show
        // matching text.
        if (position == 0) {
            txtbank.setText(items.get(position).getBankName());
        } else {
            txtbank.setText(items.get(position).getBankName()+ "["+items.get(position).getAccountNumber()+"]");
        }

        // Marks only the row at the Spinner's selected position when the list is drawn.
        if (spinner.getSelectedItemPosition() == position) {
            txtbank.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_radio_button_checked_blue_24dp, 0);
        }
        return view;
    }
}
