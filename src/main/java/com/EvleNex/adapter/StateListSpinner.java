/*
 * Array adapter for a spinner of strings that draws the closed view and the drop-down rows from
 * different layouts. getView inflates layout_operator_main for the collapsed item. getDropDownView
 * inflates layout_spinner_dialog for each row and asks the spinner it was given for its selected
 * position, so it can put a checked radio icon at the end of the matching row.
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

public class StateListSpinner extends ArrayAdapter<String> {
    private final Context mContext;
    private final LayoutInflater mInflater;
    private final int mResource;
    private ArrayList<String> items;
    private Spinner spinner;

    /**
     * The same list goes to the superclass, which uses it for getCount, and is also kept in items
     * for the row text. The resource argument is stored, but rows are inflated from fixed layouts.
     */
    public StateListSpinner(Context context, int resource, ArrayList items, Spinner spinner) {
        super(context, resource, 0, items);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mResource = resource;
        this.spinner = spinner;
        this.items = items;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createIteview(position, convertView, parent);
    }

    private View createIteview(final int position, final View recycledView, final ViewGroup parent) {
        // A new view is inflated on every call, and recycledView is ignored.
        final View view = mInflater.inflate(R.layout.layout_operator_main, parent, false);
        TextView textView = view.findViewById(R.id.txt_operator);
        textView.setText(items.get(position));

        return view;
    }

    /**
     * Every row is freshly inflated, so rows other than the selected position never carry the
     * checked icon. The selected position is read again each time the list is drawn.
     */
    private View createItemView(final int position, final View recycledView, final ViewGroup parent) {
        final View view = mInflater.inflate(R.layout.layout_spinner_dialog, parent, false);
        TextView textView = view.findViewById(R.id.text1);
        textView.setText(items.get(position));
        // Mark the currently selected entry in the drop-down list
        if (spinner.getSelectedItemPosition() == position)
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_radio_button_checked_blue_24dp, 0);

        return view;
    }
}
