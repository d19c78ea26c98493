/*
 * Shows a scrolling list of fund request history rows, one for each DataBean in mData, and opens a
 * FundReqDialogFragment with a row's details when its view-detail text is tapped.
 * onCreateViewHolder inflates a row, the ViewHolder looks up its views once, and onBindViewHolder
 * fills them from the bean at that position. The Activity passed in is used for inflation, for
 * string and color resources and for the fragment manager. frg_typ is forwarded unchanged to every
 * dialog.
 */
package com.EvleNex.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.EvleNex.R;
import com.EvleNex.fragment_dialog.FundReqDialogFragment;
import com.EvleNex.web_service.model.GetFundRequestHistResponseBean;
import com.google.gson.Gson;

import java.util.List;

public class AdapterFundReqHistory extends RecyclerView.Adapter<AdapterFundReqHistory.ViewHolder> {

    /**
     * Rows are read by index straight from this list, so the item count and each binding follow
     * whatever it holds when the RecyclerView asks.
     */
    public List<GetFundRequestHistResponseBean.DataBean> mData;
    private LayoutInflater mInflater;
    public Activity context;
    /**
     * Passed on to the dialog's arguments under the key "FrgType"; the adapter itself never
     * branches on it.
     */
    public String frg_typ;

    // data is passed into the constructor
    public AdapterFundReqHistory(Activity context, List<GetFundRequestHistResponseBean.DataBean> data, String frg_type) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.context = context;
        this.frg_typ = frg_type;
    }

    // inflates the row layout from xml when needed
    @Override
    public AdapterFundReqHistory.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_fundrequest_history, parent, false);
        return new AdapterFundReqHistory.ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(AdapterFundReqHistory.ViewHolder holder, int position) {
        // The heading joins payment mode and destination bank, e.g. mode IMPS and bank ABC give
        // "IMPS to ABC".
        holder.txtAcName.setText(mData.get(position).getPaymentMode() + " to " + mData.get(position).getToBank());
        // The amount is shown after the currency string resource, with no formatting of its own.
        holder.txtTranAmt.setText(context.getResources().getString(R.string.rs) + mData.get(position).getAmount());
        // The parent bank field is hidden on every row, whatever the data holds.
        holder.txtParentBank.setVisibility(View.GONE);

        // The status match ignores case: "Approved" and "Success" both show green, "Pending" gets
        // its own color and any other value shows red. getStatus() must not be null, because
        // equalsIgnoreCase is called on it.
        if (mData.get(position).getStatus().equalsIgnoreCase("Approved") || (mData.get(position).getStatus().equalsIgnoreCase("Success"))) {
            holder.txtMessage.setTextColor(context.getResources().getColor(R.color.colorGreen));
        } else {
            if ((mData.get(position).getStatus().equalsIgnoreCase("Pending"))) {
                holder.txtMessage.setTextColor(context.getResources().getColor(R.color.colorStatusRechpending));
            } else {
                holder.txtMessage.setTextColor(context.getResources().getColor(R.color.colorRed));
            }
        }
        holder.txtMessage.setText(mData.get(position).getStatus());
        holder.txtTitle.setText("RefID: " + mData.get(position).getTransactionID());
        holder.txtDate.setText(mData.get(position).getAddDate());

        // The listener keeps the position from this bind, so a tap reads the bean that sat at that
        // index when the row was bound.
        holder.txtViewDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    Gson gson = new Gson();
                    // The whole row bean is turned into a JSON string so it can travel in the
                    // Bundle; the dialog receives it under the key "Frag_Type".
                    String fund_item = gson.toJson(mData.get(position), GetFundRequestHistResponseBean.DataBean.class);
                    Bundle bundle = new Bundle();
                    FundReqDialogFragment newFragment = new FundReqDialogFragment();
                    bundle.putString("Frag_Type", fund_item);
                    bundle.putString("FrgType", frg_typ);
                    newFragment.setArguments(bundle);
                    // Shown through the Activity's platform fragment manager with the tag "find".
                    // Any exception while building or showing the dialog is only printed, and the
                    // tap then does nothing.
                    newFragment.show(context.getFragmentManager(), "find");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtAcName, txtDate, txtTranAmt, txtTitle, txtMessage, txtViewDetail, txtParentBank;
        ImageView imgIcon;

        ViewHolder(View itemView) {
            super(itemView);
            txtAcName = itemView.findViewById(R.id.txtAcName);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtTranAmt = itemView.findViewById(R.id.txtTranAmt);
            imgIcon = itemView.findViewById(R.id.imgSendIcon);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtMessage = itemView.findViewById(R.id.txtMessage);
            txtViewDetail = itemView.findViewById(R.id.txtViewDetail);
            txtParentBank = itemView.findViewById(R.id.txtParentBank);

        }
    }

}
