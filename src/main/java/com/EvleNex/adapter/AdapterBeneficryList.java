/*
 * Lists DMT beneficiaries in a RecyclerView, starting from the shared
 * AppController.beneficiaryBeanList. Each row shows an initial-letter badge, the holder name and
 * the account number. The deactivate label passes the beneficiary ID to the
 * BeneficryDeleteListner. Tapping the row serializes the beneficiary to JSON and opens
 * MoneyTransferActivity with it. setDatachanged swaps in a new list and redraws all rows.
 */
package com.EvleNex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.EvleNex.R;
import com.EvleNex.activity.MoneyTransferActivity;
import com.EvleNex.controller.AppController;
import com.EvleNex.utils.BeneficryDeleteListner;
import com.EvleNex.web_service.GetDMRLoginResponseBean;
import com.google.gson.Gson;

import java.util.List;

public class AdapterBeneficryList extends RecyclerView.Adapter<AdapterBeneficryList.ViewHolder> {
    private LayoutInflater mInflater;
    private Context context;
    public List<GetDMRLoginResponseBean.BeneficiariesBean> mData;
    private BeneficryDeleteListner beneficryDeleteListner;

    // data is passed into the constructor
    public AdapterBeneficryList(Context context, BeneficryDeleteListner beneficryDeleteListner) {
        this.mInflater = LayoutInflater.from(context);
        // Holds a reference to the shared static list rather than a copy, so edits to
        // AppController.beneficiaryBeanList appear here after the next notify.
        this.mData = AppController.beneficiaryBeanList;
        this.context = context;
        this.beneficryDeleteListner = beneficryDeleteListner;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_dmr_beneficry, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The badge text is the upper-cased first character of the holder name, e.g. "xyz traders"
        // gives "X"; an empty name makes charAt throw.
        String firstLetter = String.valueOf(mData.get(position).getAccountDetail().getAccountHolderName().charAt(0));
        holder.txt_Main.setText(firstLetter.toUpperCase());
        holder.txtBenfName.setText(mData.get(position).getAccountDetail().getAccountHolderName());
        holder.txtBenfAC.setText("A/C : " + mData.get(position).getAccountDetail().getAccountNumber());
        holder.txtDeactivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the ID as text and decides what deactivation does.
                beneficryDeleteListner.onDialogClick(String.valueOf(mData.get(position).getBeneficiaryId()));
            }
        });

        holder.rl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Gson gson = new Gson();
                // The whole bean travels in the intent as a JSON string under "BeneficiryDetail",
                // so the receiving screen must parse it back with the same model.
                String beneficry = gson.toJson(mData.get(position));
                Intent intent = new Intent(context, MoneyTransferActivity.class);
                intent.putExtra("BeneficiryDetail", beneficry);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_Main, txtBenfName, txtBenfAC, txtDeactivate;
        RelativeLayout rl_main;

        ViewHolder(View itemView) {
            super(itemView);
            txt_Main = itemView.findViewById(R.id.txt_Main);
            txtBenfName = itemView.findViewById(R.id.txtBenfName);
            txtBenfAC = itemView.findViewById(R.id.txtBenfAC);
            txtDeactivate = itemView.findViewById(R.id.txtDeactivate);
            rl_main = itemView.findViewById(R.id.rl_benefecry);
        }
    }

    /**
     * Replaces the list reference and redraws every row; this suits a newly loaded list object,
     * whereas edits to the current list only need a notify call.
     */
    public void setDatachanged(List<GetDMRLoginResponseBean.BeneficiariesBean> data) {
        this.mData = data;
        notifyDataSetChanged();
    }
}
