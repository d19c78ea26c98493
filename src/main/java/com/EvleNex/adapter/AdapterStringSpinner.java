/*
 * Shows a plain list of strings in a Spinner. getView builds the closed spinner's row from
 * layout_operator_main. getDropDownView builds each open-list row from layout_spinner_dialog and
 * marks the row at the spinner's selected position with a checked-radio icon.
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

import java.util.ArrayList;

public class AdapterStringSpinner extends ArrayAdapter<String> {
    private final Context mContext;
    private final ArrayList<String> items;
    private final int mResource;
    private final LayoutInflater mInflater;
    private Spinner spinner;

    /**
     * The superclass and items share one list, so getCount and the lookups by position always
     * agree. The spinner argument must be the Spinner this adapter serves, because its selection
     * decides which row gets the icon.
     */
    public AdapterStringSpinner(Context context, int resource, ArrayList items, Spinner spinner) {
        super(context, resource, 0, items);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mResource = resource;
        this.items = items;
        this.spinner = spinner;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createIteview(position, convertView, parent);
    }

    private View createIteview(int position, View convertView, ViewGroup parent){
        final View view = mInflater.inflate(R.layout.layout_operator_main, parent, false);
        TextView textView = view.findViewById(R.id.txt_operator);
        textView.setText(items.get(position));

        return view;
    }
    /**
     * The radio drawable is set only on a match and never cleared, so a fresh row is inflated for
     * every position. For example, if the selection is 0, only the first row shows the icon.
     */
    private View createItemView(int position, View convertView, ViewGroup parent){
        final View view = mInflater.inflate(R.layout.layout_spinner_dialog, parent, false);
        TextView textView = view.findViewById(R.id.text1);
        textView.setText(items.get(position));
        // Mark the currently selected entry with a radio icon
        if (spinner.getSelectedItemPosition() == position) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_radio_button_checked_blue_24dp, 0);
        }
        return view;
    }
}
