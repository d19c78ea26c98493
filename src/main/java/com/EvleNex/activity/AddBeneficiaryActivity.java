/*
 * Collects a beneficiary's name, IFSC, account number (entered twice) and 10-digit mobile number,
 * then sends them to one of two endpoints. The verify button posts to "/api/dmt/getname"; on
 * success it shows the returned name in a dialog and copies it into the name field. The submit
 * button posts to "/api/dmt/addbeneficiary" and closes the screen after a confirmation dialog.
 * Both requests read the token and customer mobile from static AppController fields, so those must
 * be set before this screen opens. One shared progress dialog is shown before each request and
 * dismissed in every callback and in the catch block.
 */
package com.EvleNex.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.EvleNex.R;
import com.EvleNex.controller.AppController;
import com.EvleNex.utils.Utitlity;
import com.EvleNex.web_service.RetrofitBuilder;
import com.EvleNex.web_service.model.API_DMR_Service;
import com.EvleNex.web_service.model.GetAcVerifyAcResponseBean;
import com.EvleNex.web_service.model.GetBeneficiryReg_ResponeBean;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddBeneficiaryActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText edt_be_name, edt_MobilenO, edt_be_ifsc, edt_be_ac_number, edt_be_ConAcNumber;
    /**
     * Only these three fields show errors through a TextInputLayout; the confirm-account and
     * mobile fields get their errors set directly on the EditText.
     */
    private TextInputLayout input_firstName, input_Be_ifsc, input_Be_AcNumber;
    private Button btnVerify;
    /**
     * Built once in bindView and reused by both requests; nothing stops a second request from
     * being enqueued while one is pending.
     */
    public ProgressDialog progressDialog;
    private Context context;
    private FloatingActionButton fb_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_beneficiary);
        bindView();
    }

    /**
     * Has to run after setContentView, because findViewById searches the layout set there. context
     * is assigned before the progress dialog is built from it.
     */
    private void bindView() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        context = this;
        progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait");
        input_firstName = findViewById(R.id.input_firstName);
        input_Be_ifsc = findViewById(R.id.input_Be_ifsc);
        input_Be_AcNumber = findViewById(R.id.input_Be_AcNumber);
        edt_be_name = findViewById(R.id.edt_be_name);
        edt_be_ifsc = findViewById(R.id.edt_be_ifsc);
        edt_be_ac_number = findViewById(R.id.edt_be_ac_number);
        edt_be_ConAcNumber = findViewById(R.id.edt_be_ConAcNumber);
        edt_MobilenO = findViewById(R.id.edt_MobilenO);
        fb_submit = findViewById(R.id.fb_submit);
        fb_submit.setOnClickListener(this);
        btnVerify = findViewById(R.id.btnVerify);
        btnVerify.setOnClickListener(this);
    }


    /**
     * Checks run top to bottom and stop at the first failure, so only one error shows at a time.
     * For example, with both name and IFSC empty, only the name error appears. A false result from
     * checkEmpty counts as invalid.
     */
    @Override
    public void onClick(View v) {
        if (v == fb_submit) {
            // Clears errors left from an earlier click, so a field that has since been fixed no
            // longer shows its old message.
            input_Be_AcNumber.setErrorEnabled(false);
            input_Be_ifsc.setErrorEnabled(false);
            input_firstName.setErrorEnabled(false);
            if (!Utitlity.getInstance().checkEmpty(edt_be_name)) {
                input_firstName.setErrorEnabled(true);
                input_firstName.setError("Enter Valid Name");
                return;
            } else if (!Utitlity.getInstance().checkEmpty(edt_be_ifsc)) {
                input_Be_ifsc.setErrorEnabled(true);
                input_Be_ifsc.setError("Enter Valid IFSC");
                return;
            } else if (!Utitlity.getInstance().checkEmpty(edt_be_ac_number)) {
                input_Be_AcNumber.setErrorEnabled(true);
                input_Be_AcNumber.setError("Enter Valid Account Number");
                return;
            } else if (!Utitlity.getInstance().checkEmpty(edt_be_ConAcNumber)) {
                edt_be_ConAcNumber.setError("Enter Valid Confirm Account");
                return;
            } else if (!edt_be_ac_number.getText().toString().trim().equalsIgnoreCase(edt_be_ConAcNumber.getText().toString().trim())) {
                edt_be_ConAcNumber.setError("Account Number not matched");
                return;
            } else if (!Utitlity.getInstance().checkEmpty(edt_MobilenO) || edt_MobilenO.getText().toString().trim().length() != 10) {
                edt_MobilenO.setError("Enter Valid Mobile No");
            } else {
                callAPIBeneficiryRegistration();
            }
        } else if (v == btnVerify) {
            input_Be_AcNumber.setErrorEnabled(false);
            input_Be_ifsc.setErrorEnabled(false);
            if (!Utitlity.getInstance().checkEmpty(edt_be_ifsc)) {
                input_Be_ifsc.setErrorEnabled(true);
                input_Be_ifsc.setError("Enter Valid IFSC");
                return;
            } else if (!Utitlity.getInstance().checkEmpty(edt_be_ac_number)) {
                input_Be_AcNumber.setErrorEnabled(true);
                input_Be_AcNumber.setError("Enter Valid Account Number");
                return;
            } else if (!Utitlity.getInstance().checkEmpty(edt_be_ConAcNumber)) {
                edt_be_ConAcNumber.setError("Enter Valid Confirm Account");
                return;
            } else if (!edt_be_ac_number.getText().toString().trim().equalsIgnoreCase(edt_be_ConAcNumber.getText().toString().trim())) {
                edt_be_ConAcNumber.setError("Account Number not matched");
                return;
            } else if (!Utitlity.getInstance().checkEmpty(edt_MobilenO) || edt_MobilenO.getText().toString().trim().length() != 10) {
                edt_MobilenO.setError("Enter Valid Mobile No");
            } else {
                callAPIVerifyAC();
            }
        }
    }

    /**
     * Enqueues the request and returns at once; its result is handled later on the Retrofit
     * callback.
     */
    private void callAPIVerifyAC() {
        try {

            // Shown before anything else, so every exit path below has to dismiss it: onResponse,
            // onFailure and the catch block.
            progressDialog.show();
            final HashMap<String, String> map = new HashMap<>();
            map.put("token", AppController.loginRespones.getApiToken());
            map.put("mobile", AppController.remitterBean.getCustomerMobile());
            map.put("benemobile", edt_MobilenO.getText().toString().trim());
            map.put("beneifsc", edt_be_ifsc.getText().toString().trim());
            map.put("beneaccount", edt_be_ac_number.getText().toString().trim());
            map.put("beneaccount_confirmation", edt_be_ConAcNumber.getText().toString().trim());
            API_DMR_Service api_dmr_service = RetrofitBuilder.getRetrofitInstance().create(API_DMR_Service.class);

            Call<GetAcVerifyAcResponseBean> call = api_dmr_service.getVerifyAC("/api/dmt/getname", map);
            call.enqueue(new Callback<GetAcVerifyAcResponseBean>() {
                @Override
                public void onResponse(Call<GetAcVerifyAcResponseBean> call, final Response<GetAcVerifyAcResponseBean> response) {
                    // With no body, as with a non-2xx reply, the HTTP status message is shown.
                    progressDialog.dismiss();
                    if (response != null && response.body() != null) {
                        // The status is compared ignoring case, so "SUCCESS" also passes. Any
                        // other status shows the server's message in a snackbar.
                        if (response.body().getStatus().equalsIgnoreCase("Success")) {

                            // The returned name appears as the dialog's message. It is copied into
                            // edt_be_name only when the dialog button is clicked, and a later
                            // submit then sends that name as benename.
                            Utitlity.getInstance().ShowDialogNoCancable(context, "Account validate...!", "Ok",
                                    response.body().getBenename(), new DialogClickListner() {
                                        @Override
                                        public void onDialogClick(boolean isOkClicked) {
                                            edt_be_name.setText(response.body().getBenename());
                                        }
                                    });

                        } else {
                            Utitlity.getInstance().showSnackBar(response.body().getMessage(), AddBeneficiaryActivity.this);
                        }
                    } else {
                        Utitlity.getInstance().showSnackBar(response.message(), AddBeneficiaryActivity.this);
                    }

                }

                @Override
                public void onFailure(Call<GetAcVerifyAcResponseBean> call, Throwable t) {
                    progressDialog.dismiss();
                    Utitlity.getInstance().showSnackBar(t.getMessage(), AddBeneficiaryActivity.this);
                }

            });


        } catch (Exception e) {
            progressDialog.dismiss();
            e.printStackTrace();
        }

    }

    /**
     * Sends the same fields as the verify call plus benename, which is taken from the name field
     * whether it was typed or filled by verification.
     */
    private void callAPIBeneficiryRegistration() {
        try {

            progressDialog.show();
            final HashMap<String, String> map = new HashMap<>();
            map.put("token", AppController.loginRespones.getApiToken());
            map.put("mobile", AppController.remitterBean.getCustomerMobile());
            map.put("benemobile", edt_MobilenO.getText().toString().trim());
            map.put("benename", edt_be_name.getText().toString().trim());
            map.put("beneifsc", edt_be_ifsc.getText().toString().trim());
            map.put("beneaccount", edt_be_ac_number.getText().toString().trim());
            map.put("beneaccount_confirmation", edt_be_ConAcNumber.getText().toString().trim());
            API_DMR_Service api_dmr_service = RetrofitBuilder.getRetrofitInstance().create(API_DMR_Service.class);

            Call<GetBeneficiryReg_ResponeBean> call = api_dmr_service.getBeneficiryReg("/api/dmt/addbeneficiary", map);
            call.enqueue(new Callback<GetBeneficiryReg_ResponeBean>() {
                @Override
                public void onResponse(Call<GetBeneficiryReg_ResponeBean> call, final Response<GetBeneficiryReg_ResponeBean> response) {
                    progressDialog.dismiss();
                    if (response != null && response.body() != null) {
                        if (response.body().getStatus().equalsIgnoreCase("Success")) {

                            // The message is built from the account holder name inside the
                            // response's account detail. Clicking the button finishes the activity
                            // and returns to the previous screen.
                            Utitlity.getInstance().ShowDialogNoCancable(context, "Alert", "Done",
                                    "Beneficiary Added Success,\nName : "
                                            + response.body().getAccountDetail().getAccountHolderName() + "\nLogin Now",
                                    new DialogClickListner() {
                                        @Override
                                        public void onDialogClick(boolean isOkClicked) {
                                            finish();
                                        }
                                    });

                        } else {
                            Utitlity.getInstance().showSnackBar(response.body().getMessage(), AddBeneficiaryActivity.this);
                        }
                    } else {
                        Utitlity.getInstance().showSnackBar(response.message(), AddBeneficiaryActivity.this);
                    }

                }

                @Override
                public void onFailure(Call<GetBeneficiryReg_ResponeBean> call, Throwable t) {
                    progressDialog.dismiss();
                    Utitlity.getInstance().showSnackBar(t.getMessage(), AddBeneficiaryActivity.this);
                }

            });


        } catch (Exception e) {
            progressDialog.dismiss();
            e.printStackTrace();

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // app icon in action bar clicked; go back.
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
