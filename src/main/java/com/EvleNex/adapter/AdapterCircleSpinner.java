/*
 * Spinner adapter for circle names. The closed spinner shows the name in the operator layout, and
 * each drop-down row shows it in a dialog layout with a checked radio icon on the selected entry.
 * The row count comes from the list passed to the constructor, but names come from
 * AppController.circleList by position. The two lists must therefore share the same order, and
 * circleList needs at least as many entries.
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
import com.EvleNex.controller.AppController;

import java.util.ArrayList;

public class AdapterCircleSpinner extends ArrayAdapter<String> {
    private final Context mContext;
    private final LayoutInflater mInflater;
    private final int mResource;
    private Spinner spinner;

    public AdapterCircleSpinner(Context context, int resource, ArrayList objects, Spinner sp) {
        super(context, resource, 0, objects);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mResource = resource;
        spinner = sp;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createIteview(position, convertView, parent);
    }

    /**
     * Inflates a new view on every call and ignores convertView, so the view returned never
     * carries state from another position.
     */
    private View createIteview(int position, View convertView, ViewGroup parent) {
        final View view = mInflater.inflate(R.layout.layout_operator_main, parent, false);
        final TextView text = view.findViewById(R.id.txt_operator);
        text.setText(AppController.circleList.get(position).getCircleName());
        return view;
    }

    private View createItemView(int position, View convertView, ViewGroup parent) {
        final View view = mInflater.inflate(R.layout.layout_spinner_dialog, parent, false);
        final TextView text = view.findViewById(R.id.text1);
        text.setText(AppController.circleList.get(position).getCircleName());
        // Only the row at the spinner's current selection gets the icon. Every other row is
        // freshly inflated, so it keeps the layout's own drawables.
        if (spinner.getSelectedItemPosition() == position) {
            text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_radio_button_checked_blue_24dp, 0);
        }
        return view;
    }
}
