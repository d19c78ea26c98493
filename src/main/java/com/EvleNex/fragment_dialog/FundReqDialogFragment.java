/*
 * Shows one fund request, passed as JSON in the arguments, as a detail dialog, and lets the user
 * approve or reject it when the request is pending and the dialog was opened with type "Downline".
 * bindView runs from onCreateView: it parses the request, binds the views and wires the buttons.
 * Both buttons hand the request ID to callApproveAPI, which posts a ManageFundRequest JSON through
 * Retrofit using the login values held in static AppController fields. On success the dialog
 * closes and the host, which must be a FundRequestActivity, swaps in a new
 * DonwlineFundRequestFragment. On any other status code the server message is shown and the dialog
 * stays open.
 */
package com.EvleNex.fragment_dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.EvleNex.R;
import com.EvleNex.activity.FundRequestActivity;
import com.EvleNex.controller.AppController;
import com.EvleNex.fragment.DonwlineFundRequestFragment;
import com.EvleNex.utils.PrefManager;
import com.EvleNex.utils.Utitlity;
import com.EvleNex.web_service.APIService;
import com.EvleNex.web_service.RetrofitBuilder;
import com.EvleNex.web_service.model.GetFundRequestHistResponseBean;
import com.EvleNex.web_service.model.GetManageFundRequestResponseBean;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FundReqDialogFragment extends DialogFragment
{
    /**
     * Set from getActivity() inside bindView, and only when arguments exist.
     */
    private Context context;
    /**
     * Assigned in bindView only when a request was parsed. callApproveAPI reads the service charge
     * from it and also uses it as the anchor view for its snackbars.
     */
    public EditText edtExtraCharge;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private LinearLayout ll_approve;
    /**
     * Read from the "FrgType" argument, so it can become null. The approve check compares with the
     * constant first, so a null value just hides the approve controls.
     */
    private String frgtype="";
    private Button btnApprove,btnReject;
    private ImageView imgClose;
    private TextView txt_memberID,txt_memberName,txt_FromBank,txt_ToBank,txt_PaymentMode, txt_ChequeNumber, txt_ChequeDate;
    private TextView txt_Amount,txt_Status, txt_RequestDate, txt_Remark,txt_ExtraCharge,txtApproveTitle,txtApproveDAte;

    private String mParam1;
    private String mParam2;

    private TextInputLayout input_ExtraCharge;

    public FundReqDialogFragment()
    {
    }
    /**
     * Stores only the two strings under "param1" and "param2", which onCreate copies into mParam1
     * and mParam2. The "FrgType" and "Frag_Type" keys that bindView needs must be put into the
     * arguments by the caller.
     */
    public static FundReqDialogFragment newInstance(String param1, String param2) {
        FundReqDialogFragment fragment = new FundReqDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment places the returned view itself.
        // bindView runs before the return, so the listeners are set before the dialog is shown.
        View view = inflater.inflate(R.layout.fragment_fund_req_dialog, container, false);
        bindView(view);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    private void bindView(View view)
    {
        Bundle bundle = this.getArguments();
        // With no arguments at all, nothing is bound and the layout shows its defaults.
        if (bundle != null)
        {
            context = getActivity();
            frgtype = bundle.getString("FrgType");
            // Used only to show the member ID and name that are stored in preferences.
            PrefManager prefManager = new PrefManager(context);
            final Gson gson=new Gson();
            // The fund request is passed as JSON under "Frag_Type"
            final GetFundRequestHistResponseBean.DataBean dataBean=gson.fromJson(bundle.getString("Frag_Type"), GetFundRequestHistResponseBean.DataBean.class);

            // Gson returns null for a null JSON string, so a missing "Frag_Type" leads to the else
            // branch below.
            if (dataBean!=null)
            {
                imgClose =  view.findViewById(R.id.img_close);
                txt_memberID =  view.findViewById(R.id.txt_memberID);
                txt_memberName =  view.findViewById(R.id.txt_memberName);
                txt_FromBank =  view.findViewById(R.id.txt_FromBank);
                txt_ToBank =  view.findViewById(R.id.txt_ToBank);
                txt_PaymentMode =  view.findViewById(R.id.txt_PaymentMode);
                txt_ChequeNumber =  view.findViewById(R.id.txt_ChequeNumber);
                txt_ChequeDate =  view.findViewById(R.id.txt_ChequeDate);
                txt_Amount =  view.findViewById(R.id.txt_Amount);
                txt_Status =  view.findViewById(R.id.txt_Status);
                txt_RequestDate =  view.findViewById(R.id.txt_RequestDate);
                txt_Remark =  view.findViewById(R.id.txt_Remark);
                txt_ExtraCharge =  view.findViewById(R.id.txt_ExtraCharge);
                btnApprove =  view.findViewById(R.id.btnApprove);
                edtExtraCharge =  view.findViewById(R.id.ed_extraCharge);
                input_ExtraCharge =  view.findViewById(R.id.inputExtraCharge);
                btnReject =  view.findViewById(R.id.btnReject);
                ll_approve =  view.findViewById(R.id.ll_fundApprove);
                txtApproveTitle = view.findViewById(R.id.approveDateTitle);
                txtApproveDAte = view.findViewById(R.id.txt_ApproveDate);

                imgClose.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        dismiss();
                    }
                });

                btnReject.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view) {
                        // The final dataBean is captured by the listener, so the ID is read at
                        // click time from the request parsed here.
                        callApproveAPI("Rejected",dataBean.getFundRequestID());
                    }
                });

                btnApprove.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        callApproveAPI("Approved",dataBean.getFundRequestID());
                    }
                });
            }
            else
            {
                // Without a request (as newInstance builds it) the dialog stays empty; back closes it.
                return;
            }

            // Only pending downline requests can be approved or rejected here
            if (dataBean.getStatus().equalsIgnoreCase("Pending") && "Downline".equalsIgnoreCase(frgtype))
            {
                // Both the extra-charge field and the approve/reject row must be visible together,
                // because approving reads the charge typed into that field.
                input_ExtraCharge.setVisibility(View.VISIBLE);
                ll_approve.setVisibility(View.VISIBLE);
            }
            else
            {
                ll_approve.setVisibility(View.GONE);
                input_ExtraCharge.setVisibility(View.GONE);

            }
            // Other statuses, such as Pending, leave the approve-date title and value as the
            // layout defines them.
            if (dataBean.getStatus().equalsIgnoreCase("Approved"))
            {
                txtApproveTitle.setText("Approved Date");
                txtApproveDAte.setText(dataBean.getApprovedDate());
            }else if (dataBean.getStatus().equalsIgnoreCase("Rejected")){
                // A rejected request shows the same ApprovedDate field, under a different title.
                txtApproveTitle.setText("Rejected Date");
                txtApproveDAte.setText(dataBean.getApprovedDate());
            }
            // The member ID and name come from the keys "memberID_" and "Name_" in preferences,
            // not from the request bean.
            txt_memberID.setText(prefManager.getString("memberID_"));
            txt_memberName.setText(prefManager.getString("Name_"));
            txt_FromBank.setText(dataBean.getFromBank());
            txt_ToBank.setText(dataBean.getToBank());
            txt_PaymentMode.setText(dataBean.getPaymentMode());
            txt_ChequeNumber.setText(dataBean.getTransactionID());
            txt_ChequeDate.setText(dataBean.getTransactionDate());
            txt_Amount.setText(dataBean.getAmount());
            txt_Status.setText(dataBean.getStatus());
            txt_RequestDate.setText(dataBean.getAddDate());
            txt_Remark.setText(dataBean.getRemark());
            // The extra-charge label shows the request's deduct charge, not the value typed into
            // edtExtraCharge.
            txt_ExtraCharge.setText(dataBean.getDeductCharge());
        }
    }

    /**
     * requestStatus is "Approved" or "Rejected", as passed by the two buttons. The call builds one
     * JSON object, wraps it in a map and sends it asynchronously, so the method returns before any
     * reply arrives.
     */
    public void callApproveAPI(String requestStatus, String fundRequestId)
    {
        try
        {
            // A blank or all-space entry becomes "0.00", and " 12.5 " becomes "12.5". The text is
            // not checked to be a number before it is sent.
            String serviceCharge = !edtExtraCharge.getText().toString().trim().equalsIgnoreCase("") ?  edtExtraCharge.getText().toString().trim() : "0.00";

            APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            HashMap<String, String> params=new HashMap<>();
            JSONObject jsonObject=new JSONObject();
            jsonObject.put("ActionName","ManageFundRequest");
            jsonObject.put("LoginPassword", AppController.loginPassword);
            jsonObject.put("LoginID",AppController.loginId);
            jsonObject.put("ResellerMsrNo", AppController.resellerMsrNo);
            jsonObject.put("FundRequestID",fundRequestId);
            jsonObject.put("ServiceCharge",serviceCharge);
            jsonObject.put("GUID",Utitlity.getInstance().guidNubmer());
            jsonObject.put("MACAddress",AppController.imeiNumber);
            jsonObject.put("OSType",Utitlity.getInstance().getSystemDetial());
            jsonObject.put("IPAddress",Utitlity.getLocalIpAddress());
            jsonObject.put("RequestStatus",requestStatus);
            // The remark is always sent empty, because the dialog has no remark input.
            jsonObject.put("Remark","");
            // The server receives the whole JSON as a string in a single form field named
            // "RequestJson".
            params.put("RequestJson", jsonObject.toString());

            // The subdomain is passed with each call, so requests go to whatever
            // AppController.subDomain holds at click time.
            apiService.getManageFundRequest(AppController.subDomain, params).enqueue(new Callback<GetManageFundRequestResponseBean>() {
                @Override
                public void onResponse(Call<GetManageFundRequestResponseBean>call,final Response<GetManageFundRequestResponseBean>response) {
                    // Status code "0" means success. Any other code shows the server message and
                    // keeps the dialog open so the user can retry. A dialog already closed
                    // has no activity left and shows nothing.
                    if (response != null && response.body() != null && getActivity() != null) {

                        if (response.body().getStatusCode().equalsIgnoreCase("0"))
                        {
                            // The snackbar is anchored on edtExtraCharge and is shown before
                            // dismiss() is called.
                            Utitlity.getInstance().showSnacbar_frg(edtExtraCharge, response.body().getMessage());
                            dismiss();
                            // The cast requires the host activity to be a FundRequestActivity.
                            // replaceFragment receives a new DonwlineFundRequestFragment and 109.
                            FundRequestActivity fundRequestActivity  = (FundRequestActivity) getActivity();
                            fundRequestActivity.replaceFragment(new DonwlineFundRequestFragment(),109);
                        }
                        else {
                            Utitlity.getInstance().showSnacbar_frg(edtExtraCharge, response.body().getMessage());
                        }
                    }
                }
                @Override
                public void onFailure(Call<GetManageFundRequestResponseBean> call,Throwable t) {
                }
            });
        }
        catch (Exception e)
        {
            // A JSONException from put, or any other error while building the request, is only
            // logged, and no request is sent.
            e.printStackTrace();
        }
    }

}
