/*
 * Shows one transaction's details from the fragment arguments and lets the user raise a dispute on
 * it. bindView finds the views and wires the submit button; bindData then fills them from Bundle
 * keys and stores the transaction id. A Success recharge with statusType "1" and disupRaiseStatus
 * "false" offers a dispute link, which reveals the remark form. Submitting a non-empty remark
 * sends a RaiseDispute JSON request for the stored id. Status code "0" shows a non-cancelable
 * dialog that closes the activity; any other reply shows a snackbar.
 */
package com.EvleNex.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.EvleNex.R;
import com.EvleNex.activity.DialogClickListner;
import com.EvleNex.controller.AppController;
import com.EvleNex.utils.CircleTransform;
import com.EvleNex.utils.Utitlity;
import com.EvleNex.web_service.APIService;
import com.EvleNex.web_service.RetrofitBuilder;
import com.EvleNex.web_service.model.GetRaiseDisputResponseBean;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RechargeStatusFragment extends Fragment {

    private ImageView imgOP;
    private TextView txtRechAmt,txtRechMsg,txtDate,txtOPName,txtTId ,txtAmtBottom,txtRaiseDisput,txtDisputStatus,txtDisputMessge,txtOpratorStatus;
    public LinearLayout ll_disput;
    private LinearLayout ll_disputStatus,ll_operatorStatus;
    public TextInputLayout input_remark;
    public EditText edtRemark;
    private FloatingActionButton fb_submit;
    public ProgressDialog progressDialog;
    public Context context;
    /**
     * Filled from the TransID argument in bindData and read when a remark is sent; it stays empty
     * if there were no arguments.
     */
    private String txnID="";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recharge_status, container, false);
        // bindView must come first because bindData writes into the views it looks up.
        bindView(view);
        bindData();
        return view;
    }

    private void bindData() {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // With both keys the operator-status section is shown; with either one missing, only
            // the bottom amount is filled in this branch.
            if(bundle.containsKey("statusType") && bundle.containsKey("disupRaiseStatus")){
                ll_operatorStatus.setVisibility(View.VISIBLE);
                if(bundle.getString("statusType").equalsIgnoreCase("1")){


                    // The dispute flag arrives as the string "true" or "false", not as a boolean.
                    if(bundle.getString("RechargeStatus").equalsIgnoreCase("Success") && bundle.getString("disupRaiseStatus").equalsIgnoreCase("false")){
                        txtRaiseDisput.setVisibility(View.VISIBLE);
                        ll_disputStatus.setVisibility(View.GONE);
                        // Tapping only reveals the remark form; the request is sent from
                        // fb_submit.
                        txtRaiseDisput.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ll_disput.setVisibility(View.VISIBLE);
                            }
                        });
                    }else{
                        if(bundle.getString("disupRaiseStatus").equalsIgnoreCase("true")){
                            txtRaiseDisput.setText("Dispute Already");
                        }
                        // The dispute-status block appears only for a Success recharge whose
                        // dispute was already raised.
                        if(bundle.getString("RechargeStatus").equalsIgnoreCase("Success") && bundle.getString("disupRaiseStatus").equalsIgnoreCase("true")){
                            ll_disputStatus.setVisibility(View.VISIBLE);
                            if(bundle.containsKey("DisputeStatus")){
                                // "Processed" is shown in orange and "Resolved" in green; any
                                // other value keeps the layout's text color.
                                if(bundle.getString("DisputeStatus").equalsIgnoreCase("Processed")){
                                    txtDisputStatus.setTextColor(getResources().getColor(R.color.colorOranget));
                                }else if(bundle.getString("DisputeStatus").equalsIgnoreCase("Resolved")){
                                    txtDisputStatus.setTextColor(getResources().getColor(R.color.colorGreen));
                                }

                            }
                            // The status text is set even when DisputeStatus is absent.
                            txtDisputStatus.setText(bundle.getString("DisputeStatus"));
                            if(bundle.containsKey("DisputeMessage")){
                                txtDisputMessge.setText(bundle.getString("DisputeMessage"));
                            }
                        }
                    }
                }else{
                    // For any statusType other than "1", both the remark form and the
                    // dispute-status block are hidden.
                    ll_disput.setVisibility(View.GONE);
                    ll_disputStatus.setVisibility(View.GONE);
                }
            }else{
                // The currency symbol is placed directly before the amount here, while the top
                // amount has a space between them.
                txtAmtBottom.setText(getResources().getString(R.string.rs)+bundle.getString("RechargeAmount"));
            }

            if(bundle.containsKey("APIMessage")){
                txtOpratorStatus.setText(bundle.getString("APIMessage"));
            }
            // Three separate checks choose the top icon; a status other than Success, Failed or
            // Pending leaves no icon.
            if(bundle.getString("RechargeStatus").equalsIgnoreCase("Success")){
                txtRechAmt.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_success_24dp,0,0);
            }
            if(bundle.getString("RechargeStatus").equalsIgnoreCase("Failed")){
                txtRechAmt.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_failed_24dp,0,0);
            }
            if(bundle.getString("RechargeStatus").equalsIgnoreCase("Pending")){
                txtRechAmt.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_pending_24dp,0,0);
            }
            txnID=bundle.getString("TransID");
            // The operator logo path from optURL is appended to a fixed base address and drawn
            // through CircleTransform. A help icon is shown while loading and on error.
            Picasso.get()
                    .load("https://www.rechargeportal.example/"+bundle.getString("optURL"))
                    .placeholder(R.drawable.ic_help_black_24dp)
                    .error(R.drawable.ic_help_black_24dp)
                    .transform(new CircleTransform())
                    .into(imgOP);
            txtRechAmt.setText(getResources().getString(R.string.rs) + " " + bundle.getString("RechargeAmount"));
            txtRechMsg.setText(bundle.getString("RechargeMSG"));
            txtDate.setText(bundle.getString("tdate"));
            txtOPName.setText(bundle.getString("Provider"));
            txtTId.setText("Transaction ID: " + bundle.getString("TransID"));
        }


    }

    private void bindView(View view) {
        context = getActivity();
        imgOP = view.findViewById(R.id.imgRSOperator);
        txtRechMsg = view.findViewById(R.id.txtRSmessage);
        txtRechAmt = view.findViewById(R.id.txtRSamt);
        txtDate = view.findViewById(R.id.txtRSDate);
        txtOPName = view.findViewById(R.id.txtRSOperatorNmeNumber);
        txtTId = view.findViewById(R.id.txtRSTid);
        txtAmtBottom = view.findViewById(R.id.txtRSamtBottom);
        ll_disput = view.findViewById(R.id.ll_disput);
        input_remark =  view.findViewById(R.id.input_Remark);
        edtRemark =  view.findViewById(R.id.edt_Remark);
        fb_submit = view.findViewById(R.id.fb_submit);
        progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait");
        txtRaiseDisput = view.findViewById(R.id.txtDisupt);
        txtDisputMessge = view.findViewById(R.id.txtDisputMSg);
        txtDisputStatus = view.findViewById(R.id.txtDisputRaiseStatus);
        ll_disputStatus = view.findViewById(R.id.ll_distpUtStatus);
        ll_operatorStatus = view.findViewById(R.id.ll_operatorStatus);
        txtOpratorStatus = view.findViewById(R.id.txtOperatorStatus);
        fb_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the previous error before checking again, so a corrected remark doesn't
                // keep the old message.
                input_remark.setError("");
                input_remark.setErrorEnabled(false);
                // Submission goes ahead only when checkEmpty returns true; the remark is trimmed
                // before sending.
                if (Utitlity.getInstance().checkEmpty(edtRemark)) {
                    callAPISubmitRemark(edtRemark.getText().toString().trim());
                } else {
                    input_remark.setError("Enter Remark");
                    input_remark.setErrorEnabled(true);
                }
            }
        });
    }

    public void callAPISubmitRemark(String remark) {
        try {
            JSONObject jsonObject1 = new JSONObject();
            // HistoryID is always "0" and ServiceType is always "RECHARGE"; the whole object is
            // sent as the single form field RequestJson.
            jsonObject1.put("ActionName", "RaiseDispute");
            jsonObject1.put("LoginPassword", AppController.loginPassword);
            jsonObject1.put("LoginID", AppController.loginId);
            jsonObject1.put("ServiceType", "RECHARGE");
            jsonObject1.put("HistoryID", "0");
            jsonObject1.put("TransID", txnID);
            jsonObject1.put("Remark", remark);
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("RequestJson", jsonObject1.toString());
            // Shown just before the request is queued; onResponse, onFailure and the catch block
            // each dismiss it.
            progressDialog.show();
            RetrofitBuilder.getRetrofitInstance().create(APIService.class).getRaiseDisput(AppController.subDomain, hashMap).enqueue(new Callback<GetRaiseDisputResponseBean>() {
                @Override
                public void onResponse(Call<GetRaiseDisputResponseBean> call, Response<GetRaiseDisputResponseBean> response) {
                    progressDialog.dismiss();
                    if (response != null && response.body() != null) {
                        // Status code "0" is the only reply treated as success.
                        if (response.body().getStatusCode().equalsIgnoreCase("0")) {
                            Utitlity.getInstance().ShowDialogNoCancable(context, "Dispute Status", "Ok", response.body().getMessage(), new DialogClickListner() {
                                @Override
                                public void onDialogClick(boolean isConfirmed) {
                                    // Confirming the dialog closes the host activity; getActivity
                                    // is null if the fragment is already detached.
                                    getActivity().finish();
                                }
                            });
                        } else {
                            // The snackbar is anchored to the dispute form layout.
                            Utitlity.getInstance().showSnacbar_frg(ll_disput,response.body().getMessage());
                        }

                    }
                }

                @Override
                public void onFailure(Call<GetRaiseDisputResponseBean> call, Throwable t) {
                    progressDialog.dismiss();
                    // The throwable's own message is shown to the user.
                    Utitlity.getInstance().showSnacbar_frg(ll_disput,t.getMessage());

                }
            });
        } catch (Exception e) {
            // A JSON or request-building error dismisses the dialog, prints the stack trace and
            // sends nothing.
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }

}
