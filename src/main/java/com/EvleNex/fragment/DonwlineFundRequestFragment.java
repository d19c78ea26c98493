/*
 * Lists fund requests. When its view is created it reads "Frag_Type" to choose between the
 * downline's requests and the member's own, then fetches that history once into the recycler. The
 * same flag picks the request method name sent to the server and the mode string, "Downline" or
 * "Self", given to the list adapter, so the two always agree. An empty or unsuccessful answer
 * shows the no-record text instead of a list.
 */
package com.EvleNex.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.EvleNex.R;
import com.EvleNex.adapter.AdapterFundReqHistory;
import com.EvleNex.controller.AppController;
import com.EvleNex.utils.Utitlity;
import com.EvleNex.web_service.APIService;
import com.EvleNex.web_service.RetrofitBuilder;
import com.EvleNex.web_service.model.GetFundRequestHistResponseBean;

import org.json.JSONObject;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fund request list: the downline's requests (Frag_Type 109), whose pending ones can be approved
 * or rejected from the detail dialog, or the member's own requests (107).
 */
public class DonwlineFundRequestFragment extends Fragment {
    private RecyclerView recyclerFundRequest;
    private TextView txtNoRecord;
    private ProgressDialog progressDialog;
    /**
     * True for the downline list. It is set in onCreateView before the request, because the
     * request and its callback both read it.
     */
    private boolean downline;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_donwline_fund_request, container, false);
        // Only an explicit 107 selects the member's own list. No arguments, a missing key (default
        // 109), or any other number all choose the downline list; for example, 110 gives downline
        // true.
        downline = getArguments() == null || getArguments().getInt("Frag_Type", 109) != 107;
        recyclerFundRequest = view.findViewById(R.id.recycler_fundRequest);
        recyclerFundRequest.setLayoutManager(new LinearLayoutManager(getActivity()));
        txtNoRecord = view.findViewById(R.id.txtNoRecord);
        progressDialog = Utitlity.getInstance().getProgressDialog(getActivity(), "Please wait");
        callAPIFundRequestHistory();
        return view;
    }

    private void callAPIFundRequestHistory() {
        try {
            // Builds the request parameters from an empty body plus the method name the flag
            // selects.
            HashMap<String, String> hashMap = Utitlity.getInstance().requestJson(new JSONObject(), downline ? "GetDownlineFundRequest" : "GetFundRequestHistory");
            // Shown before enqueueing. Each callback path dismisses it, including the early
            // return.
            progressDialog.show();
            RetrofitBuilder.getRetrofitInstance().create(APIService.class).getFundReqHistory(AppController.subDomainReport, hashMap).enqueue(new Callback<GetFundRequestHistResponseBean>() {
                @Override
                public void onResponse(Call<GetFundRequestHistResponseBean> call, Response<GetFundRequestHistResponseBean> response) {
                    progressDialog.dismiss();
                    // If the fragment was detached before the answer arrived, getActivity is null
                    // and no view is touched.
                    if (getActivity() == null || response.body() == null) {
                        return;
                    }
                    // Status code "0" means success. A success with an empty or null list falls to
                    // the else branch and shows the no-record text without any message.
                    if (response.body().getStatusCode().equalsIgnoreCase("0") && response.body().getData() != null
                            && response.body().getData().size() > 0) {
                        txtNoRecord.setVisibility(View.GONE);
                        recyclerFundRequest.setAdapter(new AdapterFundReqHistory(getActivity(), response.body().getData(), downline ? "Downline" : "Self"));
                    } else {
                        txtNoRecord.setVisibility(View.VISIBLE);
                        // The server message appears only for a non-zero status, not for an empty
                        // success.
                        if (!response.body().getStatusCode().equalsIgnoreCase("0")) {
                            Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetFundRequestHistResponseBean> call, Throwable t) {
                    progressDialog.dismiss();
                    // On a network failure the list keeps whatever it showed and only the error
                    // message appears.
                    Utitlity.getInstance().showSnackBar(t.getMessage(), getActivity());
                }
            });
        } catch (Exception e) {
            // If building or sending the request throws, the dialog is closed and the error is
            // only logged, with no message to the user.
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }
}
