/*
 * Runs the launch screen: it asks for the phone-state permission and, once it is granted, loads
 * company details and then mobile settings from the web service before deciding whether to open
 * the login screen. The two requests are chained. The company-details callback starts the settings
 * call. The progress dialog shown before the first request is dismissed in the settings callbacks
 * or on an earlier failure. Company details are saved through PrefManager, and the reseller number
 * is put into AppController for other screens. A denied permission, a non-zero status, missing
 * login access or a declined forced update stops the flow before login.
 */
package com.EvleNex.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.EvleNex.R;
import com.EvleNex.controller.AppController;
import com.EvleNex.utils.CustomAlertDialog;
import com.EvleNex.utils.PrefManager;
import com.EvleNex.utils.Utitlity;
import com.EvleNex.web_service.APIService;
import com.EvleNex.web_service.RetrofitBuilder;
import com.EvleNex.web_service.model.GetCompanyDetailResponseBean;
import com.EvleNex.web_service.model.GetMobileSettingResponseBEan;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {

    public Context context;
    /**
     * Fallback version used in the update check when the package lookup in CallAPIMobileSEtting
     * fails.
     */
    String version = "1.0";
    public TextView txtCopyRight;
    public PrefManager prefManager;
    public ProgressDialog progressDialog;
    /**
     * Request code echoed back to onRequestPermissionsResult, where it selects the branch that
     * continues startup.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 0;
    /**
     * json holds the company-detail response as it was serialized for PrefManager.
     */
    String json, comopnayDetal;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        bindView();
        AppController.imeiNumber = "123";
        // Startup waits on this request; the result arrives in onRequestPermissionsResult, which
        // is what starts the network calls.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
    }

    private void bindView() {
        this.context = SplashActivity.this;
        txtCopyRight = findViewById(R.id.txt_copyRight);
        // The dialog is created here but first shown in Call_CompanyDetails, so bindView must run
        // before any request.
        progressDialog = Utitlity.getInstance().getProgressDialog(context, "Loading...");
    }

    private void Call_CompanyDetails() {
        try {
            APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            HashMap<String, String> hashMap = new HashMap<>();
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("ActionName", "GetCompanyDetails");
                jsonObject.put("MemberID", "COMPANY");
                // The server reads a single form field, RequestJson, which holds the JSON action
                // payload.
                hashMap.put("RequestJson", jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Left open on success; the callbacks of CallAPIMobileSEtting dismiss it, so both
            // requests share one loading indicator.
            progressDialog.show();
            apiService.getCompanyDetail(AppController.subDomain, hashMap).enqueue(new Callback<GetCompanyDetailResponseBean>() {
                @Override
                public void onResponse(Call<GetCompanyDetailResponseBean> call, Response<GetCompanyDetailResponseBean> response) {
                    if (response != null && response.body() != null) {
                        // Status "0" means success; any other code shows the server's message and
                        // ends the flow on this screen.
                        if (response.body().getStatusCode().equals("0")) {
                            try {
                                txtCopyRight.setText(Html.fromHtml(response.body().getData().get(0).getCopyright()));
                                prefManager = new PrefManager(SplashActivity.this);
                                Gson gson = new Gson();
                                AppController.resellerMsrNo = response.body().getData().get(0).getMsrNo();
                                // The whole response body is stored as JSON so it can be rebuilt
                                // into the bean from preferences later.
                                json = gson.toJson(response.body(), GetCompanyDetailResponseBean.class);
                                prefManager.setCompanyDetail(json);
                                // The settings request is started from here, so it runs only after
                                // company details succeed.
                                CallAPIMobileSEtting();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            progressDialog.dismiss();
                            Utitlity.getInstance().showToast(context, "" + response.body().getMessage());
                        }
                    } else {
                        // A null response or body only closes the dialog; no message is shown and
                        // navigation does not proceed.
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<GetCompanyDetailResponseBean> call, Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(context, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the login screen after a 3000 ms delay and finishes this activity so Back does not
     * return to the splash.
     */
    public void runSplash() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                finish();
            }
        }, 3000);
    }

    public void CallAPIMobileSEtting() {
        try {
            // The installed versionName replaces the default and is compared with the server's
            // version below.
            PackageInfo pInfo = this.context.getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
        JSONObject jsonObject = new JSONObject();
        // The device's Android ID is sent as DeviceID in the settings request.
        String androidId = Settings.Secure.getString(
                getContentResolver(),
                Settings.Secure.ANDROID_ID
        );
        try {
            jsonObject.put("ActionName", "GetMobileSetting");
            jsonObject.put("AppType", "B2B");
            jsonObject.put("OsType", "Android");
            jsonObject.put("DeviceID", androidId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("RequestJson", jsonObject.toString());
        apiService.getMObileSetting(AppController.subDomain, hashMap).enqueue(new Callback<GetMobileSettingResponseBEan>() {
            @Override
            public void onResponse(Call<GetMobileSettingResponseBEan> call, Response<GetMobileSettingResponseBEan> response) {
                // Dismissed first because this is the last request of the startup chain, whatever
                // its outcome.
                progressDialog.dismiss();
                if (response != null && response.body() != null) {
                    // A non-zero status shows a dialog that cannot be cancelled, and pressing its
                    // button finishes the activity.
                    if (!response.body().getStatusCode().equals("0")) {
                        Utitlity.getInstance().ShowDialogNoCancable(context, "", "Ok", response.body().getMessage(), new DialogClickListner() {
                            @Override
                            public void onDialogClick(boolean isPositive) {
                                finish();
                            }
                        });
                    } else if (!response.body().getData().get(0).getIsLoginAccess().equalsIgnoreCase("true")) {
                        // When the first data entry's IsLoginAccess is not "true" (case ignored),
                        // a snackbar shows the message and the user stays on this screen.
                        Utitlity.getInstance().showSnackBar(response.body().getMessage(), SplashActivity.this);
                    } else if (Double.parseDouble(version) < Double.parseDouble(response.body().getData().get(0).getVersionName())) {
                        new CustomAlertDialog(context, "Update Available", "Not now", "Upgrade Now", response.body().getData().get(0).getForceUpdateMessage(), new DialogClickListner() {
                            @Override
                            public void onDialogClick(boolean isPositive) {
                                if (isPositive) {
                                    String appPackageName = getPackageName();
                                    try {
                                        // Opens the store listing through the store app's URI
                                        // scheme; if no activity handles it, the web listing is
                                        // opened instead.
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                    } catch (ActivityNotFoundException anfe) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                    }
                                } else {
                                    // Declining a forced update closes this screen; declining an
                                    // optional one continues to login through runSplash.
                                    if (response.body().getData().get(0).getIsForceUpdate().equalsIgnoreCase("True")) {
                                        finish();
                                    } else {
                                        runSplash();
                                    }
                                }
                            }
                        }).show();
                    } else {
                        runSplash();
                    }
                }
            }

            @Override
            public void onFailure(Call<GetMobileSettingResponseBEan> call, Throwable t) {
                progressDialog.dismiss();
                // A network failure leaves the user on the splash screen with the error text in a
                // snackbar.
                Utitlity.getInstance().showSnackBar(t.getMessage(), SplashActivity.this);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_PHONE_STATE: {
                // One permission was requested, so exactly one granted result is required; an
                // empty result array, as when the request is interrupted, counts as denial.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Call_CompanyDetails();
                } else {
                    // On denial, a dialog that cannot be cancelled is shown; its button finishes
                    // the activity and ends the process with System.exit.
                    Utitlity.getInstance().ShowDialogNoCancable(context, "Alert..!", "Ok", "Please Allow all permissions After use this app \n Thank Your...!", new DialogClickListner() {
                        @Override
                        public void onDialogClick(boolean isPositive) {
                            SplashActivity.this.finish();
                            System.exit(0);
                        }
                    });
                }
            }
        }
    }
}
