/*
 * Lists bank entries in a RecyclerView, one row each, showing the bank name and its IFSC alias.
 * The constructor replaces the empty list from the field initializer with the caller's list. If
 * that list is null, getItemCount throws.
 */
package com.EvleNex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.EvleNex.R;
import com.EvleNex.web_service.model.GetDownBankDetailsResponseBean;

import java.util.ArrayList;
import java.util.List;

public class AdapterDownBankHistory extends RecyclerView.Adapter<AdapterDownBankHistory.ViewHolder> {

    /**
     * The empty list is only the starting value, and the constructor always overwrites it.
     */
    public List<GetDownBankDetailsResponseBean.DataBean> mData = new ArrayList<>();
    private Context context;
    private LayoutInflater mInflater;

    // data is passed into the constructor
    public AdapterDownBankHistory(Context context, List<GetDownBankDetailsResponseBean.DataBean> data) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.mData = data;
    }

    @Override
    public AdapterDownBankHistory.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_recyclerview_downbank, parent, false);
        return new AdapterDownBankHistory.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AdapterDownBankHistory.ViewHolder holder, final int position) {

        // The text is set exactly as the bean returns it, with no prefix or null handling.
        holder.txtBankNamk.setText(mData.get(position).getBank_name());
        holder.txtIFSCCode.setText(mData.get(position).getIfsc_alias());
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows.
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtBankNamk;
        TextView txtIFSCCode;

        ViewHolder(View itemView) {
            super(itemView);
            txtBankNamk = itemView.findViewById(R.id.txtBankName);
            txtIFSCCode = itemView.findViewById(R.id.txtIFSC);
        }
    }
}
