/*
 * Shows recharge plans in a RecyclerView, one row per plan, with each row's amount, talk time,
 * validity and description filled from the matching bean. Tapping a row's amount text sends that
 * plan's recharge value, as a string, to the listener given to the constructor. The adapter keeps
 * the caller's list object itself, so after that list changes the caller must notify the adapter
 * before the rows update.
 */
package com.EvleNex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.EvleNex.R;
import com.EvleNex.utils.BrowsePlanSelectListner;
import com.EvleNex.web_service.model.GetBrosePlanResponseBean;

import java.util.ArrayList;

public class AdapterBrowsePlanList extends RecyclerView.Adapter<AdapterBrowsePlanList.ViewHolder> {

    public ArrayList<GetBrosePlanResponseBean.PlansBean.SpecialBean> mData;
    public BrowsePlanSelectListner browsePlanSelectListner;
    private Context context;
    private LayoutInflater mInflater;

    // data is passed into the constructor
    public AdapterBrowsePlanList(Context context, ArrayList<GetBrosePlanResponseBean.PlansBean.SpecialBean> data, BrowsePlanSelectListner browsePlanSelectListner) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
        this.browsePlanSelectListner = browsePlanSelectListner;
    }

    @Override
    public AdapterBrowsePlanList.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_brose_plan, parent, false);
        return new AdapterBrowsePlanList.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AdapterBrowsePlanList.ViewHolder holder, final int position) {
        // The amount is the currency string with the recharge value joined directly after it; talk
        // time below puts a space between the two.
        holder.txtAmt.setText(context.getResources().getString(R.string.rs)+mData.get(position).getRechargeValue());
        // This row's data text also shows the recharge value. The empty-string prefix turns the
        // value into text, and a null value shows as "null".
        holder.txtData.setText(""+mData.get(position).getRechargeValue());
        holder.txtValidity.setText(""+mData.get(position).getRechargeValidity());
        holder.txtPlanDetail.setText(""+mData.get(position).getRechargeDescription());
        holder.txtTalkTime.setText(context.getResources().getString(R.string.rs)+" "+mData.get(position).getRechargeTalktime());

        // Each bind sets a new listener, replacing the one left on a recycled row. The listener
        // reads the position captured when the row was bound.
        holder.txtAmt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                browsePlanSelectListner.onClick(""+mData.get(position).getRechargeValue());
            }
        });
    }

    @Override
    public int getItemCount() {
        // mData must not be null, and an empty list shows no rows.
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtAmt;
        TextView txtTalkTime;
        TextView txtValidity;
        TextView txtData;
        TextView txtPlanDetail;

        ViewHolder(View itemView) {
            super(itemView);
            txtAmt = itemView.findViewById(R.id.txtAmt);
            txtTalkTime = itemView.findViewById(R.id.txtTalkTime);
            txtValidity = itemView.findViewById(R.id.txtValidity);
            txtData = itemView.findViewById(R.id.txtData);
            txtPlanDetail = itemView.findViewById(R.id.txtPlanDetail);
        }
    }
}
