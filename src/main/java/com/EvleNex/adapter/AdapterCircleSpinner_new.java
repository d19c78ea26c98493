/*
 * Spinner adapter for provider circles. Both the row count and the names come from the one list
 * given to the constructor, so they always match. The closed spinner shows the name in the
 * operator layout. Drop-down rows use a dialog layout and mark the selected entry with a radio
 * icon.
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
import com.EvleNex.web_service.model.GetProvidersResponseBean;

import java.util.ArrayList;

public class AdapterCircleSpinner_new extends ArrayAdapter<String> {
    private final Context mContext;
    private final LayoutInflater mInflater;
    private final int mResource;
    private Spinner spinner;
    /**
     * Holds the same raw list passed to the superclass. Every element must be a CirclesBean, or
     * reading a name throws a ClassCastException.
     */
    private ArrayList<GetProvidersResponseBean.CirclesBean> circlesBeans;

    public AdapterCircleSpinner_new(Context context, int resource, ArrayList objects, Spinner sp) {
        super(context, resource, 0, objects);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mResource = resource;
        spinner = sp;
        circlesBeans = objects;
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
     * A new view is inflated on each call, and convertView is not reused.
     */
    private View createIteview(int position, View convertView, ViewGroup parent) {
        final View view = mInflater.inflate(R.layout.layout_operator_main, parent, false);
        final TextView text = view.findViewById(R.id.txt_operator);
        text.setText(circlesBeans.get(position).getName());
        return view;
    }

    private View createItemView(int position, View convertView, ViewGroup parent) {
        final View view = mInflater.inflate(R.layout.layout_spinner_dialog, parent, false);
        final TextView text = view.findViewById(R.id.text1);
        text.setText(circlesBeans.get(position).getName());
        // The icon is added only to the row matching the spinner's selected position. Other rows
        // are new inflations without it.
        if (spinner.getSelectedItemPosition() == position) {
            text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_radio_button_checked_blue_24dp, 0);
        }
        return view;
    }
}
