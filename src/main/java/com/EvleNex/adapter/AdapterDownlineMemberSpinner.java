/*
 * Spinner adapter listing downline member names from GetDownlineMemberListResponseBean. The same
 * list supplies both the row count and each name. The closed spinner shows the name in the
 * operator layout. Drop-down rows use a dialog layout, hide its operator image and mark the
 * selected entry with a radio icon.
 */
package com.EvleNex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.EvleNex.R;
import com.EvleNex.web_service.model.GetDownlineMemberListResponseBean;

import java.util.ArrayList;

public class AdapterDownlineMemberSpinner extends ArrayAdapter<String> {
    private final Context mContext;
    private final LayoutInflater mInflater;
    private final int mResource;
    /**
     * Holds the same raw list given to the superclass. Every element must be this DataBean type,
     * or reading the member name throws a ClassCastException.
     */
    private final ArrayList<GetDownlineMemberListResponseBean.DataBean> items;
    private Spinner spinner;

    public AdapterDownlineMemberSpinner(Context context, int resource, ArrayList objects, Spinner sp) {
        super(context, resource, 0, objects);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mResource = resource;
        items = objects;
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
     * The closed view leaves the operator image as the layout defines it. Only drop-down rows hide
     * it.
     */
    private View createIteview(int position, View convertView, ViewGroup parent) {
        final View view = mInflater.inflate(R.layout.layout_operator_main, parent, false);
        final TextView text = view.findViewById(R.id.txt_operator);
        text.setText(items.get(position).getMemberName());


        return view;
    }

    private View createItemView(int position, View convertView, ViewGroup parent) {
        final View view = mInflater.inflate(R.layout.layout_spinner_dialog, parent, false);
        final TextView text = view.findViewById(R.id.text1);
        text.setText(items.get(position).getMemberName());

        // layout_spinner_dialog must contain img_operator, or img is null and the next line
        // throws.
        ImageView img = view.findViewById(R.id.img_operator);
        img.setVisibility(View.GONE);
        // Only the row at the selected position gets the radio icon. Each row is newly inflated,
        // so no other row keeps an old icon.
        if (spinner.getSelectedItemPosition() == position) {
            text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_radio_button_checked_blue_24dp, 0);
        }
        return view;
    }
}
