/*
 * Fills a RecyclerView with MATM transaction records in layout_matm_account_history rows.
 * onBindViewHolder writes a multi-line summary, the agent and user details, getDecimal-formatted
 * money values and a coloured upper-case status. It then styles the amount as a debit or a credit
 * depending on the record's aepstype. Besides the data list, the adapter stores a click listener
 * in a public field.
 */
package com.EvleNex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.EvleNex.R;
import com.EvleNex.utils.RechargeStatusClickLister;
import com.EvleNex.web_service.model.GetMATMTransactionResponseBean;

import java.text.DecimalFormat;
import java.util.List;

public class MATMAAccountStatementReportAdapter extends RecyclerView.Adapter<MATMAAccountStatementReportAdapter.ViewHolder> {
    public List<GetMATMTransactionResponseBean.ReportsBean> mData;
    private LayoutInflater mInflater;
    private Context context;
    public RechargeStatusClickLister rechargeStatusClickLister;

    /**
     * Formats a numeric string to at most two decimals without grouping, using the default locale:
     * "250.00" becomes "250" and "99.5" stays "99.5". Non-numeric text throws
     * NumberFormatException. Balance and profit go through String.valueOf first.
     */
    private String getDecimal(String value) {
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        return String.valueOf(decimalFormat.format(Double.parseDouble(value)));
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtDescription, txtDate, txtCRDR, txtTranAmt,
                txtName,txtRoleID,txtClsBal, txtDB, txtCr, txtOpenBal, txtStatus;
        ImageView imgIcon;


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
        }

    }

    public MATMAAccountStatementReportAdapter(Context context, List<GetMATMTransactionResponseBean.ReportsBean> data, RechargeStatusClickLister rechargeStatusClickLister) {
        mInflater = LayoutInflater.from(context);

        this.mData = data;
        this.context = context;
        this.rechargeStatusClickLister = rechargeStatusClickLister;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_matm_account_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Builds four labelled lines: type, transaction id, RRN and reference number. A null field
        // appears as the text "null".
        holder.txtDescription.setText("TXN Type  - "+
                mData.get(position).getAepstype() + "\nTXNID - " + mData.get(position).getTxnid()+
                "\nRRN - " + mData.get(position).getPayid()+
                "\nRefNO - " + mData.get(position).getRefno());

        holder.txtDate.setText(mData.get(position).getUpdatedAt());
        holder.txtClsBal.setText(context.getResources().getString(R.string.Rs)+getDecimal(String.valueOf(mData.get(position).getBalance())));
        // txtOpenBal shows the transaction amount and txtCr shows the profit. Both go through
        // getDecimal, so "100.0" shows as "100".
        holder.txtOpenBal.setText(context.getResources().getString(R.string.Rs)+getDecimal(mData.get(position).getAmount()));
        holder.txtStatus.setText(mData.get(position).getStatus().toUpperCase());
        holder.txtCr.setText(context.getResources().getString(R.string.Rs)+getDecimal(String.valueOf(mData.get(position).getProfit())));

        if (mData.get(position).getStatus().equalsIgnoreCase("Success")) {
            holder.txtStatus.setTextColor(context.getResources().getColor(R.color.colorGreen));
        } else if (mData.get(position).getStatus().equalsIgnoreCase("Pending")) {
            holder.txtStatus.setTextColor(context.getResources().getColor(R.color.colorOranget));
        } else {
            holder.txtStatus.setTextColor(context.getResources().getColor(R.color.colorRed));
        }
        // getUser() must not return null, because the name, id, role name and PAN are all read
        // from it. The role line adds the agent id in brackets.
        holder.txtName.setText(mData.get(position).getUser().getName()+" #"+mData.get(position).getUser().getId());
        holder.txtRoleID.setText(mData.get(position).getUser().getRole().getName() + " ("+mData.get(position).getAgentid()+")"+
                "\nAadhar - "+mData.get(position).getAadhar()+"\nMob - "+mData.get(position).getMobile()+"\nPan - "+mData.get(position).getUser().getPancard());

        String tag = "";
        // Here aepstype, the same value shown as "TXN Type" above, decides the style. Only
        // "debit", ignoring case, gives the red amount with no sign. Every other type counts as a
        // credit, so "10.50" shows as "+10.5".
        if (mData.get(position).getAepstype().equalsIgnoreCase("debit")){
            holder.imgIcon.setImageResource(R.drawable.ic_icon_send_dr);
            holder.txtTranAmt.setTextColor(context.getResources().getColor(R.color.colorRed));
            holder.txtTranAmt.setText(getDecimal(mData.get(position).getAmount()));
            holder.txtCRDR.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_debit_wallet, 0);
            tag = "Debited to";
        }else{

            holder.imgIcon.setImageResource(R.drawable.ic_received_money_cr);
            holder.txtTranAmt.setTextColor(context.getResources().getColor(R.color.colorGreen));
            holder.txtTranAmt.setText("+"+getDecimal(mData.get(position).getAmount()));
            holder.txtCRDR.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_credit_wallet, 0);
            tag = "Credited to";
        }
        holder.txtCRDR.setText(tag);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
