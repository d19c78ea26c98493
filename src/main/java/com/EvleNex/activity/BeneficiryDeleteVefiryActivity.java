/*
 * Takes the OTP that confirms deleting a beneficiary and submits it to the server. On a valid
 * click it builds a JSON object with a fixed action name, the login id and password from
 * AppController, the "BeneficiaryId" intent extra and the OTP. That JSON is sent as a string in
 * one form field to the path held in AppController.subDomain. A status code of "TXN" closes the
 * screen; any other code shows the server message as a toast. bindView must set context,
 * prefManager and progressDialog before any click arrives.
 */
package com.EvleNex.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.EvleNex.R;
import com.EvleNex.controller.AppController;
import com.EvleNex.utils.PrefManager;
import com.EvleNex.utils.Utitlity;
import com.EvleNex.web_service.RetrofitBuilder;
import com.EvleNex.web_service.model.API_DMR_Service;
import com.EvleNex.web_service.model.GetBeneficryDeleteValidateResponseBean;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BeneficiryDeleteVefiryActivity extends AppCompatActivity implements View.OnClickListener {

    private String mParam1;
    private String mParam2;
    private FloatingActionButton btn_Submit;
    private TextInputEditText edt_Password;
    private TextInputLayout input_Password;

    String loginID = "";
    public String password = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beneficiry_delete_vefiry);
        bindView();
    }

    /**
     * context is assigned first because both prefManager and progressDialog are built from it.
     */
    private void bindView() {
        context = this;
        prefManager = new PrefManager(context);
        progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait");
        edt_Password = findViewById(R.id.edt_Password);
        input_Password = findViewById(R.id.input_Password);
        btn_Submit = findViewById(R.id.fb_Password);
        btn_Submit.setOnClickListener(this);
    }

    /**
     * These are declared below bindView but assigned there; in Java, field position does not
     * affect use within methods.
     */
    public Context context;
    public PrefManager prefManager;
    public ProgressDialog progressDialog;

    @Override
    public void onClick(View v) {
        // The OTP passes two length gates: more than 3 trimmed characters here, then exactly 6 in
        // callAPISubmitOTP. "123" shows the enter_6digOtp layout error, while "12345" gets past
        // this check and is stopped by the snackbar there.
        if (v == btn_Submit) {
            input_Password.setErrorEnabled(false);
            // Resets any earlier error before the check runs again.
            input_Password.setError("");
            if (edt_Password.getText() != null && edt_Password.getText().toString().trim().length() > 3) {
                callAPISubmitOTP();
            } else {
                input_Password.setErrorEnabled(true);
                input_Password.setError(context.getResources().getString(R.string.enter_6digOtp));
            }
        }
    }

    private void callAPISubmitOTP() {
        try {
            // Only an OTP of exactly 6 trimmed characters reaches the network. A null or blank
            // Editable is rejected before its length is read.
            if (edt_Password.getText() == null || edt_Password.getText().toString().trim().equalsIgnoreCase("") || edt_Password.getText().toString().trim().length() != 6) {
                Utitlity.getInstance().showSnackBar("Enter valid 6 ditg. OTP", BeneficiryDeleteVefiryActivity.this);
                return;
            }
            progressDialog.show();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ActionName", "BeneficiaryDelete_Validate");
            jsonObject.put("LoginID", AppController.loginId);
            jsonObject.put("LoginPassword", AppController.loginPassword);
            // The id comes from the launching intent. A missing extra gives null, and org.json's
            // put drops the key for a null value, so the request would be sent without
            // BeneficiaryId.
            jsonObject.put("BeneficiaryId", getIntent().getStringExtra("BeneficiaryId"));
            jsonObject.put("OTP", edt_Password.getText().toString().trim());

            final HashMap<String, String> map = new HashMap<>();
            // The server receives the whole request as a single form field holding the JSON text.
            map.put("RequestJson", jsonObject.toString());


            API_DMR_Service api_dmr_service = RetrofitBuilder.getRetrofitInstance().create(API_DMR_Service.class);
            Call<GetBeneficryDeleteValidateResponseBean> call = api_dmr_service.getBeneficiryDeleteValidate(AppController.subDomain, map);
            call.enqueue(new Callback<GetBeneficryDeleteValidateResponseBean>() {
                @Override
                public void onResponse(Call<GetBeneficryDeleteValidateResponseBean> call, final Response<GetBeneficryDeleteValidateResponseBean> response) {
                    progressDialog.dismiss();
                    if (response != null && response.body() != null) {

                        // The status code is compared to "TXN" ignoring case; on a match the
                        // screen finishes without any message. A response with no body only
                        // dismisses the dialog and shows nothing.
                        if (response.body().getStatusCode().equalsIgnoreCase("TXN")) {
                            finish();
                        } else {
                            Utitlity.getInstance().showToast(context, response.body().getMessage());
                        }
                    }

                }

                @Override
                public void onFailure(Call<GetBeneficryDeleteValidateResponseBean> call, Throwable t) {
                    progressDialog.dismiss();
                    Utitlity.getInstance().showToast(context, t.getMessage());
                }

            });


        } catch (Exception e) {
            progressDialog.dismiss();
            e.printStackTrace();
        }

    }
}
