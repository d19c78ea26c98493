/*
 * Loads the signed-in user's commission slabs when the view is created and shows them as an
 * ExpandableListView grouped by service. callAPI sends the stored API token, builds a map from
 * category label to payout rows, and keeps a separate list of labels that fixes the group order.
 * setRecyclerView then gives both to AdapterMyCommissionHistory. The views must be bound before
 * callAPI, because the callback uses the progress dialog and the list view.
 */
package com.EvleNex.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import com.EvleNex.R;
import com.EvleNex.adapter.AdapterMyCommissionHistory;
import com.EvleNex.controller.AppController;
import com.EvleNex.utils.Utitlity;
import com.EvleNex.web_service.APIService;
import com.EvleNex.web_service.RetrofitBuilder;
import com.EvleNex.web_service.model.GetMyComssionSlabResponseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyCommissionSlabFragment extends Fragment {
    private Context context;
    private EditText edtFilter;
    public ProgressDialog progressDialog;
    /**
     * Keys are the same labels stored in expandableListTitle, so the adapter can find a group's
     * children from its title. The map is replaced on every successful response.
     */
    public HashMap<String, List<GetMyComssionSlabResponseBean.CommissionBean.PayoutBean>> expandableListDetail = new HashMap<>();

    private ExpandableListView expandableListView;
    private AdapterMyCommissionHistory adapterMyCommissionHistory;
    /**
     * HashMap keeps no order, so this list alone decides the order of the groups on screen.
     */
    private List<String> expandableListTitle;

    public MyCommissionSlabFragment() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_my_commission_slab, container, false);
        bindView(view);
        // The request starts on every view creation, so returning to this fragment fetches the
        // slabs again.
        callAPI();
        return view;
    }

    private void bindView(View view) {
        context = getActivity();
        expandableListView = view.findViewById(R.id.recylcer_myComs);
        progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait");

    }

    private void callAPI() {
        try {
            HashMap<String, String> params = new HashMap<>();
            // The token is read from the static login response on AppController. Any exception
            // here is caught below, which hides the dialog.
            params.put("token", AppController.loginRespones.getApiToken());
            APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            progressDialog.show();
            apiService.getMyComssionSlab("/api/commission/list", params).enqueue(new Callback<GetMyComssionSlabResponseBean>() {
                @Override
                public void onResponse(Call<GetMyComssionSlabResponseBean> call, Response<GetMyComssionSlabResponseBean> response) {
                    // Every exit from the request, whether success, error status or failure, hides
                    // the dialog.
                    progressDialog.hide();
                    if (response.body() == null) {
                        return;
                    }
                    // Only a "success" status, matched ignoring case, rebuilds the list; any other
                    // status shows the server message and leaves the current list in place.
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        // New collections ensure that categories from an earlier response do not
                        // carry over.
                        expandableListDetail = new HashMap<String, List<GetMyComssionSlabResponseBean.CommissionBean.PayoutBean>>();
                        expandableListTitle = new ArrayList<String>();
                        // A category becomes a group only when its list is non-null; an empty list
                        // still adds a group with no rows. For example, if only mobile and DTH
                        // lists come back, the titles are ["Mobile", "DTH"] and the map holds two
                        // entries.
                        if (response.body().getCommission().getMobile() != null) {
                            expandableListDetail.put("Mobile", response.body().getCommission().getMobile());
                            expandableListTitle.add("Mobile");
                        }

                        if (response.body().getCommission().getDth() != null) {
                            expandableListDetail.put("DTH", response.body().getCommission().getDth());
                            expandableListTitle.add("DTH");
                        }
                        if (response.body().getCommission().getElectricity() != null) {
                            expandableListDetail.put("Electricity", response.body().getCommission().getElectricity());
                            expandableListTitle.add("Electricity");
                        }
                        if (response.body().getCommission().getBroadband() != null) {
                            expandableListDetail.put("BroadBand", response.body().getCommission().getBroadband());
                            expandableListTitle.add("BroadBand");
                        }
                        if (response.body().getCommission().getGas() != null) {
                            expandableListDetail.put("Gas", response.body().getCommission().getGas());
                            expandableListTitle.add("Gas");
                        }
                        if (response.body().getCommission().getLpggas() != null) {
                            expandableListDetail.put("LPG Gas", response.body().getCommission().getLpggas());
                            expandableListTitle.add("LPG Gas");
                        }
                        if (response.body().getCommission().getLandline() != null) {
                            expandableListDetail.put("Landline", response.body().getCommission().getLandline());
                            expandableListTitle.add("Landline");
                        }
                        if (response.body().getCommission().getWater() != null) {
                            expandableListDetail.put("Water", response.body().getCommission().getWater());
                            expandableListTitle.add("Water");
                        }
                        if (response.body().getCommission().getPostpaid() != null) {
                            expandableListDetail.put("PostPaid", response.body().getCommission().getPostpaid());
                            expandableListTitle.add("PostPaid");
                        }
                        if (response.body().getCommission().getLoan() != null) {
                            expandableListDetail.put("Loan", response.body().getCommission().getLoan());
                            expandableListTitle.add("Loan");
                        }
                        if (response.body().getCommission().getLifeinsurance() != null) {
                            expandableListDetail.put("LifeInsurance", response.body().getCommission().getLifeinsurance());
                            expandableListTitle.add("LifeInsurance");
                        }
                        if (response.body().getCommission().getFasttag() != null) {
                            expandableListDetail.put("Fasttag", response.body().getCommission().getFasttag());
                            expandableListTitle.add("Fasttag");
                        }
                        if (response.body().getCommission().getDmt() != null) {
                            expandableListDetail.put("DMT", response.body().getCommission().getDmt());
                            expandableListTitle.add("DMT");
                        }
                        if (response.body().getCommission().getPancard() != null) {
                            expandableListDetail.put("Pancard", response.body().getCommission().getPancard());
                            expandableListTitle.add("Pancard");
                        }
                        // Payout is checked last, so when present it is the final group.
                        if (response.body().getCommission().getPayout() != null) {
                            expandableListDetail.put("Payout", response.body().getCommission().getPayout());
                            expandableListTitle.add("Payout");
                        }

                        // The adapter is only set here, after all categories have been collected.
                        setRecyclerView();
                    } else {
                        Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                    }
                }

                @Override
                public void onFailure(Call<GetMyComssionSlabResponseBean> call, Throwable t) {
                    progressDialog.hide();

                }
            });
        } catch (Exception w) {
            progressDialog.hide();

        }
    }

    public void setRecyclerView() {
        // If every category was null the map is empty and no adapter is set, so the list keeps its
        // previous contents or stays blank.
        if (expandableListDetail != null && expandableListDetail.size() > 0) {
            // A new adapter is built each time rather than updating the old one, so every call
            // replaces the whole list.
            adapterMyCommissionHistory = new AdapterMyCommissionHistory(context, expandableListTitle, expandableListDetail);
            expandableListView.setAdapter(adapterMyCommissionHistory);
        }
    }

    public void filter(String text) {
    }


}
