/*
 * Binds a list of BBPS statement reports to the rows of a RecyclerView, one row per report.
 * onBindViewHolder fills in the description, date, amounts, profit, status colour and user
 * details, and picks debit or credit styling from the transaction type. Amounts pass through
 * getDecimal for display. Tapping a row hands the report to the BBPSClickLister given by the
 * caller, and tapping the complaint label opens HistoryActivity with code 116 plus the report's
 * product and ID.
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
import com.EvleNex.utils.BBPSClickLister;
import com.EvleNex.web_service.model.GetBBPSStatementResponseBean;

import java.text.DecimalFormat;
import java.util.List;

public class AdapterBBPSHistory extends RecyclerView.Adapter<AdapterBBPSHistory.ViewHolder> {
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Shared by reference with the caller, so changes made to the list show up only after the
     * adapter is notified.
     */
    public List<GetBBPSStatementResponseBean.ReportsBean> mData;
    public BBPSClickLister bbpsClickLister;

    // data is passed into the constructor
    public AdapterBBPSHistory(Context context, List<GetBBPSStatementResponseBean.ReportsBean> data, BBPSClickLister bbpsClickLister) {
        // The inflater is built once from the given context and reused for every row.
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
        this.bbpsClickLister = bbpsClickLister;
    }

    // inflates the row layout from xml when needed
    @Override
    public AdapterBBPSHistory.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = mInflater.inflate(R.layout.layout_recharge_history_new, parent, false);
        return new AdapterBBPSHistory.ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(AdapterBBPSHistory.ViewHolder holder, final int position) {
        // The description joins product, report ID, number and provider name over three lines,
        // e.g. "Mobile (#42)", then "Number - 12345", then "Operator - X".
        holder.txtDescription.setText(mData.get(position).getProduct() + " (#" + mData.get(position).getId() + ")\nNumber - " + mData.get(position).getNumber() + "\nOperator - " + mData.get(position).getProvider().getName());
        holder.txtDate.setText(mData.get(position).getUpdatedAt());
        // txtClsBal shows the report's balance and txtOpenBal shows its amount, each prefixed with
        // the R.string.Rs text.
        holder.txtClsBal.setText(context.getResources().getString(R.string.Rs) + getDecimal(String.valueOf(mData.get(position).getBalance())));
        holder.txtOpenBal.setText(context.getResources().getString(R.string.Rs) + getDecimal(mData.get(position).getAmount()));

        // Debit reports show the amount in the txtDB column; other reports show a fixed "0.00",
        // which does not go through getDecimal's formatting.
        if (mData.get(position).getTransType().equalsIgnoreCase("debit")) {
            holder.txtDB.setText(context.getResources().getString(R.string.Rs) + getDecimal(mData.get(position).getAmount()));
        } else {
            holder.txtDB.setText(context.getResources().getString(R.string.Rs) + "0.00");
        }
        holder.txtCr.setText(context.getResources().getString(R.string.Rs) + getDecimal(String.valueOf(mData.get(position).getProfit())));

        // Status colour is green for Success, orange for Pending and red for anything else,
        // compared ignoring case.
        if (mData.get(position).getStatus().equalsIgnoreCase("Success")) {
            holder.txtStatus.setTextColor(context.getResources().getColor(R.color.colorGreen));
        } else if (mData.get(position).getStatus().equalsIgnoreCase("Pending")) {
            holder.txtStatus.setTextColor(context.getResources().getColor(R.color.colorOranget));
        } else {
            holder.txtStatus.setTextColor(context.getResources().getColor(R.color.colorRed));
        }
        holder.txtStatus.setText(mData.get(position).getStatus());

        holder.txtName.setText(mData.get(position).getUser().getName() + " #" + mData.get(position).getUser().getId());
        // The role slug is upper-cased, e.g. role name "Retailer" with slug "rt" shows as
        // "Retailer (RT)".
        holder.txtRoleID.setText(mData.get(position).getUser().getRole().getName() + " (" + mData.get(position).getUser().getRole().getSlug().toUpperCase() + ")");

        // The same debit test as above picks the icon, amount colour, wallet drawable and label;
        // credit amounts get a leading "+".
        if (mData.get(position).getTransType().equalsIgnoreCase("debit")) {
            holder.imgIcon.setImageResource(R.drawable.ic_icon_send_dr);
            holder.txtTranAmt.setTextColor(context.getResources().getColor(R.color.colorRed));
            holder.txtTranAmt.setText(getDecimal(mData.get(position).getAmount()));
            holder.txtCRDR.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_debit_wallet, 0);
            holder.txtCRDR.setText("Debited to");
        } else {
            holder.imgIcon.setImageResource(R.drawable.ic_received_money_cr);
            holder.txtTranAmt.setTextColor(context.getResources().getColor(R.color.colorGreen));
            holder.txtTranAmt.setText("+" + getDecimal(mData.get(position).getAmount()));
            holder.txtCRDR.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_credit_wallet, 0);
            holder.txtCRDR.setText("Credited to");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the report itself, so the caller decides what a row tap
                // does.
                bbpsClickLister.onClickListner(mData.get(position));
            }
        });

        holder.txtComplaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Frag_Type 116 is passed to HistoryActivity together with the report's product
                // and its ID as txnID.
                Intent intent = new Intent(context, HistoryActivity.class);
                intent.putExtra("Frag_Type", 116);
                intent.putExtra("product", mData.get(position).getProduct());
                intent.putExtra("txnID", mData.get(position).getId());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Parses the string as a double and formats it with at most two fraction digits and no
     * trailing zeros: "125.678" becomes "125.68" and "100.00" becomes "100". A non-numeric string
     * makes parseDouble throw.
     */
    private String getDecimal(String amount) {
        DecimalFormat myFormatter = new DecimalFormat("#.##");
        return String.valueOf(myFormatter.format(Double.parseDouble(amount)));
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtDescription, txtDate, txtCRDR, txtTranAmt;
        TextView txtName, txtRoleID, txtOpenBal, txtDB, txtCr, txtClsBal, txtStatus;
        ImageView imgIcon;
        TextView txtComplaint;

        /**
         * Looks up each row view once so binding does not repeat findViewById; imgIcon maps to the
         * imgSendIcon id.
         */
        ViewHolder(View itemView) {
            super(itemView);
            txtDescription = itemView.findViewById(R.id.txtDescription);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtCRDR = itemView.findViewById(R.id.txtCRDR);
            txtTranAmt = itemView.findViewById(R.id.txtTranAmt);
            txtName = itemView.findViewById(R.id.txtName);
            txtRoleID = itemView.findViewById(R.id.txtRoleID);
            txtClsBal = itemView.findViewById(R.id.txtClsBal);
            txtDB = itemView.findViewById(R.id.txtDB);
            txtCr = itemView.findViewById(R.id.txtCr);
            txtOpenBal = itemView.findViewById(R.id.txtOpenBal);
            txtStatus = itemView.findViewById(R.id.txtStatus);
            imgIcon = itemView.findViewById(R.id.imgSendIcon);
            txtComplaint = itemView.findViewById(R.id.txtComplaint);
        }
    }
}
