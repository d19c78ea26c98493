/*
 * Lists complaint records, one row each, showing description, status in colour, transaction id,
 * subject and solution. Rows have no click handling. All binding for a row runs inside one try
 * block. When a value is missing, the steps before the failure stay applied and the rest are
 * skipped.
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
import com.EvleNex.web_service.model.GetDisputListResposeBean;

import java.util.List;

public class AdapterDisputHistory extends RecyclerView.Adapter<AdapterDisputHistory.ViewHolder> {

    private List<GetDisputListResposeBean.ComplaintsBean> mData;
    private LayoutInflater mInflater;
    private RechargeStatusClickLister rechargeStatusClickLister;

    private Context context;

    // data is passed into the constructor
    public AdapterDisputHistory(Context context, List<GetDisputListResposeBean.ComplaintsBean> mData) {
        this.rechargeStatusClickLister = rechargeStatusClickLister;
        this.mInflater = LayoutInflater.from(context);
        this.mData = mData;
        this.context = context;
    }

    @Override
    public AdapterDisputHistory.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_disput_history, parent, false);
        return new AdapterDisputHistory.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AdapterDisputHistory.ViewHolder holder, final int position) {


        // On any exception the trace is printed and binding stops for that row. A recycled row can
        // then keep text from the item it showed before.
        try {
            holder.txtNerrations.setText(mData.get(position).getDescription());

            // Status is matched ignoring case: "Resolved" is green, "Pending" uses the pending
            // colour and anything else uses the normal text colour. A null status throws, and the
            // catch below handles it.
            if (mData.get(position).getStatus().equalsIgnoreCase("Resolved")) {
                holder.txtMessage.setTextColor(context.getResources().getColor(R.color.colorGreen));
            } else if (mData.get(position).getStatus().equalsIgnoreCase("Pending")) {
                holder.txtMessage.setTextColor(context.getResources().getColor(R.color.colorStatusRechpending));
            } else {
                holder.txtMessage.setTextColor(context.getResources().getColor(R.color.colorText));
            }

            holder.txtMessage.setText(mData.get(position).getStatus());
            // The transaction id is joined after the label, so a null id shows as "TXNID : null".
            holder.txtTXNID.setText("TXNID : " + mData.get(position).getTransactionId());
            holder.txtTitle.setText(mData.get(position).getSubject());
            holder.txtSolution.setText(mData.get(position).getSolution());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        // mData must not be null. Unlike binding, this call is not wrapped in a try block.
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtNerrations;
        TextView txtDate;
        TextView txtCRDR;
        TextView txtTranAmt;
        ImageView imgIcon;
        TextView txtTitle;
        TextView txtTXNID;
        TextView txtMessage;
        TextView txtSolution;

        /**
         * Each id missing from layout_disput_history gives a null field. Setting text on it
         * throws, and the try block in binding catches that.
         */
        ViewHolder(View view) {
            super(view);

            txtNerrations = view.findViewById(R.id.txtNerration);
            txtDate = view.findViewById(R.id.txtDate);
            txtCRDR = view.findViewById(R.id.txtCRDR);
            txtTranAmt = view.findViewById(R.id.txtTranAmt);
            imgIcon = view.findViewById(R.id.imgSendIcon);
            txtTitle = view.findViewById(R.id.txtTitle);
            txtTXNID = view.findViewById(R.id.txtTXNID);
            txtMessage = view.findViewById(R.id.txtMessage);
            txtSolution = view.findViewById(R.id.txtSolution);
        }
    }
}
