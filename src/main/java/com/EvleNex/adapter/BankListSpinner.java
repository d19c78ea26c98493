package com.EvleNex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.EvleNex.R;
import com.EvleNex.web_service.model.GetAgentDetailsResponseBean;

import java.util.ArrayList;

public class BankListSpinner extends ArrayAdapter<String> {
    private ArrayList<GetAgentDetailsResponseBean.StatesBeanX> beanXArrayList;
    private final Context mContext;
    private final int mResource;
    private final LayoutInflater mInflater;
    private Spinner spinner;

    public BankListSpinner(Context context, int resource, ArrayList beanXArrayList, Spinner spinner) {
        super(context, resource, 0, beanXArrayList);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mResource = resource;
        this.spinner = spinner;
        this.beanXArrayList = beanXArrayList;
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
        textView.setText(beanXArrayList.get(position).getName());
        return view;
    }
    private View createItemView(int position, View convertView, ViewGroup parent){
        final View view = mInflater.inflate(R.layout.layout_spinner_dialog, parent, false);
        TextView textView = view.findViewById(R.id.text1);
        textView.setText(beanXArrayList.get(position).getName());
        // Mark the currently selected entry with a radio icon
        if (spinner.getSelectedItemPosition() == position) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_radio_button_checked_blue_24dp, 0);
        }
        return view;
    }
}
