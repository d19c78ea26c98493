/*
 * Shows recharge history rows from ReportsBean entries, each with remark, provider icon, amount,
 * colored status and a provider title. A tap on the row hands its bean to the
 * RechargeStatusClickLister given at construction. A tap on the complaint text opens
 * HistoryActivity for that transaction. The Context passed in serves inflation, resources, and
 * starting the activity.
 */
package com.EvleNex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.EvleNex.R;
import com.EvleNex.activity.HistoryActivity;
import com.EvleNex.utils.CircleTransform;
import com.EvleNex.utils.RechargeStatusClickLister;
import com.EvleNex.web_service.model.GetRechargeHistoryResponseBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdapterRechargeHistory extends RecyclerView.Adapter<AdapterRechargeHistory.ViewHolder> {

    /**
     * Rows are read by index straight from this list, so the count and every binding follow its
     * current contents.
     */
    public List<GetRechargeHistoryResponseBean.ReportsBean> mData;
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Receives the bean of a tapped row; it must not be null, because it is called without a
     * check.
     */
    public RechargeStatusClickLister rechargeStatusClickLister;


    // data is passed into the constructor
    public AdapterRechargeHistory(Context context, List<GetRechargeHistoryResponseBean.ReportsBean> data, RechargeStatusClickLister rechargeStatusClickLister) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
        this.rechargeStatusClickLister = rechargeStatusClickLister;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_recharge_history, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        holder.txtNerrations.setText(mData.get(position).getRemark());
        // Loads the provider icon from a path built by appending the provider name to a fixed base
        // address, cropped to a circle by CircleTransform. The prepaid mobile drawable shows while
        // loading and when loading fails.
        Picasso.get().load("https://www.payapp.example/" + mData.get(position).getProvider().getName()).transform(new CircleTransform()).placeholder(R.drawable.ic_icon_prepaid_mobile).error(R.drawable.ic_icon_prepaid_mobile).into(holder.imgIcon);
        holder.txtTranAmt.setText(context.getResources().getString(R.string.rs) + mData.get(position).getAmount());
        // The same fixed label is shown on every row.
        holder.txtCRDR.setText("Debited from");
        // Only "Success" shows green here, while "Pending" gets its own color and anything else
        // shows red. The match ignores case, and getStatus() must not be null.
        if (mData.get(position).getStatus().equalsIgnoreCase("Success")) {
            holder.txtMessage.setTextColor(context.getResources().getColor(R.color.colorGreen));
        } else if (mData.get(position).getStatus().equalsIgnoreCase("Pending")) {
            holder.txtMessage.setTextColor(context.getResources().getColor(R.color.colorStatusRechpending));
        } else {
            holder.txtMessage.setTextColor(context.getResources().getColor(R.color.colorRed));
        }
        holder.txtMessage.setText(mData.get(position).getStatus());
        holder.txtTitle.setText("Recharge of " + mData.get(position).getProvider().getName());

        // Passes the bean at the position captured when the row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                rechargeStatusClickLister.onClickListner(mData.get(position));
            }
        });

        holder.txtComplaint.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Opens HistoryActivity with the int extra "Frag_Type" set to 116 and the row's
                // product and id under "product" and "txnID". Both are read from the position
                // captured when the row was bound.
                Intent intent = new Intent(context, HistoryActivity.class);
                intent.putExtra("Frag_Type", 116);
                intent.putExtra("product", mData.get(position).getProduct());
                intent.putExtra("txnID", mData.get(position).getId());
                context.startActivity(intent);
            }
        });

    }

    // total number of rows
    @Override
    public int getItemCount() {
        // Counts the list on each call, so the adapter must be notified after the list changes.
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtNerrations, txtDate, txtCRDR, txtTranAmt, txtTitle, txtMessage, txtComplaint;
        ImageView imgIcon;

        ViewHolder(View itemView) {
            super(itemView);
            txtNerrations = itemView.findViewById(R.id.txtNerration);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtCRDR = itemView.findViewById(R.id.txtCRDR);
            txtTranAmt = itemView.findViewById(R.id.txtTranAmt);
            imgIcon = itemView.findViewById(R.id.imgSendIcon);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtMessage = itemView.findViewById(R.id.txtMessage);
            txtComplaint = itemView.findViewById(R.id.txtComplaint);

        }
    }

}
