/*
 * Shows a money transfer form for one beneficiary, sends the transfer to the server, and opens a
 * receipt when the transfer succeeds. onCreate runs bindView and then updateBalance. bindView sets
 * up the custom action bar, reads the beneficiary from the intent as JSON and fills the labels.
 * Tapping submit checks the amount and PIN and calls callAPIMoneyTransfer. That method builds the
 * request from the form, the beneficiary and the shared static AppController fields
 * (loginRespones, loginId, remitterBean, balance), and sends it asynchronously.
 */
package com.EvleNex.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.EvleNex.R;
import com.EvleNex.controller.AppController;
import com.EvleNex.utils.PrefManager;
import com.EvleNex.utils.Utitlity;
import com.EvleNex.web_service.GetDMRLoginResponseBean;
import com.EvleNex.web_service.RetrofitBuilder;
import com.EvleNex.web_service.model.API_DMR_Service;
import com.EvleNex.web_service.model.GetMoneyTransferResponseBean;
import com.EvleNex.web_service.model.GetOTPResponseBean;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoneyTransferActivity extends AppCompatActivity implements View.OnClickListener {
    private FloatingActionButton fb_submit;
    private TextInputEditText edt_Amt, edt_Mobile, edt_Pin;
    private TextInputLayout input_Amt, input_MobileNo, input_Remark;
    private TextView txt_Name_To, txt_Name_From;
    private Context context;
    public ProgressDialog progressDialog;
    /**
     * Parsed in bindView from the "BeneficiryDetail" extra, which must hold a BeneficiariesBean as
     * JSON. Both the labels and the request read its account detail.
     */
    GetDMRLoginResponseBean.BeneficiariesBean beneficiaryBean;
    /**
     * Both views sit inside the custom action bar layout and stay null until bindView has looked
     * them up.
     */
    TextView txtBLTL = null, txtTitle = null;
    private TextView txtToAcNumber, txtToIFSC;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_transfer);
        bindView();
        // Must run after bindView, because txtBLTL is only assigned there.
        updateBalance();

    }

    private void updateBalance() {
        try {
            // Shows the R.string.rs text directly followed by AppController.balance, with no
            // space. For example, a balance of "150.00" is written straight after that text.
            txtBLTL.setText(getResources().getString(R.string.rs) + AppController.balance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindView() {
        // The custom action bar view must be set before txt_BL_TL and txt_dmr_title can be looked
        // up inside it.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setCustomView(R.layout.layout_dmr_actionbar);
        txtBLTL = getSupportActionBar().getCustomView().findViewById(R.id.txt_BL_TL);
        txtTitle = getSupportActionBar().getCustomView().findViewById(R.id.txt_dmr_title);
        txtTitle.setText("Send Money");
        context = this;
        // One dialog is created here and reused for every transfer request this screen sends.
        progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait");
        String beneficiaryJson = getIntent().getStringExtra("BeneficiryDetail");
        beneficiaryBean = new Gson().fromJson(beneficiaryJson, GetDMRLoginResponseBean.BeneficiariesBean.class);


        txtToAcNumber = findViewById(R.id.txtToAcNumber);
        txtToIFSC = findViewById(R.id.txtToIFSC);
        txt_Name_To = findViewById(R.id.txt_Name_To);
        txt_Name_From = findViewById(R.id.txt_Name_From);
        input_Amt = findViewById(R.id.input_Amt);
        input_MobileNo = findViewById(R.id.input_MobileNo);
        input_Remark = findViewById(R.id.input_Remark);
        edt_Amt = findViewById(R.id.edt_Amt);
        edt_Mobile = findViewById(R.id.edt_Mobile);
        edt_Pin = findViewById(R.id.edt_Pin);
        fb_submit = findViewById(R.id.fb_submit);
        fb_submit.setOnClickListener(this);


        // The receiver labels come from the beneficiary's account detail. The sender name comes
        // from AppController.remitterBean, which must already be set when this screen starts.
        txtToAcNumber.setText(beneficiaryBean.getAccountDetail().getAccountNumber());
        txtToIFSC.setText(beneficiaryBean.getAccountDetail().getIfscCode());
        txt_Name_To.setText(beneficiaryBean.getAccountDetail().getAccountHolderName());
        txt_Name_From.setText(AppController.remitterBean.getFirstName());

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up button behaves like Back and is reported as handled. Every other item goes to the
        // superclass.
        if (id == android.R.id.home) {
            super.onBackPressed();
        } else
            return super.onOptionsItemSelected(item);
        return true;
    }

    @Override
    public void onClick(View view) {
        if (view == fb_submit) {
            // Clears the old amount error first so a corrected amount no longer shows it. An empty
            // or blank amount or PIN stops the request; any other text is sent trimmed, as typed.
            input_Amt.setErrorEnabled(false);
            if (!(edt_Amt.getText().toString().isEmpty()) && edt_Amt.getText().toString().trim().length() > 0) {
                if (!(edt_Pin.getText().toString().isEmpty()) && edt_Pin.getText().toString().trim().length() > 0) {
                    callAPIMoneyTransfer();
                } else {
                    input_Remark.setErrorEnabled(true);
                    input_Remark.setError("Enter 4 Digit PIN");
                }

            } else {
                input_Amt.setErrorEnabled(true);
                input_Amt.setError("Enter Amount");
            }
        }
    }

    private void callAPIMoneyTransfer() {
        try {

            // If the cached login has no API token, the user is rebuilt from the JSON stored under
            // "CompletedProfile_". loginRespones itself must already be non-null for this check to
            // run.
            if (AppController.loginRespones.getApiToken() == null) {
                PrefManager prefManager = new PrefManager(context);
                AppController.loginRespones = new Gson().fromJson(prefManager.getString("CompletedProfile_"), GetOTPResponseBean.UserBean.class);
            }

            // The button is disabled and the dialog shown before the request, so a second tap
            // cannot queue a second transfer while one is pending. The response, failure and catch
            // paths all enable it again.
            fb_submit.setEnabled(false);
            progressDialog.show();
            HashMap<String, String> parmas = new HashMap<>();
            parmas.put("token", AppController.loginRespones.getApiToken());
            parmas.put("user_id", AppController.loginId);
            parmas.put("name", AppController.loginRespones.getName());
            // "mobile" is the remitter's customer number, not the beneficiary's. The beneficiary
            // id is sent as its decimal string.
            parmas.put("mobile", AppController.remitterBean.getCustomerMobile());
            parmas.put("beneid", String.valueOf(beneficiaryBean.getBeneficiaryId()));
            parmas.put("benename", beneficiaryBean.getAccountDetail().getAccountHolderName());
            parmas.put("benemobile", beneficiaryBean.getAccountDetail().getAccountHolderMobile());
            parmas.put("beneaccount", beneficiaryBean.getAccountDetail().getAccountNumber());
            parmas.put("BankCode", "");
            parmas.put("beneifsc", beneficiaryBean.getAccountDetail().getIfscCode());
            parmas.put("amount", edt_Amt.getText().toString().trim());
            parmas.put("pin", edt_Pin.getText().toString().trim());


            // Only a relative path is given here. The base URL comes from the shared Retrofit
            // instance.
            Call<GetMoneyTransferResponseBean> moneyTransferBeanCall = RetrofitBuilder.getRetrofitInstance().create(API_DMR_Service.class).getMoneyTransfer("/api/dmt/transfer", parmas);
            // The call runs asynchronously. Retrofit on Android delivers these callbacks on the
            // main thread, so the views are updated directly inside them.
            moneyTransferBeanCall.enqueue(new Callback<GetMoneyTransferResponseBean>() {
                @Override
                public void onResponse(Call<GetMoneyTransferResponseBean> call, Response<GetMoneyTransferResponseBean> response) {
                    progressDialog.dismiss();
                    fb_submit.setEnabled(true);
                    // A response with no parsed body shows no message. It only hides the dialog
                    // and enables the button again.
                    if (response != null && response.body() != null) {
                        // The status is compared ignoring case, so "txn" also counts as success. A
                        // null or any other code shows the server message instead.
                        if (response.body().getStatuscode() != null && response.body().getStatuscode().equalsIgnoreCase("TXN")) {
                            Intent intent = new Intent(context, DMTReceiptActivity.class);
                            // Only the first element of the data list reaches the receipt, under
                            // the "data" extra. finish then removes this form, so Back from the
                            // receipt does not return to it.
                            intent.putExtra("data", response.body().getData().get(0));
                            startActivity(intent);
                            finish();
                        } else {
                            // Concatenating with "" turns a null message into the text "null"
                            // rather than failing.
                            Utitlity.getInstance().showSnackBar("" + response.body().getMessage(), MoneyTransferActivity.this);
                        }

                    }

                }

                @Override
                public void onFailure(Call<GetMoneyTransferResponseBean> call, Throwable t) {
                    fb_submit.setEnabled(true);
                    progressDialog.dismiss();
                    // Reached on network or conversion errors, and shows the exception message.
                    Utitlity.getInstance().showSnackBar(t.getMessage(), MoneyTransferActivity.this);
                }
            });
        } catch (Exception e) {
            // A failure while building or queuing the request hides the dialog, enables the button
            // again and shows the error.
            fb_submit.setEnabled(true);
            progressDialog.dismiss();
            e.printStackTrace();
            Utitlity.getInstance().showSnackBar(e.getMessage(), MoneyTransferActivity.this);
        }
    }
}
