/*
 * Runs an AEPS flow: it restores the saved login profile, fetches the agent's bank list and status
 * from the server, and lets the user pick a bank, a transaction type and a fingerprint device.
 * Pressing scan validates the Aadhaar and mobile fields and checks that the chosen RD service app
 * is installed. It then launches that app's UIDAI capture intent with PID options. The captured
 * PID XML returns in onActivityResult, which uses the selections saved by callDevice to post one
 * of three transaction types to the same submit endpoint. Success opens a receipt, mini statement
 * or cash withdrawal screen; other outcomes show a dialog or a toast.
 */
package com.EvleNex.AEPS;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.EvleNex.AEPS.Adapter.AdapterBankSpinner;
import com.EvleNex.R;
import com.EvleNex.activity.DialogClickListner;
import com.EvleNex.controller.AppController;
import com.EvleNex.utils.PrefManager;
import com.EvleNex.utils.Utitlity;
import com.EvleNex.web_service.APIService;
import com.EvleNex.web_service.RetrofitBuilder;
import com.EvleNex.web_service.model.GEtCashwidthawalResponseBean;
import com.EvleNex.web_service.model.GetAEPSMiniStatementResponseBean;
import com.EvleNex.web_service.model.GetAEPSTransactionResponseBean;
import com.EvleNex.web_service.model.GetAgentDetailsResponseBean;
import com.EvleNex.web_service.model.GetOTPResponseBean;
import com.google.gson.Gson;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The three spinners are read by position, and index 0 of each is a placeholder, so real entries
 * start at 1.
 */
public class AEPSActivity extends AppCompatActivity {


    /**
     * Filled from the agent-details response in server order; spinner position p maps to
     * bankListMain.get(p - 1) because of the placeholder row.
     */
    private List<GetAgentDetailsResponseBean.BanksBean> bankListMain;
    private SearchableSpinner sp_Bank;
    Spinner sp_TransType, sp_BioMaticDevice;
    private EditText edtAdharNumber, edtAmount;
    private GetAgentDetailsResponseBean.AgentBean agentDetails;
    private TextView txtResponse, txtAPIResponse;
    /**
     * The order of entries matters: index 3 is tested by number and the strings are compared in
     * onActivityResult and the request builders.
     */
    ArrayList<String> transactionTypeList;
    ArrayList<String> deviceList;
    private EditText edtCustomerMobiel;
    /**
     * Snapshot of the user's choices taken by callDevice, read after the external capture app
     * returns, when the form fields may no longer be trusted as the source.
     */
    private String biomatic, addharNumber, mobile, trnsactionType, bankName, bankId;
    public ProgressDialog progressDialog;

