/*
 * Runs a micro-ATM screen. On creation it asks for a phone-state permission and asks the backend
 * whether the logged-in user may use the service, moving them to onboarding when registration is
 * required. The transaction button checks the form, calls a backend initiate endpoint and passes
 * the returned agent credentials and transaction id, together with the form values, to the SDK
 * login screen, which is started for a result. The returned extras are joined into a JSON-like
 * string and shown by a receipt screen. bindView sets up the shared context and progressDialog, so
 * it must run before any network call or permission check.
 */
package com.EvleNex.MicroATM;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.EvleNex.R;
import com.EvleNex.activity.DialogClickListner;
import com.EvleNex.controller.AppController;
import com.EvleNex.utils.Utitlity;
import com.EvleNex.web_service.APIService;
import com.EvleNex.web_service.RetrofitBuilder;
import com.EvleNex.web_service.model.GetMiniATMValidateResponseBean;
import com.EvleNex.web_service.model.GetMiniatmInitateREsponseBean;
import com.fingpay.microatmsdk.HistoryScreen;
import com.fingpay.microatmsdk.MicroAtmLoginScreen;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MATMMainActivity extends Activity {
    /**
     * Request code for the SDK login screen; onActivityResult goes down the receipt path only when
     * this code comes back with RESULT_OK.
     */
    private static final int CODE = 1;
    /**
     * Used only by the history button; the transaction path sends the super merchant id returned
     * by the backend instead.
     */
    public static final String SUPER_MERCHANT_ID = "2";

    private TextView respTv;
    /**
     * Request code for the runtime permission dialog; onRequestPermissionsResult acts only on this
     * code.
     */
    private static final int PERMISSION_CALLBACK_CONSTANT = 100;
    private static final int REQUEST_PERMISSION_SETTING = 101;
    /**
     * Preferences file in which checkPermissions records that the permission was requested.
     */
    private SharedPreferences permissionStatus;
    /**
     * checkPermissions and onActivityResult read index 0 directly, so this array must keep at
     * least one entry.
     */
    String[] permissionsRequired = new String[]{Manifest.permission.READ_PHONE_STATE};

    private Context context;
    private EditText merchIdEt, passwordEt, mobileEt, amountEt, remarksEt;

    private Button fingPayBtn, historyBtn;
    private RadioGroup radioGroup;
    public ProgressDialog progressDialog;
    /**
     * Holds the type last passed to initiateTransactionAPI, so onActivityResult can report it as
     * "Type" in the receipt instead of the TYPE extra returned by the SDK.
     */
    private int transactionType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_matm);

        // Has to run before checkPermissions and validateUser, because getUngrantedPermissions
        // uses context and validateUser calls progressDialog.show().
        bindView();
        permissionStatus = getSharedPreferences("microatm_sample", MODE_PRIVATE);
        merchIdEt = findViewById(R.id.et_merch_id);
        passwordEt = findViewById(R.id.et_merch_pin);
        mobileEt = findViewById(R.id.et_mobile);
        amountEt = findViewById(R.id.et_amount);
        remarksEt = findViewById(R.id.et_remarks);
        radioGroup = findViewById(R.id.rg_type);

        fingPayBtn = findViewById(R.id.btn_fingpay);
        fingPayBtn.setOnClickListener(listener);

        historyBtn = findViewById(R.id.btn_history);
        historyBtn.setOnClickListener(listener);
        respTv = findViewById(R.id.tv_transaction);
        checkPermissions();


        // Only the cash withdrawal choice shows the amount field. Hiding it does not clear it, and
        // its text is still sent as the amount.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (group.getCheckedRadioButtonId() == R.id.rb_cw) {
                    amountEt.setVisibility(View.VISIBLE);
                } else {
                    amountEt.setVisibility(View.GONE);
                }
            }
        });

        // Runs on every creation, so each time the screen opens the user is checked again against
        // the backend.
        validateUser();

    }

    /**
     * Sends the login token to the validate endpoint. A "regrequired" status, in any letter case,
     * opens onboarding with the state list. Any other status only shows the server message, and
     * the user stays here. A network failure or a thrown exception closes the dialog and shows the
     * error text.
     */
    private void validateUser() {
        try {
            progressDialog.show();

            HashMap<String, String> params = new HashMap<>();
            params.put("token", AppController.loginRespones.getApiToken());

            APIService service = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            Call<GetMiniATMValidateResponseBean> call = service.getMiniATMValidate("/api/miniatm/validate/service", params);
            call.enqueue(new Callback<GetMiniATMValidateResponseBean>() {
                @Override
                public void onResponse(Call<GetMiniATMValidateResponseBean> call, Response<GetMiniATMValidateResponseBean> response) {
                    progressDialog.dismiss();
                    // A response with no body closes the dialog and does nothing more.
                    if (response != null && response.body() != null)
                        if (response.body().getStatus().equalsIgnoreCase("regrequired")) {
                            Intent onboardIntent = new Intent(MATMMainActivity.this, MatmOnBoardActivity.class);
                            // The states are copied into an ArrayList so they travel as a
                            // Serializable extra under "stateList".
                            ArrayList stateList = new ArrayList<>();
                            stateList.addAll(response.body().getStates());

                            onboardIntent.putExtra("stateList", stateList);
                            startActivity(onboardIntent);
                            // Finishing here means Back from onboarding does not return to this
                            // screen.
                            finish();
                        } else {
                            showToast(response.body().getMessage());
                        }

                }

                @Override
                public void onFailure(Call<GetMiniATMValidateResponseBean> call, Throwable t) {
                    progressDialog.dismiss();
                    showToast(t.getMessage());
                }
            });
        } catch (Exception e) {
            progressDialog.dismiss();
            showToast(e.getMessage());
        }

    }

    private void bindView() {
        context = MATMMainActivity.this;
        progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait...");
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_history:
                    // History uses the merchant id and password typed into the form, while
                    // transactions use the credentials returned by the backend.
                    String merchantId = merchIdEt.getText().toString().trim();
                    String merchantPassword = passwordEt.getText().toString().trim();
                    Intent intent = new Intent(MATMMainActivity.this, HistoryScreen.class);
                    intent.putExtra("MERCHANT_USERID", "" + merchantId);
                    intent.putExtra("MERCHANT_PASSWORD", "" + merchantPassword);
                    intent.putExtra("SUPER_MERCHANTID", MATMMainActivity.SUPER_MERCHANT_ID);
                    intent.putExtra("IMEI", "1234");
                    startActivity(intent);
                    break;

                case R.id.btn_fingpay:
                    // If no radio button is checked, the id is -1. It matches no case, so the
                    // click does nothing.
                    int checkedId = radioGroup.getCheckedRadioButtonId();
                    switch (checkedId) {
                        case R.id.rb_cw:
                            // At least three digits whose value is 100 or more: "100" passes,
                            // "99" and "099" are rejected.
                            if (amountEt.getText().toString().trim().length() > 2 && Double.parseDouble(amountEt.getText().toString().trim()) >= 100) {
                                // 2 = cash withdrawal
                                initiateTransactionAPI(2);
                            } else {
                                showToast("Enter Min Amount is 100");
                                amountEt.setError("Enter Min Amount is 100");
                            }
                            break;

                        case R.id.rb_be:
                            // 4 = balance enquiry
                            initiateTransactionAPI(4);
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * Checks the form, then posts the token and amount to a URL chosen by type: 2 gives
     * "/api/miniatm/initiate/cashwdrwl/transaction", and any other value gives
     * ".../balenquiry/transaction". On a "Success" reply it hands the backend data to
     * CallIntentMatm. Otherwise it shows a dialog that closes the screen.
     */
    private void initiateTransactionAPI(int transactiontpe) {
        try {
            // Stored before the checks run, so an attempt that the checks reject still replaces
            // the remembered type.
            transactionType = transactiontpe;
            StringBuilder url = new StringBuilder();
            String type = "";
            if (2 == transactiontpe) {
                type = "cashwdrwl";
                if (amountEt.getText().toString().trim().isEmpty()) {
                    Toast.makeText(context, "Enter amount", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                type = "balenquiry";
            }

            // The mobile number must be exactly 10 characters after trimming. For example, "98765
            // 4321" has 10 characters and passes.
            if (mobileEt.getText().toString().trim().isEmpty() || mobileEt.getText().toString().trim().length() != 10) {
                Toast.makeText(context, "Enter Mobile", Toast.LENGTH_SHORT).show();
                return;
            }
            if (remarksEt.getText().toString().trim().isEmpty()) {
                Toast.makeText(context, "Enter Remark", Toast.LENGTH_SHORT).show();
                return;
            }
            // Every check above returns before the progress dialog is shown, so none of them has
            // to dismiss it.
            url.append("/api/miniatm/initiate/").append(type).append("/transaction");

            progressDialog.show();

            APIService service = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            HashMap<String, String> params = new HashMap<>();
            params.put("token", AppController.loginRespones.getApiToken());
            // The amount is sent for balance enquiry too, as whatever text the hidden field holds.
            params.put("amount", amountEt.getText().toString().trim());
            Call<GetMiniatmInitateREsponseBean> call = service.getMiniATMInitTran(url.toString(), params);
            call.enqueue(new Callback<GetMiniatmInitateREsponseBean>() {
                @Override
                public void onResponse(Call<GetMiniatmInitateREsponseBean> call, Response<GetMiniatmInitateREsponseBean> response) {
                    progressDialog.dismiss();
                    if (response != null && response.body() != null && response.body().getStatus().equalsIgnoreCase("Success")) {

                        // The backend supplies the agent id, agent password, super merchant id and
                        // transaction id. The type is passed on so CallIntentMatm can pick the
                        // transaction id.
                        CallIntentMatm(response.body().getData().getAgentId(), response.body().getData().getAgentPwd(),
                                response.body().getData().getSuperMerchantId(), response.body().getData().getTxnid(), transactiontpe);
                    } else {
                        // When there is no body, the HTTP reason phrase is shown instead. Any
                        // click on the dialog then finishes the activity.
                        String message = response.body() != null ? response.body().getMessage() : response.message();
                        Utitlity.getInstance().ShowDialogNoCancable(context, "Alert", "Done", message, new DialogClickListner() {
                            @Override
                            public void onDialogClick(boolean positiveClick) {

                                finish();
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Call<GetMiniatmInitateREsponseBean> call, Throwable t) {
                    progressDialog.dismiss();
                    showToast(t.getMessage());
                }
            });
        } catch (Exception e) {
            progressDialog.dismiss();
            showToast(e.getMessage());
        }

    }

    /**
     * Both credentials must be non-blank according to isValidString; otherwise a toast is shown
     * and the SDK is not started. Mobile, amount and remarks are read again from the form at this
     * point, not from the values sent to the backend.
     */
    private void CallIntentMatm(String merchantId, String merchantPassword, String superMerchantId, String txnId, int type) {
        if (isValidString(merchantId)) {
            if (isValidString(merchantPassword)) {
                String mobile = mobileEt.getText().toString().trim();
                String amount = amountEt.getText().toString().trim();
                String remarks = remarksEt.getText().toString().trim();


                Intent intent = new Intent(MATMMainActivity.this, MicroAtmLoginScreen.class);
                intent.putExtra("MERCHANT_USERID", merchantId);
                intent.putExtra("MERCHANT_PASSWORD", merchantPassword);
                intent.putExtra("AMOUNT", amount);
                intent.putExtra("REMARKS", remarks);
                intent.putExtra("MOBILE_NUMBER", mobile);
                // Fixes the amount so it cannot be changed inside the SDK screen.
                intent.putExtra("AMOUNT_EDITABLE", false);
                // Only cash withdrawal uses the backend transaction id. Other types get "fingpay"
                // followed by the current epoch milliseconds; for example, a time of 5000 would
                // give "fingpay5000".
                if (2 == type) {
                    intent.putExtra("TXN_ID", txnId);
                } else {
                    Date date = new Date();
                    intent.putExtra("TXN_ID", "fingpay" + String.valueOf(date.getTime()));
                }
                intent.putExtra("SUPER_MERCHANTID", superMerchantId);

                intent.putExtra("IMEI", "121311231");

                intent.putExtra("LATITUDE", 17.4442015);
                intent.putExtra("LONGITUDE", 78.4808421);

                intent.putExtra("TYPE", type);
                intent.putExtra("MICROATM_MANUFACTURER", 2);
                // The result comes back through onActivityResult with request code CODE.
                startActivityForResult(intent, CODE);
            } else {
                Toast.makeText(context, "Please enter the password", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "Please enter the merchant id", Toast.LENGTH_SHORT).show();


        }
    }

    /**
     * Joining with "" turns a null message into the text "null" instead of throwing.
     */
    private void showToast(String msg) {
        Toast.makeText(context, "" + msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns false for null, "" and "   ", and true for " a ", because the length is checked
     * after trimming.
     */
    public static boolean isValidString(String str) {
        return str != null && str.trim().length() > 0;
    }

    /**
     * Reads the SDK result extras, and on success opens the receipt screen with them. If any step
     * throws, for example when data or its extras are null, the stack trace is printed and the
     * message is shown as a toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {

            if (resultCode == Activity.RESULT_OK && requestCode == CODE) {
                Toast.makeText(context, "res" + data.getExtras().toString(), Toast.LENGTH_SHORT).show();
                // Extras that are missing fall back to these defaults: false, 0.0 for the amounts,
                // and 2 for TYPE.
                boolean status = data.getBooleanExtra("TRANS_STATUS", false);
                String res = data.getStringExtra("MESSAGE");
                double amount = data.getDoubleExtra("TRANS_AMOUNT", 0.00);
                double balAmt = data.getDoubleExtra("BALANCE_AMOUNT", 0.00);
                String rrn = data.getStringExtra("RRN");
                String transType = data.getStringExtra("TRANS_TYPE");
                int type = data.getIntExtra("TYPE", 2);
                String CARD_NAME = data.getStringExtra("CARD_NAME");
                String BANK_NAME = data.getStringExtra("BANK_NAME");
                String CARD_TYPE = data.getStringExtra("CARD_TYPE");
                String TERMINAL_ID = data.getStringExtra("TERMINAL_ID");
                String FP_TRANSID = data.getStringExtra("FP_TRANS_ID");
                String TXNID = data.getStringExtra("TRANS_ID");
                // 7 = mini statement
                if (type == 7) {
                    data.getParcelableArrayListExtra("LIST");
                }

                // The receipt opens only when the SDK returned a non-blank message.
                if (isValidString(res)) {
                    // Status is written as a bare boolean, and every other value is quoted,
                    // numbers included. For example, an amount of 100.0 becomes
                    // "TransAmount":"100.0", and a null string becomes "null".
                    String obj = "{\"Status\":" + status
                            + ",\n" + "\"Message\":" + "\"" + res + "\"" + ",\n"
                            + "\"TransAmount\":" + "\"" + amount + "\"" + ",\n"
                            + "\"BalanceAmount\":" + "\"" + balAmt + "\"" + ",\n"
                            + "\"BankRRN\":" + "\"" + rrn + "\"" + ",\n"
                            + "\"TrandType\":" + "\"" + transType + "\"" + ",\n"
                            + "\"Type\":" + "\"" + transactionType + "\"" + ",\n"
                            + "\"CardNum\":" + "\"" + CARD_NAME + "\"" + ",\n"
                            + "\"CardType\":" + "\"" + CARD_TYPE + "\"" + ",\n"
                            + "\"BankName\":" + "\"" + BANK_NAME + "\"" + ",\n"
                            + "\"TerminalId\":" + "\"" + TERMINAL_ID + "\"" + ",\n"
                            + "\"TXNID\":" + "\"" + TXNID + "\"" + "}";
                    respTv.setVisibility(View.GONE);
                    Intent intent = new Intent(context, MATMReceiptActivity.class);
                    intent.putExtra("data", obj);
                    startActivity(intent);


                }

            } else if (requestCode == REQUEST_PERMISSION_SETTING) {
                if (ActivityCompat.checkSelfPermission(MATMMainActivity.this, permissionsRequired[0]) == PackageManager.PERMISSION_GRANTED) {
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // This branch is reached for a cancelled result under any request code other than
                // the permission-settings code.
                Toast.makeText(context, "cancelled", Toast.LENGTH_SHORT).show();
                respTv.setText("");
            }


        } catch (Exception e) {
            e.printStackTrace();
            showToast(e.getMessage());
        }

    }

    /**
     * Returns "" when the phone-state permission is not granted or an exception is thrown.
     * Otherwise it returns the fixed value "123".
     */
    public String getImei() {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(MATMMainActivity.this,
                    Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            return "123";
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Returns, in array order, the required permissions that are not yet granted. An empty list
     * means all of them are granted.
     */
    private List<String> getUngrantedPermissions() {
        List<String> permissionsNeeded = new ArrayList<>();

        for (String permission : permissionsRequired) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(permission);
            }
        }

        return permissionsNeeded;
    }

    /**
     * Requests the missing permissions under PERMISSION_CALLBACK_CONSTANT, then writes a flag with
     * commit, which saves synchronously.
     */
    private void checkPermissions() {
        List<String> permissionsNeeded = getUngrantedPermissions();

        if (!permissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this,
                    permissionsNeeded.toArray(new String[permissionsNeeded.size()])
                    , PERMISSION_CALLBACK_CONSTANT);

            SharedPreferences.Editor editor = permissionStatus.edit();
            // The permission name is used as the key. The flag records that the request was made,
            // not whether it was granted.
            editor.putBoolean(permissionsRequired[0], true);
            editor.commit();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_CALLBACK_CONSTANT) {
            //check if all permissions are granted
            boolean allgranted = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {

                    allgranted = true;
                } else {
                    allgranted = false;
                    break;
                }
            }
        }
    }
}
