/*
 * Lists money transfer transactions, one row each, showing description, amount, a fixed "Debited
 * from" label, the status in colour, the remark and the update time. Tapping a row's complaint
 * text starts HistoryActivity with the product and transaction id as extras. Tapping anywhere else
 * on the row starts WebViewActivity with the receipt as the "url" extra. The listeners read the
 * bound position from mData when tapped, so the list must not change between binding and the tap.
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
import com.EvleNex.activity.WebViewActivity;
import com.EvleNex.web_service.model.GetDMTTransactionResponseBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdapterDMTHistory extends RecyclerView.Adapter<AdapterDMTHistory.ViewHolder> {

    public List<GetDMTTransactionResponseBean.ReportsBean> mData;
    private Context context;
    private LayoutInflater mInflater;

    // data is passed into the constructor
    public AdapterDMTHistory(Context context, List<GetDMTTransactionResponseBean.ReportsBean> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
    }

    @Override
    public AdapterDMTHistory.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_recharge_history, parent, false);
        return new AdapterDMTHistory.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AdapterDMTHistory.ViewHolder holder, final int position) {
        holder.txtNerrations.setText(mData.get(position).getDescription());

        Picasso.get();

        // The currency string is joined to the amount with no space between them.
        holder.txtTranAmt.setText(context.getResources().getString(R.string.rs) + mData.get(position).getAmount());
        holder.txtCRDR.setText("Debited from");
        // Status must not be null, or this call throws. The match ignores case, so "SUCCESS" turns
        // green, "pending" gets the pending colour and any other value is red.
        if (mData.get(position).getStatus().equalsIgnoreCase("Success")) {
            holder.txtMessage.setTextColor(context.getResources().getColor(R.color.colorGreen));
        } else if (mData.get(position).getStatus().equalsIgnoreCase("Pending")) {
            holder.txtMessage.setTextColor(context.getResources().getColor(R.color.colorStatusRechpending));
        } else {
            holder.txtMessage.setTextColor(context.getResources().getColor(R.color.colorRed));
        }
        holder.txtMessage.setText(mData.get(position).getStatus());
        // The empty-string prefix makes a missing remark show as "null" instead of failing.
        holder.txtTitle.setText("" + mData.get(position).getRemark());
        // Each bind replaces the complaint listener, and Frag_Type is set to 116 here. The row tap
        // below sets it to 110.
        holder.txtComplaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HistoryActivity.class);
                intent.putExtra("Frag_Type", 116);
                intent.putExtra("product", mData.get(position).getProduct());
                intent.putExtra("txnID", mData.get(position).getId());
                context.startActivity(intent);
            }
        });
        holder.txtDate.setText(mData.get(position).getUpdatedAt());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", mData.get(position).getReceipt());
                intent.putExtra("Frag_Type", 110);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // mData must not be null, and an empty list shows no rows.
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * This field hides RecyclerView.ViewHolder.itemView. The constructor assigns it the same
         * view passed to super, so both point to one row.
         */
        View itemView;
        TextView txtNerrations;
        TextView txtDate;
        TextView txtCRDR;
        TextView txtTranAmt;
        ImageView imgIcon;
        TextView txtTitle;
        TextView txtMessage;
        TextView txtComplaint;

        /**
         * Each lookup returns null if its id is missing from layout_recharge_history, and binding
         * that view then throws.
         */
        ViewHolder(View view) {
            super(view);
            itemView = view;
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
