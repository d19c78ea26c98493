/*
 * Shows a dialog where the member types a mobile number and submits it. A valid 10-digit number is
 * posted as a ForgotPassword request, with the number as LoginID, to the current sub-domain. The
 * server's reply, or the failure text, is written into the message line. onCreateView has to run
 * first, because it binds the field, the message view and the progress dialog that the request and
 * its callbacks use. The progress dialog is shown just before the call is enqueued, and it is
 * dismissed in every outcome branch.
 */
package com.EvleNex.fragment_dialog;

import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.EvleNex.R;
import com.EvleNex.controller.AppController;
import com.EvleNex.utils.Utitlity;
import com.EvleNex.web_service.APIService;
import com.EvleNex.web_service.RetrofitBuilder;
import com.EvleNex.web_service.model.GetForgotPasswordResponseBean;

import org.json.JSONObject;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the server to reset the password of the member with the typed login mobile, and shows its
 * answer.
 */
public class ForgotDialogFragment extends DialogFragment {
    private EditText edtMobile;
    private TextView txtMessage;
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgot_dialog, container, false);
        // getDialog() is null when the fragment is embedded as a plain view rather than shown as a
        // dialog, so the title is set only in dialog mode.
        if (getDialog() != null) {
            getDialog().setTitle("Forgot Password");
        }
        edtMobile = view.findViewById(R.id.edt_forgotMobile);
        txtMessage = view.findViewById(R.id.txt_forgotMessage);
        Button btnSubmit = view.findViewById(R.id.btn_forgotSubmit);
        // Built once per view and reused by callForgotPassword. The user cannot cancel it, so only
        // the callbacks below close it.
        progressDialog = Utitlity.getInstance().getProgressDialog(getActivity(), "Please wait");
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only exactly ten digits pass after trimming. For example, " 9876543210 " passes
                // and is sent trimmed, while "98765" shows the field error and sends nothing.
                if (Utitlity.getInstance().checkMobile(edtMobile)) {
                    callForgotPassword(edtMobile.getText().toString().trim());
                } else {
                    edtMobile.setError("Enter Valid Mobile");
                }
            }
        });
        return view;
    }

    private void callForgotPassword(String mobile) {
        try {
            // One "RequestJson" form field holding the whole request.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ActionName", "ForgotPassword");
            jsonObject.put("LoginID", mobile);
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("RequestJson", jsonObject.toString());
            progressDialog.show();
            RetrofitBuilder.getRetrofitInstance().create(APIService.class).getForgotPass(AppController.subDomain, hashMap).enqueue(new Callback<GetForgotPasswordResponseBean>() {
                @Override
                public void onResponse(Call<GetForgotPasswordResponseBean> call, Response<GetForgotPasswordResponseBean> response) {
                    progressDialog.dismiss();
                    // When a body was parsed, its message is shown. Otherwise, such as for an
                    // error HTTP code, Retrofit's status message is shown instead.
                    txtMessage.setText(response.body() != null ? response.body().getMessage() : response.message());
                }

                @Override
                public void onFailure(Call<GetForgotPasswordResponseBean> call, Throwable t) {
                    progressDialog.dismiss();
                    txtMessage.setText(t.getMessage());
                }
            });
        } catch (Exception e) {
            // Reached if building the JSON or enqueueing the call throws. The error is only
            // logged, so the message line keeps its old text.
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }
}
