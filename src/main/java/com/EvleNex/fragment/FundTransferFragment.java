/*
 * Form to move funds from the wallet to a downline member. When its view is created it seeds the
 * member list with a placeholder at index 0 and appends the members fetched from the server.
 * Submit checks the member, the amount and a four-character TPIN. It then makes two calls in
 * sequence: the TPIN check, and, only when that reports "success", the transfer with the selected
 * member's ID and the amount. A successful transfer shows a non-cancellable dialog whose button
 * closes the host activity.
 */
package com.EvleNex.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.EvleNex.R;
import com.EvleNex.adapter.AdapterDownlineMemberSpinner;
import com.EvleNex.controller.AppController;
import com.EvleNex.utils.Utitlity;
import com.EvleNex.web_service.APIService;
import com.EvleNex.web_service.RetrofitBuilder;
import com.EvleNex.web_service.model.GetDownlineMemberListResponseBean;
import com.EvleNex.web_service.model.GetFrundTransferResponseBean;
import com.EvleNex.web_service.model.GetLoginDetailResponseBean;

import org.json.JSONObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Transfer from the wallet to a downline member (Frag_Type 110): the TPIN is verified first, then
 * the amount is transferred.
 */
public class FundTransferFragment extends Fragment {
    private Spinner spMember;
    private EditText edtAmount, edtTPIN;
    private ProgressDialog progressDialog;
    /**
     * Index 0 is the placeholder, so spinner position n is list element n.
     */
    private final ArrayList<GetDownlineMemberListResponseBean.DataBean> members = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fund_transfer, container, false);
        spMember = view.findViewById(R.id.sp_member);
        edtAmount = view.findViewById(R.id.edt_amount);
        edtTPIN = view.findViewById(R.id.edt_TPIN);
        Button btnSubmit = view.findViewById(R.id.btn_submit);
        progressDialog = Utitlity.getInstance().getProgressDialog(getActivity(), "Please wait");
        btnSubmit.setOnClickListener(v -> submit());
        callAPIDownlineMember();
        return view;
    }

    private void callAPIDownlineMember() {
        try {
            GetDownlineMemberListResponseBean.DataBean placeholder = new GetDownlineMemberListResponseBean.DataBean();
            placeholder.setMemberName("Select Member");
            // Added before the request, so the spinner has a row while the answer is pending.
            members.add(placeholder);
            spMember.setAdapter(new AdapterDownlineMemberSpinner(getActivity(), R.layout.layout_spinner_dialog, members, spMember));
            progressDialog.show();
            RetrofitBuilder.getRetrofitInstance().create(APIService.class).getDownlineMemberList(AppController.subDomain, Utitlity.getInstance().requestJson(new JSONObject(), "GetDownlineMemberList"))
                    .enqueue(new Callback<GetDownlineMemberListResponseBean>() {
                        @Override
                        public void onResponse(Call<GetDownlineMemberListResponseBean> call, Response<GetDownlineMemberListResponseBean> response) {
                            progressDialog.dismiss();
                            if (getActivity() == null || response.body() == null) {
                                return;
                            }
                            // The answer's members are appended after the placeholder, and the
                            // same adapter is told to redraw.
                            if (response.body().getStatusCode().equalsIgnoreCase("0") && response.body().getData() != null) {
                                members.addAll(response.body().getData());
                                ((AdapterDownlineMemberSpinner) spMember.getAdapter()).notifyDataSetChanged();
                            } else {
                                // On a non-zero status only the placeholder stays, so submit stops
                                // at the member check.
                                Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                            }
                        }

                        @Override
                        public void onFailure(Call<GetDownlineMemberListResponseBean> call, Throwable t) {
                            progressDialog.dismiss();
                            Utitlity.getInstance().showSnackBar(t.getMessage(), getActivity());
                        }
                    });
        } catch (Exception e) {
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Checks run in order: member, amount, TPIN. Only the first failure is reported. Position 0 or
     * -1 means no member was chosen.
     */
    private void submit() {
        if (spMember.getSelectedItemPosition() <= 0) {
            Utitlity.getInstance().showSnackBar("Select Member", getActivity());
        } else if (!Utitlity.getInstance().checkEmpty(edtAmount)) {
            edtAmount.setError("Enter Amount");
        } else if (edtTPIN.getText().toString().trim().length() != 4) {
            edtTPIN.setError("Enter 4 Digit Valid PIN");
        } else {
            callAPITPINVerify();
        }
    }

    /**
     * The verification answer is parsed into the login detail type. It is judged by getStatus
     * equalling "success", ignoring case, not by the status code "0" the other calls use.
     */
    private void callAPITPINVerify() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("TPIN", edtTPIN.getText().toString().trim());
            progressDialog.show();
            RetrofitBuilder.getRetrofitInstance().create(APIService.class).getTPINVerify(AppController.subDomain, Utitlity.getInstance().requestJson(jsonObject, "TPINVerify"))
                    .enqueue(new Callback<GetLoginDetailResponseBean>() {
                        @Override
                        public void onResponse(Call<GetLoginDetailResponseBean> call, Response<GetLoginDetailResponseBean> response) {
                            progressDialog.dismiss();
                            if (getActivity() == null || response.body() == null) {
                                return;
                            }
                            if (response.body().getStatus().equalsIgnoreCase("success")) {
                                // The transfer starts only from this success branch, so it never
                                // runs without a verified TPIN. The progress dialog is dismissed
                                // above and shown again by the transfer call.
                                callAPIFundTransfer();
                            } else {
                                // A rejected TPIN stops the flow with the server message. Nothing
                                // is transferred.
                                Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                            }
                        }

                        @Override
                        public void onFailure(Call<GetLoginDetailResponseBean> call, Throwable t) {
                            progressDialog.dismiss();
                            Utitlity.getInstance().showSnackBar(t.getMessage(), getActivity());
                        }
                    });
        } catch (Exception e) {
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }

    private void callAPIFundTransfer() {
        try {
            JSONObject jsonObject = new JSONObject();
            // Positions at or below 0 were rejected in submit, so this reads a real member;
            // position 1 is the first server member.
            jsonObject.put("ToMemberID", members.get(spMember.getSelectedItemPosition()).getMemberID());
            jsonObject.put("Amount", edtAmount.getText().toString().trim());
            progressDialog.show();
            RetrofitBuilder.getRetrofitInstance().create(APIService.class).getFundTransfer(AppController.subDomain, Utitlity.getInstance().requestJson(jsonObject, "FundTransfer"))
                    .enqueue(new Callback<GetFrundTransferResponseBean>() {
                        @Override
                        public void onResponse(Call<GetFrundTransferResponseBean> call, Response<GetFrundTransferResponseBean> response) {
                            progressDialog.dismiss();
                            if (getActivity() == null || response.body() == null) {
                                return;
                            }
                            if (response.body().getStatusCode().equalsIgnoreCase("0")) {
                                // Only status "0" is success. The button's callback ignores which
                                // button was pressed and finishes the host activity.
                                Utitlity.getInstance().ShowDialogNoCancable(getActivity(), "Fund Transfer", "Ok", response.body().getMessage(),
                                        isPositive -> getActivity().finish());
                            } else {
                                Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                            }
                        }

                        @Override
                        public void onFailure(Call<GetFrundTransferResponseBean> call, Throwable t) {
                            progressDialog.dismiss();
                            Utitlity.getInstance().showSnackBar(t.getMessage(), getActivity());
                        }
                    });
        } catch (Exception e) {
            // Covers a JSON put failure or a request that cannot be built: the dialog is closed
            // and the error logged, and no transfer is sent.
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }
}
