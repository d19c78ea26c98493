/*
 * Fills a RecyclerView with AEPS transaction records, using one layout_aeps_account_history row
 * per record. onBindViewHolder turns the type code into a label, masks the Aadhaar number, formats
 * the profit with getDecimal and colours the status. The click listener passed in is stored in a
 * public field along with the data list.
 */
package com.EvleNex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.EvleNex.R;
import com.EvleNex.utils.RechargeStatusClickLister;
import com.EvleNex.web_service.model.GetAEPSAccountStatementResponseBean;

import java.text.DecimalFormat;
import java.util.List;

public class AepsAccountStatementReportAdapter extends RecyclerView.Adapter<AepsAccountStatementReportAdapter.ViewHolder> {
    public List<GetAEPSAccountStatementResponseBean.ReportsBean> mData;
    private LayoutInflater mInflater;
    private Context context;
    public RechargeStatusClickLister rechargeStatusClickLister;
    /**
     * Parses value as a double and formats it with at most two decimal places and no grouping:
     * "10.50" becomes "10.5", "7.0" becomes "7" and "1234.5" stays "1234.5". A null value throws
     * NullPointerException and a non-numeric one throws NumberFormatException. The decimal mark
     * follows the default locale.
     */
    private String getDecimal(String value) {
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        return String.valueOf(decimalFormat.format(Double.parseDouble(value)));
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtRRNo, txtTransactionDate, txtMessage, txtTranAmt,
                txtTransactionId,txtaepstype,txtAadharNo,txtMobile,txtBankName,txtTXNProfit,txtTXNAmount,txtTXNStatus;

        ViewHolder(View itemView) {
            super(itemView);
            txtRRNo = itemView.findViewById(R.id.txtRRNo);
            txtTransactionDate = itemView.findViewById(R.id.txtTransactionDate);
            txtMessage = itemView.findViewById(R.id.txtMessage);
            txtTranAmt = itemView.findViewById(R.id.txtTranAmt);
            txtTransactionId = itemView.findViewById(R.id.txtTransactionId);
            txtaepstype = itemView.findViewById(R.id.txtaepstype);
            txtAadharNo = itemView.findViewById(R.id.txtAadharNo);
            txtMobile = itemView.findViewById(R.id.txtMobile);
            txtBankName = itemView.findViewById(R.id.txtBankName);
            txtTXNProfit = itemView.findViewById(R.id.txtTXNProfit);
            txtTXNAmount = itemView.findViewById(R.id.txtTXNAmount);
            txtTXNStatus = itemView.findViewById(R.id.txtTXNStatus);
        }

    }

    public AepsAccountStatementReportAdapter(Context context, List<GetAEPSAccountStatementResponseBean.ReportsBean> data, RechargeStatusClickLister rechargeStatusClickLister) {
        mInflater = LayoutInflater.from(context);

        this.mData = data;
        this.context = context;
        this.rechargeStatusClickLister = rechargeStatusClickLister;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_aeps_account_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.txtMessage.setText(mData.get(position).getRemark());
        holder.txtTransactionDate.setText(mData.get(position).getUpdatedAt());
        // Each check ignores case: "CW" gives "Cash Withdraw", "BE" gives "Balance Inquiry", "MS"
        // gives "Mini Statement", and any other code gives an empty label.
        String aepstype = mData.get(position).getAepstype().equalsIgnoreCase("CW")? "Cash Withdraw" :
                mData.get(position).getAepstype().equalsIgnoreCase("BE")? "Balance Inquiry" :mData.get(position).getAepstype().equalsIgnoreCase("MS")? "Mini Statement" :"";
        holder.txtaepstype.setText(aepstype);
        holder.txtRRNo.setText(mData.get(position).getPayid());
        holder.txtTransactionId.setText(mData.get(position).getTxnid());
        holder.txtTranAmt.setText(context.getResources().getString(R.string.rs) + mData.get(position).getAmount());

        // Show only the last four digits of the Aadhaar number
        String lastFourDigits = mData.get(position).getAadhar().substring(mData.get(position).getAadhar().length() -4, mData.get(position).getAadhar().length());
        // The substring needs at least four characters and throws on shorter input. For
        // "123456789012" it keeps "9012" and shows "xxxxxxxx9012".
        holder.txtAadharNo.setText("xxxxxxxx"+lastFourDigits);
        holder.txtMobile.setText(mData.get(position).getMobile());
        holder.txtBankName.setText(mData.get(position).getBank());
        // The profit is rounded by getDecimal, but both amount fields show the raw amount string
        // after the currency symbol.
        holder.txtTXNProfit.setText(context.getResources().getString(R.string.rs)+getDecimal(mData.get(position).getProfit()));
        holder.txtTXNAmount.setText(context.getResources().getString(R.string.rs)+mData.get(position).getAmount());
        // Success is green and Pending uses the pending colour. Every other status, including an
        // empty one, is red. The status text itself is shown unchanged.
        if (mData.get(position).getStatus().equalsIgnoreCase("Success")) {
            holder.txtTXNStatus.setTextColor(context.getResources().getColor(R.color.colorGreen));
        } else if (mData.get(position).getStatus().equalsIgnoreCase("Pending")) {
            holder.txtTXNStatus.setTextColor(context.getResources().getColor(R.color.colorStatusRechpending));
        } else {
            holder.txtTXNStatus.setTextColor(context.getResources().getColor(R.color.colorRed));
        }
        holder.txtTXNStatus.setText(mData.get(position).getStatus());

		holder.itemView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
        }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
