/*
 * Shows the downline bank details list. onCreateView binds the RecyclerView and then requests
 * GetDownBankDetails on the subDomain path, sending the static login ID and password as JSON in a
 * RequestJson form field. On a TXN reply, the returned items replace dataBeans and setRecyclerView
 * attaches a new adapter. Other status codes show the server message, and failures only close the
 * dialog.
 */
package com.EvleNex.dmr_fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.EvleNex.R;
import com.EvleNex.adapter.AdapterDownBankHistory;
import com.EvleNex.controller.AppController;
import com.EvleNex.utils.Utitlity;
import com.EvleNex.web_service.RetrofitBuilder;
import com.EvleNex.web_service.model.API_DMR_Service;
import com.EvleNex.web_service.model.GetDownBankDetailsResponseBean;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownBankListFragment extends Fragment {
    private Context context;
    public ProgressDialog progressDialog;
    private RecyclerView recyclerViewDownBank;
    /**
     * Starts empty. Each TXN reply replaces the list rather than clearing it.
     */
    ArrayList<GetDownBankDetailsResponseBean.DataBean> dataBeans = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_down_bank_list, container, false);
        bindView(view);
        // Runs after bindView, so the dialog and RecyclerView exist before any reply arrives. A
        // new request goes out each time the view is created.
        callAPI();
        return view;
    }

    private void bindView(View view) {
        context = getActivity();
        progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait");
        recyclerViewDownBank = view.findViewById(R.id.recyclerViewDownBank);
    }

    public void callAPI() {
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            JSONObject obj = new JSONObject();
            obj.put("ActionName", "GetDownBankDetails");
            obj.put("LoginPassword", AppController.loginPassword);
            obj.put("LoginID", AppController.loginId);
            obj.put("BeneficiaryAccountNumber", "34428435242");
            hashMap.put("RequestJson", obj.toString());
            progressDialog.show();
            // Uses the same services path as the other App_Services requests, with the action
            // chosen by ActionName inside the JSON.
            RetrofitBuilder.getRetrofitInstance().create(API_DMR_Service.class).getDownBank(AppController.subDomain, hashMap).enqueue(new Callback<GetDownBankDetailsResponseBean>() {
                @Override
                public void onResponse(Call<GetDownBankDetailsResponseBean> call, Response<GetDownBankDetailsResponseBean> response) {
                    // Dismissed first on every reply and also on failure, so the dialog never
                    // stays open after the call ends.
                    progressDialog.dismiss();
                    if (response.body() != null) {
                        // Only TXN counts as success. For example, a reply with any other code
                        // keeps the current list and just shows getMessage().
                        if (response.body().getStatusCode().equalsIgnoreCase("TXN")) {
                            dataBeans = new ArrayList<>();
                            dataBeans.addAll(response.body().getData());
                            setRecyclerView();

                        } else {
                            Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());


                        }
                    }
                }

                @Override
                public void onFailure(Call<GetDownBankDetailsResponseBean> call, Throwable t) {
                    // A network failure closes the dialog but shows no message.
                    progressDialog.dismiss();

                }
            });
        } catch (Exception e) {

        }
    }


    /**
     * Sets a fresh layout manager and adapter on each call, built from the context saved in
     * bindView.
     */
    public void setRecyclerView() {
        // An empty result sets nothing, so an adapter attached by an earlier reply stays on
        // screen.
        if (dataBeans != null && dataBeans.size() > 0) {
            AdapterDownBankHistory adapterDownBankHistory = new AdapterDownBankHistory(context, dataBeans);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerViewDownBank.setLayoutManager(layoutManager);
            recyclerViewDownBank.setAdapter(adapterDownBankHistory);

        }

    }


}
