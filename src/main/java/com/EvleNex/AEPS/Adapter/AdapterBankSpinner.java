/*
 * Spinner adapter over a list of names. The closed spinner shows the selected name in one layout.
 * The open drop-down inflates a row per name in another layout and marks the row at the spinner's
 * current selection with a checked radio icon. It keeps the same list it hands to ArrayAdapter and
 * reads each row's name from it by position.
 */
package com.EvleNex.AEPS.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.EvleNex.R;

import java.util.ArrayList;

/**
 * Spinner adapter over plain names (banks, transaction types, devices); index 0 is the
 * placeholder.
 */
public class AdapterBankSpinner extends ArrayAdapter<String> {
    private final ArrayList<String> items;
    private final LayoutInflater mInflater;
    /**
     * Read on every drop-down row to find which entry to mark, so it must be the spinner this
     * adapter is set on.
     */
    private final Spinner spinner;

    public AdapterBankSpinner(Context context, int resource, ArrayList<String> items, Spinner spinner) {
        super(context, resource, 0, items);
        mInflater = LayoutInflater.from(context);
        this.items = items;
        this.spinner = spinner;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call and convertView is not reused.
        final View view = mInflater.inflate(R.layout.layout_operator_main, parent, false);
        TextView txtName = view.findViewById(R.id.txt_operator);
        txtName.setText(items.get(position));
        return view;
    }

    private View createItemView(int position, ViewGroup parent) {
        final View view = mInflater.inflate(R.layout.layout_spinner_dialog, parent, false);
        TextView txtName = view.findViewById(R.id.text1);
        txtName.setText(items.get(position));
        // Mark the currently selected entry with a radio icon
        if (spinner.getSelectedItemPosition() == position) {
            // Nothing clears the icon on other rows, and nothing needs to, because createItemView
            // inflates a new row each time.
            txtName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_radio_button_checked_blue_24dp, 0);
        }
        return view;
    }
}