    /**
     * Wires the layout, starts the agent-details request and attaches the scan handler, which is
     * the only caller of callDevice.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_a_e_p_s);
        Button button = findViewById(R.id.btnScan);
        txtResponse = findViewById(R.id.txtResponse);

        // bindView must run first: it creates progressDialog and loads
        // AppController.loginRespones, and getAgentDetails uses both at once.
        bindView();
        getAgentDetails();
        //Validate input, then call the biometric device
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the trimmed length is checked: "123456789012" passes, while " 1234 5678
                // 9012 " trims to 14 characters and fails.
                if (edtAdharNumber.getText().toString() != null && edtAdharNumber.getText().toString().trim().length() == 12) {
                    if (edtCustomerMobiel.getText().toString() != null && edtCustomerMobiel.getText().toString().trim().length() == 10) {

                        //Check Bank Validation
                        int bankPosition = sp_Bank.getSelectedItemPosition();
                        // Before the bank request fills the spinner it has no adapter and reports
                        // position -1, so the scan stops here with "Select Bank".
                        if (bankPosition > 0) {
                            //Check Transaction Type
                            int transactionPos = sp_TransType.getSelectedItemPosition();
                            if (transactionPos > 0) {

                                // Position 3 is "Cash Withdraw", which needs an amount of at least
                                // 3 trimmed characters, so "100" passes and "50" fails; the other
                                // types skip this check and never send an amount.
                                if (transactionPos == 3 && (edtAmount.getText().toString() == null || edtAmount.getText().toString().trim().length() < 3)) {

                                    edtAmount.setError("Enter Valid Amount");
                                } else {
                                    String packageName;
                                    //Check Biomatic Device Validation
                                    int deviceposition = sp_BioMaticDevice.getSelectedItemPosition();
                                    // Positions map to packages in the same order as deviceList in
                                    // bindView, and callDevice maps the names to packages again.
                                    // With position 5, or any value above 4, the last package is
                                    // used, so a new device needs changes in all three places.
                                    if (deviceposition > 0) {
                                        if (deviceposition == 1) {
                                            packageName = "com.mantra.rdservice";
                                        } else if (deviceposition == 2) {
                                            packageName = "com.scl.rdservice";
                                        } else if (deviceposition == 3) {
                                            packageName = "com.secugen.rdservice";
                                        } else if (deviceposition == 4) {
                                            packageName = "com.precision.pb510.rdservice";
                                        } else {
                                            packageName = "com.acpl.registersdk";

                                        }
                                        //Check if RD service is installed


                                        PackageManager pm = getPackageManager();
                                        // All the values are passed as strings now and stored by
                                        // callDevice, because the capture result arrives later
                                        // through onActivityResult.
                                        if (isPackageInstalled(packageName, pm)) {
                                            callDevice(edtAdharNumber.getText().toString().trim(), edtCustomerMobiel.getText().toString().trim(), bankListMain.get(bankPosition - 1).getBankName(), bankListMain.get(bankPosition - 1).getBankid()
                                                    , deviceList.get(deviceposition), transactionTypeList.get(transactionPos));

                                        } else {
                                            String finalPackgeName = packageName;
                                            Utitlity.getInstance().ShowDialogNoCancable(AEPSActivity.this, "Driver Not Found...!", "No", "Download", "RD Service Not Available", new DialogClickListner() {
                                                @Override
                                                public void onDialogClick(boolean b) {
                                                    // On the positive choice, opens the Play Store
                                                    // listing for the missing package; if no app handles
                                                    // the market scheme, ActivityNotFoundException leads
                                                    // to the web listing instead.
                                                    if (b) {
                                                        try {
                                                            startActivity(new Intent(Intent.ACTION_VIEW,
                                                                    Uri.parse("market://details?id=" + finalPackgeName)));
                                                        } catch (ActivityNotFoundException exception) {
                                                            startActivity(new Intent(Intent.ACTION_VIEW,
                                                                    Uri.parse("https://play.google.com/store/apps/details?id=" + finalPackgeName)));
                                                        }
                                                    }
                                                }
                                            });

                                        }

                                    } else {
                                        showToast("Select Device");
                                    }
                                }

                            } else {
                                showToast("Select Transaction Type");
                            }
                        } else {
                            showToast("Select Bank");

                        }
                    } else {
                        edtCustomerMobiel.setError("Enter Valid Mobile Number");
                    }

                } else {
                    edtAdharNumber.setError("Enter Valid Aadhar Number");
                }
            }
        });
    }


    /**
     * Check if package is installed or not ie RD Service Driver
     */
    private boolean isPackageInstalled(String packageName, PackageManager pm) {
        // getPackageInfo throws NameNotFoundException when no package by that name is installed,
        // and that is the only signal this check uses.
        try {
            pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * for Display Toast Message
     */
    private void showToast(String meesage) {
        // Concatenating with "" turns a null message, such as a Throwable without one, into the
        // text "null" rather than handing null to makeText.
        Toast.makeText(AEPSActivity.this, "" + meesage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Getting bank List and Other details From API CAll
     */

    private void getAgentDetails() {
        // Posts the stored token to the validate endpoint. On "success" it fills the bank spinner
        // and stores the agent. On "regrequired" a dialog leads to registration. On any other
        // status a snackbar shows the server message.
        try {
            //Call Loading
            progressDialog.show();

            HashMap<String, String> hashMap = new HashMap<>();
            // Relies on bindView having already set AppController.loginRespones from preferences.
            hashMap.put("token", AppController.loginRespones.getApiToken());
            RetrofitBuilder.getRetrofitInstance().create(APIService.class).getAEPSAgentDetails("/api/aeps/validate/service", hashMap).enqueue(new Callback<GetAgentDetailsResponseBean>() {
                @Override
                public void onResponse(Call<GetAgentDetailsResponseBean> call, Response<GetAgentDetailsResponseBean> response) {

                    //Hide Progress Dialog
                    progressDialog.dismiss();

                    //Check If Respnse is Success bAnk Nd other details Available then Fill details into UI
                    if (response.body() != null && response.body().getStatus().equalsIgnoreCase("success")) {
                        //Parse Bank List
                        if (response.body().getBanks() != null && response.body().getBanks().size() > 0) {
                            // Kept as a field so that the scan handler can turn a spinner position
                            // back into a bank name and id.
                            bankListMain = response.body().getBanks();


                            ArrayList<String> bankNameList = new ArrayList<>();
                            // The placeholder at index 0 is why the scan handler subtracts 1; with
                            // banks [A, B] the spinner shows [Select Bank, A, B].
                            bankNameList.add("Select Bank");

                            for (GetAgentDetailsResponseBean.BanksBean banksBean : bankListMain) {
                                bankNameList.add(banksBean.getBankName());
                            }
                            AdapterBankSpinner adapterBankSpinner = new AdapterBankSpinner(AEPSActivity.this, R.layout.layout_spinner_dialog, bankNameList, sp_Bank);
                            sp_Bank.setAdapter(adapterBankSpinner);
                        }

                        //Parse Agent  Details  Here
                        if (response.body().getAgent() != null) {
                            agentDetails = response.body().getAgent();
                        }


                    }


                    // This is tested apart from the success branch, so a "success" response also
                    // reaches the else below and shows its message in a snackbar.
                    if (response.body() != null && response.body().getStatus().equalsIgnoreCase("regrequired")) {

                        Utitlity.getInstance().ShowDialogNoCancable(AEPSActivity.this, "Alert", "Ok", "" + response.body().getMessage(), new DialogClickListner() {
                            @Override
                            public void onDialogClick(boolean b) {
                                //open AEPs Registration
                                if (response.body().getStates() != null && response.body().getStates().size() > 0) {
                                    Intent intent = new Intent(AEPSActivity.this, AEPSBoardActivity.class);
                                    ArrayList<GetAgentDetailsResponseBean.StatesBean> statesBeans = new ArrayList<>();
                                    statesBeans.addAll(response.body().getStates());
                                    intent.putExtra("stateList", statesBeans);
                                    startActivity(intent);
                                    // Finishing removes this screen from the back stack, so
                                    // backing out of registration does not return to an unusable
                                    // form.
                                    AEPSActivity.this.finish();
                                } else {
                                    showToast("State Not available");
                                }


                            }
                        });
                    } else {
                        Utitlity.getInstance().showSnackBar(response.body() != null ? response.body().getMessage() : "Response Not available", AEPSActivity.this);
                    }
                }

                @Override
                public void onFailure(Call<GetAgentDetailsResponseBean> call, Throwable t) {
                    //Hide Dialog
                    progressDialog.dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * For Binding Views && SPinner Code
     */

    private void bindView() {
        // Besides binding views, this method restores the login profile into
        // AppController.loginRespones, and every request reads the token from it.
        progressDialog = Utitlity.getInstance().getProgressDialog(this, "Please wait");
        sp_Bank = findViewById(R.id.sp_Bank);
        sp_TransType = findViewById(R.id.sp_TransType);
        sp_BioMaticDevice = findViewById(R.id.sp_BioMaticDevice);

        edtAdharNumber = findViewById(R.id.edtAdharNumber);
        edtAmount = findViewById(R.id.edtAmount);

        txtAPIResponse = findViewById(R.id.txtAPIResponse);
        edtCustomerMobiel = findViewById(R.id.edtCustomerMobiel);

        transactionTypeList = new ArrayList<>();
        deviceList = new ArrayList<>();
        // Renaming or reordering these entries must be matched in the scan handler, the spinner
        // listener, onActivityResult and the "type" selection in each request method.
        transactionTypeList.add("Select Transaction Type");
        transactionTypeList.add("Balance Inquiry");
        transactionTypeList.add("Mini Statement");
        transactionTypeList.add("Cash Withdraw");

        // Positions 1 to 5 match the package chain in the scan handler; callDevice matches the
        // names case-insensitively and they are sent lowercased as the device field.
        deviceList.add("Select Device");
        deviceList.add("Mantra");
        deviceList.add("Morpho");
        deviceList.add("Secugen");
        deviceList.add("Precision");
        deviceList.add("StarTek");

        AdapterBankSpinner adapterBankSpinner = new AdapterBankSpinner(AEPSActivity.this, R.layout.layout_spinner_dialog, transactionTypeList, sp_TransType);
        AdapterBankSpinner adapterBankSpinnerDevice = new AdapterBankSpinner(AEPSActivity.this, R.layout.layout_spinner_dialog, deviceList, sp_BioMaticDevice);
        sp_TransType.setAdapter(adapterBankSpinner);
        sp_BioMaticDevice.setAdapter(adapterBankSpinnerDevice);

        sp_TransType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Index 3 is "Cash Withdraw". Hiding the field does not clear its text, but only
                // the cash withdrawal request reads it.
                if (i == 3) {
                    edtAmount.setVisibility(View.VISIBLE);
                } else {
                    edtAmount.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        PrefManager prefManager = new PrefManager(this);
        // The "CompletedProfile_" preference holds the profile as JSON, parsed here into a
        // GetOTPResponseBean.UserBean.
        AppController.loginRespones = new Gson().fromJson(prefManager.getString("CompletedProfile_"), GetOTPResponseBean.UserBean.class);


    }


    /**
     * Fire Intent For BIo Metric Device According to model
     */
    private void callDevice(String addharNumber, String mobile, String bankName, String bankId, String biomatic, String trnsactionType) {
        // The values are stored in fields because onActivityResult and the request methods run
        // after the capture app returns and take only the PID data as a parameter.
        this.addharNumber = addharNumber;
        this.mobile = mobile;
        this.bankName = bankName;
        this.bankId = bankId;
        this.biomatic = biomatic;
        this.trnsactionType = trnsactionType;
        // RD service PID options asking for one fingerprint (fCount 1), with iCount and pCount at
        // zero, PID version 2.0 and a capture timeout of 10000 ms.
        String PID_OPTIONS = "<PidOptions  ver=\"2.0\"><Opts fCount=\"1\" fType=\"0\" iCount=\"0\"  iType=\"0\" pCount=\"0\"  pType=\"0\" format=\"0\" pidVer=\"2.0\"  timeout=\"10000\"  otp=\"\" wadh=\"\" posh=\"UNKNOWN\"  env=\"P\"/> <Demo></Demo><CustOpts> <Param name=\"\"  value=\"\" /> </CustOpts></PidOptions> ";
        // This is the UIDAI RD service fingerprint capture action. setPackage pins the intent to
        // one vendor app, so the system does not ask which app to use.
        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
        // Maps the display name back to a package and must agree with the position chain in the
        // scan handler; "Morpho" maps to com.scl.rdservice in both. Any other name, including
        // "StarTek", uses the last package.
        if (this.biomatic.equalsIgnoreCase("Morpho")) {
            intent.setPackage("com.scl.rdservice");
        } else if (this.biomatic.equalsIgnoreCase("Mantra")) {
            intent.setPackage("com.mantra.rdservice");
        } else if (this.biomatic.equalsIgnoreCase("Secugen")) {
            intent.setPackage("com.secugen.rdservice");
        } else if (this.biomatic.equalsIgnoreCase("Precision")) {
            intent.setPackage("com.precision.pb510.rdservice");
        } else {
            intent.setPackage("com.acpl.registersdk");
        }
        intent.putExtra("PID_OPTIONS", PID_OPTIONS);
        // Request code 1 is the value onActivityResult checks for.
        startActivityForResult(intent, 1);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled, so a cancelled capture does nothing and the next scan
        // overwrites the saved fields. If data is null, the exception is caught below and its
        // message is toasted.
        if (requestCode == 1) {
            try {
                if (resultCode == RESULT_OK) {
                    String result = data.getStringExtra("PID_DATA");
                    // Routes by the type string saved in callDevice; any type other than the first
                    // two goes to cash withdrawal.
                    if (trnsactionType.equalsIgnoreCase("Balance Inquiry")) {
                        CallAPIForAEPSBalanceInquary(result);
                    } else if (trnsactionType.equalsIgnoreCase("Mini Statement")) {
                        CallAPIForAEPSMiniStatement(result);
                    } else {
                        CallAPIForAEPSCashwidrawal(result);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

    }


    /**
     * API CALL FOR AEPS Balance Inquary
     */
    private void CallAPIForAEPSBalanceInquary(String pidData) {
        try {

            // If the PID XML contains any of these three errCode attributes, no request is made
            // and a device dialog is shown. A null pidData throws here and is caught at the end
            // with a toast.
            if (!pidData.contains("errCode=\"1012\"") && !pidData.contains("errCode=\"1004\"") && !pidData.contains("errCode=\"720\"")) {
                APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
                HashMap<String, String> hashMap = new HashMap<>();
                if (trnsactionType.equalsIgnoreCase("Balance Inquiry")) {
                    hashMap.put("type", "balenquiry");
                } else if (trnsactionType.equalsIgnoreCase("Mini Statement")) {
                    hashMap.put("type", "ministmnt");
                } else {
                    hashMap.put("type", "cashwdrwl");
                    hashMap.put("amount", edtAmount.getText().toString().trim());
                }
                hashMap.put("token", AppController.loginRespones.getApiToken());
                hashMap.put("latitude", "12.3456");
                hashMap.put("longitude", "11.3456");
                hashMap.put("aadharcard", addharNumber);
                hashMap.put("mobile", mobile);
                hashMap.put("bank_id", bankId);
                hashMap.put("bankname", bankName);
                hashMap.put("deviceResponse", pidData);
                // The display name is sent lowercased, so "Mantra" becomes "mantra".
                hashMap.put("device", biomatic.toLowerCase());
                hashMap.put("deviceSrno", "1002020000");


                progressDialog.show();
                apiService.getAEPSTrnsaction("/api/aeps/transaction/submit", hashMap).enqueue(new Callback<GetAEPSTransactionResponseBean>() {
                    @Override
                    public void onResponse(Call<GetAEPSTransactionResponseBean> call, Response<GetAEPSTransactionResponseBean> response) {
                        progressDialog.dismiss();
                        // Logs the body as JSON; a null body logs the text "null".
                        Log.d("responseAEPS", new Gson().toJson(response.body(), GetAEPSTransactionResponseBean.class));
                        if (response != null && response.body() != null && response.body().getStatus().equalsIgnoreCase("Success")) {
                            //Open New Page For Balance Inquary Success
                            Intent intent = new Intent(AEPSActivity.this, AEPSReceiptActivity.class);
                            // The whole response bean travels as the extra. Finishing means back
                            // from the receipt does not return to this form.
                            intent.putExtra("data", response.body());

                            startActivity(intent);
                            AEPSActivity.this.finish();


                        } else {

                            try {

                                // Falls back to fixed text when the body or its message is null,
                                // so the dialog does not show "null".
                                String message = response.body() != null ? (response.body().getMessage() == null ? "Response not available" : response.body().getMessage()) : "Response Not available";
                                Utitlity.getInstance().ShowDialogNoCancable(AEPSActivity.this, "Alert", "Ok", "" + message, new DialogClickListner() {
                                    @Override
                                    public void onDialogClick(boolean b) {

                                    }
                                });
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<GetAEPSTransactionResponseBean> call, Throwable t) {
                        progressDialog.dismiss();
                        // showToast turns a missing throwable message into "null".
                        showToast(t.getMessage());
                    }
                });
            } else {
                Utitlity.getInstance().ShowDialogNoCancable(this, "Alert....!", "Ok", "Device not connected properly", new DialogClickListner() {
                    @Override
                    public void onDialogClick(boolean b) {

                    }
                });

            }


        } catch (Exception e) {
            e.printStackTrace();
            showToast(e.getMessage());
        }


    }

    /**
     * API For AEPS Mini Statement
     */
    private void CallAPIForAEPSMiniStatement(String pidData) {
        // Uses the same endpoint and fields as the balance inquiry but parses the reply as a mini
        // statement. On success with rows, it opens MiniStatementActivity with the rows and the
        // closing balance.
        try {

            if (!pidData.contains("errCode=\"1012\"") && !pidData.contains("errCode=\"1004\"") && !pidData.contains("errCode=\"720\"")) {
                // The dialog is shown before the request map is built; both callbacks dismiss it.
                progressDialog.show();
                APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
                HashMap<String, String> hashMap = new HashMap<>();
                if (trnsactionType.equalsIgnoreCase("Balance Inquiry")) {
                    hashMap.put("type", "balenquiry");
                } else if (trnsactionType.equalsIgnoreCase("Mini Statement")) {
                    hashMap.put("type", "ministmnt");
                } else {
                    hashMap.put("type", "cashwdrwl");
                    hashMap.put("amount", edtAmount.getText().toString().trim());

                }
                hashMap.put("token", AppController.loginRespones.getApiToken());
                hashMap.put("latitude", "12.3456");
                hashMap.put("longitude", "11.3456");
                hashMap.put("aadharcard", addharNumber);
                hashMap.put("mobile", mobile);
                hashMap.put("bank_id", bankId);
                hashMap.put("bankname", bankName);
                hashMap.put("deviceResponse", pidData);
                hashMap.put("device", biomatic.toLowerCase());
                hashMap.put("deviceSrno", "1002020000");


                apiService.getBalanceInquary("/api/aeps/transaction/submit", hashMap).enqueue(new Callback<GetAEPSMiniStatementResponseBean>() {
                    @Override
                    public void onResponse(Call<GetAEPSMiniStatementResponseBean> call, Response<GetAEPSMiniStatementResponseBean> response) {
                        progressDialog.dismiss();

                        if (response != null && response.body() != null && response.body().getStatus().equalsIgnoreCase("Success")) {
                            ArrayList<GetAEPSMiniStatementResponseBean.DataBean.MiniStatementStructureModelBean> miniStatementList = new ArrayList<>();
                            try {
                                // A success reply with missing or empty statement rows takes the
                                // dialog branch instead of opening an empty statement screen.
                                if (response.body() != null && response.body().getData() != null && response.body().getData().getMiniStatementStructureModel() != null && response.body().getData().getMiniStatementStructureModel().size() > 0 && response.body().getStatus().equalsIgnoreCase("Success")) {
                                    //Open New Page For Mini Statement Success
                                    Intent intent = new Intent(AEPSActivity.this, MiniStatementActivity.class);
                                    // The rows are copied into an ArrayList so the list can be
                                    // passed as one intent extra.
                                    miniStatementList.addAll(response.body().getData().getMiniStatementStructureModel());
                                    intent.putExtra("data", miniStatementList);
                                    // The balance is passed as its own extra because the statement
                                    // screen receives only the rows under "data".
                                    intent.putExtra("closingBalance", response.body().getData().getBalanceAmount());
                                    startActivity(intent);
                                    AEPSActivity.this.finish();
                                } else {
                                    Utitlity.getInstance().ShowDialogNoCancable(AEPSActivity.this, "Alert", "Ok", "" + response.body().getMessage(), new DialogClickListner() {
                                        @Override
                                        public void onDialogClick(boolean b) {

                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.getMessage();
                                showToast("Response " + e.getMessage());
                            }


                        } else {
                            // A non-success status shows the server message, or fixed text when
                            // the body is null.
                            Utitlity.getInstance().ShowDialogNoCancable(AEPSActivity.this, "Alert", "Ok", "" + (response.body() != null ? response.body().getMessage() : "Response Not available"), new DialogClickListner() {
                                @Override
                                public void onDialogClick(boolean b) {

                                }
                            });
                        }

                    }

                    @Override
                    public void onFailure(Call<GetAEPSMiniStatementResponseBean> call, Throwable t) {
                        progressDialog.dismiss();
                        showToast(t.getMessage());
                    }
                });
            } else {
                Utitlity.getInstance().ShowDialogNoCancable(this, "Alert....!", "Ok", "Device not connected properly", new DialogClickListner() {
                    @Override
                    public void onDialogClick(boolean b) {

                    }
                });
            }


        } catch (Exception e) {
            e.printStackTrace();
            showToast(e.getMessage());
        }


    }


    /**
     * API For AEPS Cash Widrawal
     */
    private void CallAPIForAEPSCashwidrawal(String pidData) {
        // Unlike the other two flows, success here does not finish this activity, so back from the
        // withdrawal screen returns to the filled form.
        try {
            if (!pidData.contains("errCode=\"1012\"") && !pidData.contains("errCode=\"1004\"") && !pidData.contains("errCode=\"720\"")) {
                progressDialog.show();
                APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
                HashMap<String, String> hashMap = new HashMap<>();
                if (trnsactionType.equalsIgnoreCase("Balance Inquiry")) {
                    hashMap.put("type", "balenquiry");
                } else if (trnsactionType.equalsIgnoreCase("Mini Statement")) {
                    hashMap.put("type", "ministmnt");
                } else {
                    hashMap.put("type", "cashwdrwl");
                    // This is the trimmed amount text that the scan handler required to be at
                    // least 3 characters long.
                    hashMap.put("amount", edtAmount.getText().toString().trim());
                }
                hashMap.put("token", AppController.loginRespones.getApiToken());
                hashMap.put("latitude", "12.3456");
                hashMap.put("longitude", "11.3456");
                hashMap.put("aadharcard", addharNumber);
                hashMap.put("mobile", mobile);
                hashMap.put("bank_id", bankId);
                hashMap.put("bankname", bankName);
                hashMap.put("deviceResponse", pidData);
                hashMap.put("device", biomatic.toLowerCase());
                hashMap.put("deviceSrno", "1002020000");

                apiService.getAEPSCashWidrawal("/api/aeps/transaction/submit", hashMap).enqueue(new Callback<GEtCashwidthawalResponseBean>() {
                    @Override
                    public void onResponse(Call<GEtCashwidthawalResponseBean> call, Response<GEtCashwidthawalResponseBean> response) {
                        progressDialog.dismiss();


                        // The success check is case-insensitive, so both "Success" and "SUCCESS"
                        // open the withdrawal screen.
                        if (response != null && response.body() != null && response.body().getStatus().equalsIgnoreCase("Success")) {
                            Log.d("cashwirdrwaREs", new Gson().toJson(response.body(), GEtCashwidthawalResponseBean.class));
                            //Open New Page For Cash Widrawal Success
                            Intent intent = new Intent(AEPSActivity.this, AEPSCashWithdrawalActivity.class);
                            intent.putExtra("data", response.body());
                            startActivity(intent);
                        } else {

                            Utitlity.getInstance().ShowDialogNoCancable(AEPSActivity.this, "Alert", "Ok", "" + (response.body() != null ? response.body().getMessage() : "Response Not available"), new DialogClickListner() {
                                @Override
                                public void onDialogClick(boolean b) {

                                }
                            });
                        }

                    }

                    @Override
                    public void onFailure(Call<GEtCashwidthawalResponseBean> call, Throwable t) {
                        progressDialog.dismiss();
                        showToast(t.getMessage());
                    }
                });
            } else {
                // Uses the same three errCode checks as the other two request methods, so a change
                // to this list must be made in all three.
                Utitlity.getInstance().ShowDialogNoCancable(this, "Alert....!", "Ok", "Device not connected properly", new DialogClickListner() {
                    @Override
                    public void onDialogClick(boolean b) {

                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast(e.getMessage());
        }


    }


}
