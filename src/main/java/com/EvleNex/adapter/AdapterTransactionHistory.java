/*
 * Fills a RecyclerView with wallet transaction records, one layout_transaction_history row each.
 * onBindViewHolder sets the remark and date, then styles the row as a debit or a credit. Tapping a
 * row's complaint text opens HistoryActivity for that transaction. The adapter holds the caller's
 * list itself and refreshes by changing that list in place.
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
import com.EvleNex.web_service.model.GetTransactionHistoryResponseBean;

import java.util.List;

public class AdapterTransactionHistory extends RecyclerView.Adapter<AdapterTransactionHistory.ViewHolder> {
    private List<GetTransactionHistoryResponseBean.ReportsBean> mData;
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Looks up the six row views once when the holder is created, so binding does no further
     * findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder  {
        TextView txtNerrations,txtDate,txtCRDR,txtTranAmt,txtComplaint;
        ImageView imgIcon;
        ViewHolder(View itemView) {
            super(itemView);
            txtNerrations = itemView.findViewById(R.id.txtNerration);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtCRDR = itemView.findViewById(R.id.txtCRDR);
            txtTranAmt = itemView.findViewById(R.id.txtTranAmt);
            imgIcon = itemView.findViewById(R.id.imgSendIcon);
            txtComplaint = itemView.findViewById(R.id.txtComplaint);
        }
    }
    public AdapterTransactionHistory(Context context, List<GetTransactionHistoryResponseBean.ReportsBean> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_transaction_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.txtNerrations.setText(mData.get(position).getRemark());
        holder.txtDate.setText(mData.get(position).getUpdatedAt());
        String tag = "";
        // Only a transType equal to "debit", ignoring case, counts as a debit. Any other value,
        // including "credit", takes the credit branch, and a null transType throws
        // NullPointerException. A debit shows the amount as it is, while a credit gets a "+" in
        // front, so an amount "50" shows as "+50".
        if (mData.get(position).getTransType().equalsIgnoreCase("debit")){
            holder.imgIcon.setImageResource(R.drawable.ic_icon_send_dr);
            holder.txtTranAmt.setTextColor(context.getResources().getColor(R.color.colorTransHisty));
            holder.txtTranAmt.setText(mData.get(position).getAmount());
            holder.txtCRDR.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_debit_wallet, 0);
            tag = "Debited to";
        }else{
            holder.imgIcon.setImageResource(R.drawable.ic_received_money_cr);
            holder.txtTranAmt.setTextColor(context.getResources().getColor(R.color.colorGreen));
            holder.txtTranAmt.setText("+"+mData.get(position).getAmount());
            holder.txtCRDR.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_credit_wallet, 0);
            tag = "Credited to";
        }
        holder.txtCRDR.setText(tag);
        // The listener keeps the position it was bound with and reads that item only when tapped.
        // It passes the product and id with Frag_Type set to 116 so HistoryActivity can decide
        // what to show.
        holder.txtComplaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(context, HistoryActivity.class);
                in.putExtra("Frag_Type",116);
                in.putExtra("product",mData.get(position).getProduct());
                in.putExtra("txnID",mData.get(position).getId());
                context.startActivity(in);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * Clears the held list and refills it, which also changes the list the caller first passed in.
     * If dataset is that same list object, clear() empties it before addAll runs and the adapter
     * ends up empty.
     */
    public void notifyDataSetChangeds(List<GetTransactionHistoryResponseBean.ReportsBean> dataset) {
        mData.clear();
        mData.addAll(dataset);
        notifyDataSetChanged();
    }
}
