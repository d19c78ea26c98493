/*
 * Adapts payment mode entries to a Spinner, showing each mode's name. getView gives the closed
 * spinner a plain label, while getDropDownView builds list rows and adds a checked radio icon to
 * the row at the spinner's current selection. Each call inflates a fresh view instead of reusing
 * convertView.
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

public class AdapterPaymentModeSpinner extends ArrayAdapter<String> {

    private final Context mContext;
    private final LayoutInflater mInflater;
    private final int mResource;
    private Spinner spinner;
    /**
     * The same list handed to ArrayAdapter. Every element must be a PaymentModeArrayBean, because
     * the raw ArrayList is stored without a check and getModeName() is called on its entries.
     */
    private final ArrayList<GetParentBankResponseBean.DataBean.PaymentModeArrayBean> items;

    public AdapterPaymentModeSpinner(final Context context, final int resource, final ArrayList items, Spinner spinner) {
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
        // The closed spinner shows only the mode name, without a selection marker.
        txtOperator.setText(items.get(position).getModeName());

        return view;
    }

    private View createItemView(final int position, final View convertView, final ViewGroup parent) {
        final View view = mInflater.inflate(R.layout.layout_spinner_dialog, parent, false);
        TextView txtOperator = view.findViewById(R.id.text1);
        txtOperator.setText(items.get(position).getModeName());
        // The selection is read from the Spinner each time a row is built, so the icon follows the
        // current choice.
        if (spinner.getSelectedItemPosition() == position) {
            txtOperator.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_radio_button_checked_blue_24dp, 0);
        }
        return view;
    }
}
