/*
 * Shares one lazily created instance that screens use for progress and alert dialogs, toasts and
 * snackbars, field checks, date reformatting and request helpers. rechargeRequest and
 * billFetchRequest both build a form map that starts with an API token, then show a
 * non-cancellable progress dialog. They enqueue the call on the shared Retrofit client and dismiss
 * the dialog in either callback. The token comes from the in-memory login in AppController; when
 * that is missing, it falls back to the profile JSON stored by PrefManager, which is then cached
 * back.
 */
package com.EvleNex.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.EvleNex.activity.DialogClickListner;
import com.EvleNex.activity.RechargeStatusActivity;
import com.EvleNex.controller.AppController;
import com.EvleNex.web_service.APIService;
import com.EvleNex.web_service.RetrofitBuilder;
import com.EvleNex.web_service.model.GetOTPResponseBean;
import com.EvleNex.web_service.model.GetOperatorBillFetchResponseBean;
import com.EvleNex.web_service.model.GetRechargeResponesBean;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shared dialogs, messages, field checks, and the recharge and bill-fetch requests.
 */
public class Utitlity {
    private static Utitlity instance;

    /**
     * Synchronized so that two threads on first use cannot each create their own instance.
     */
    public static synchronized Utitlity getInstance() {
        if (instance == null) {
            instance = new Utitlity();
        }
        return instance;
    }

    public ProgressDialog getProgressDialog(Context context, String message) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        // Not cancellable by the user, so whoever shows it must dismiss it.
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    public void showToast(Context context, String message) {
        Toast.makeText(context, message == null ? "" : message, Toast.LENGTH_SHORT).show();
    }

    public void showSnackBar(String message, Activity activity) {
        // Without an activity there is no content view to attach to, so nothing is shown.
        if (activity == null) {
            return;
        }
        // android.R.id.content is the activity's root content view, so the bar appears on the
        // current screen.
        Snackbar.make(activity.findViewById(android.R.id.content), message == null ? "" : message, Snackbar.LENGTH_LONG).show();
    }

    public void showSnacbar_frg(View view, String message) {
        Snackbar.make(view, message == null ? "" : message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * One-button dialog that cannot be cancelled; the button calls the listener with true.
     */
    public void ShowDialogNoCancable(Context context, String title, String buttonText, String message, final DialogClickListner listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(buttonText, (dialog, which) -> listener.onDialogClick(true))
                .show();
    }

    /**
     * Two-button dialog that cannot be cancelled: true for the positive button, false for the
     * negative one.
     */
    public void ShowDialogNoCancable(Context context, String title, String negativeText, String positiveText, String message, final DialogClickListner listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton(negativeText, (dialog, which) -> listener.onDialogClick(false))
                .setPositiveButton(positiveText, (dialog, which) -> listener.onDialogClick(true))
                .show();
    }

    /**
     * True when the field holds text other than spaces. Callers show their own error.
     */
    public boolean checkEmpty(EditText editText) {
        // For example, "   " gives false and " a " gives true.
        return editText.getText() != null && editText.getText().toString().trim().length() > 0;
    }

    /**
     * True for a mobile number of exactly 10 digits.
     */
    public boolean checkMobile(EditText editText) {
        // A plus sign, a country prefix or an inner space fails. "+919876543210" and "98765 43210"
        // are both rejected.
        return editText.getText() != null && editText.getText().toString().trim().matches("[0-9]{10}");
    }

    public boolean checkEmailValidation(String email) {
        // A null email gives false rather than an exception.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * True when the password follows the rule: at least 6 characters with a letter, a digit and a
     * special character.
     */
    public boolean checkPasswordValidation(String password) {
        // Three lookaheads each require a letter, a digit and any other character somewhere in the
        // string, and ".{6,}" requires six or more characters. For example, "abc12!" passes, while
        // "abcdef1" fails for lack of a special character.
        return password != null && password.matches("^(?=.*[A-Za-z])(?=.*[0-9])(?=.*[^A-Za-z0-9]).{6,}$");
    }

    /**
     * "5-3-2024" (as built from a date picker) becomes "05-03-2024".
     */
    public String updateLabel(String date) {
        try {
            // Locale.US keeps digits and parsing the same whatever the device language. The
            // single-letter pattern accepts one or two digits per field.
            Date parsed = new SimpleDateFormat("d-M-yyyy", Locale.US).parse(date);
            return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(parsed);
        } catch (ParseException e) {
            // Text that cannot be parsed is returned unchanged, so callers always get a string
            // back.
            return date;
        }
    }

    public String guidNubmer() {
        return UUID.randomUUID().toString();
    }

    public String getSystemDetial() {
        return AppController.osType + " " + Build.VERSION.RELEASE;
    }

    /**
     * The first IPv4 address of this device that is not a loopback one, or "".
     */
    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // Interfaces and addresses are checked in the order the system lists them, and
                    // the first match wins. IPv6 and loopback addresses are skipped.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Adds a "Label: value" row to the layout for every value of a receipt, nested ones included.
     */
    public void showReceiptRows(LinearLayout layout, JsonElement element, String label) {
        // A JSON null, or no element at all, adds no row.
        if (element == null || element.isJsonNull()) {
            return;
        }
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                // Each object key becomes the label of its value, so inside a nested object the
                // inner keys replace the outer label.
                showReceiptRows(layout, entry.getValue(), entry.getKey());
            }
        } else if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                // Array items keep the array's own key as their label, giving one row per item.
                // For example, {"ids":[1,2]} yields "Ids: 1" and "Ids: 2".
                showReceiptRows(layout, item, label);
            }
        } else {
            TextView textView = new TextView(layout.getContext());
            // Only the first letter is upper-cased, so "amount" becomes "Amount". An empty label
            // is left alone, since substring(0, 1) would throw on it.
            String name = label.isEmpty() ? label : label.substring(0, 1).toUpperCase(Locale.US) + label.substring(1);
            textView.setText(name + ": " + element.getAsString());
            textView.setTextSize(16);
            textView.setPadding(0, 12, 0, 12);
            layout.addView(textView);
        }
    }

    /**
     * The one "RequestJson" field of a request: the given values with the action name and the
     * stored login.
     */
    public HashMap<String, String> requestJson(JSONObject jsonObject, String actionName) throws JSONException {
        // Writes into the caller's object, so that object is changed as well as wrapped. Keys the
        // caller set under these three names are overwritten.
        jsonObject.put("ActionName", actionName);
        jsonObject.put("LoginPassword", AppController.loginPassword);
        jsonObject.put("LoginID", AppController.loginId);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("RequestJson", jsonObject.toString());
        return hashMap;
    }

    private String getToken(Activity activity) {
        GetOTPResponseBean.UserBean user = AppController.loginRespones;
        // Prefers the in-memory login. Only when it, or its token, is missing is the stored
        // profile JSON parsed, and a parsed bean is cached in AppController even if it has no
        // token.
        if (user == null || user.getApiToken() == null) {
            user = new Gson().fromJson(new PrefManager(activity).getString("CompletedProfile_"), GetOTPResponseBean.UserBean.class);
            if (user != null) {
                AppController.loginRespones = user;
            }
        }
        // With no token found, the request still goes out, with an empty token field.
        return user == null || user.getApiToken() == null ? "" : user.getApiToken();
    }

    /**
     * Sends a recharge or bill payment from the wallet. An accepted one (success or pending) opens
     * the transaction status screen; a refused one shows the server's message.
     */
    public void rechargeRequest(final Activity activity, final String number, String operatorId, String circleId,
                                final String amount, String stdCode, String accountNo, String cycleNo, String pin,
                                String billFetch, String referenceId, String customerMobile, String email) {
        HashMap<String, String> request = new HashMap<>();
        // Every value is a form field. The keys must match the server's field names exactly, as in
        // referrence_id.
        request.put("token", getToken(activity));
        request.put("number", number);
        request.put("provider_id", operatorId);
        request.put("circle", circleId);
        request.put("amount", amount);
        request.put("std_code", stdCode);
        request.put("account_no", accountNo);
        request.put("cycle_no", cycleNo);
        request.put("pin", pin);
        request.put("bill_fetch", billFetch);
        request.put("referrence_id", referenceId);
        request.put("customer_mobile", customerMobile);
        request.put("email", email);
        final ProgressDialog progressDialog = getProgressDialog(activity, "Please wait");
        progressDialog.show();
        RetrofitBuilder.getRetrofitInstance().create(APIService.class)
                .getRecharge("/api/recharge/transaction", request).enqueue(new Callback<GetRechargeResponesBean>() {
            @Override
            public void onResponse(Call<GetRechargeResponesBean> call, Response<GetRechargeResponesBean> response) {
                // Dismissed before branching, so the dialog closes whatever the answer is.
                progressDialog.dismiss();
                GetRechargeResponesBean body = response.body();
                // A missing body or status becomes an empty string, which falls through to the
                // refusal branch.
                String status = body != null && body.getStatus() != null ? body.getStatus() : "";
                // Case is ignored, so "SUCCESS" and "Pending" are both accepted.
                if (status.equalsIgnoreCase("success") || status.equalsIgnoreCase("pending")) {
                    Bundle bundle = new Bundle();
                    // body cannot be null here, since an empty status never reaches this branch.
                    bundle.putString("TransID", body.getTxnid());
                    bundle.putString("RechargeStatus", status.equalsIgnoreCase("success") ? "Success" : "Pending");
                    bundle.putString("RechargeAmount", amount);
                    bundle.putString("RechargeMSG", body.getMessage());
                    bundle.putString("APIMessage", body.getMessage());
                    // The phone's own time when the answer arrived, on a 12-hour clock with AM/PM.
                    bundle.putString("tdate", new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.US).format(new Date()));
                    // For example, provider "ProviderA" with number "9876543210" gives "ProviderA
                    // 9876543210"; with no provider, only the number is shown.
                    bundle.putString("Provider", body.getProvider() == null ? number : body.getProvider() + " " + number);
                    bundle.putString("optURL", "");
                    bundle.putString("statusType", "1");
                    // A new recharge has no dispute yet.
                    bundle.putString("disupRaiseStatus", "false");
                    Intent intent = new Intent(activity, RechargeStatusActivity.class);
                    // All values travel in one bundle under the extra key "rechagStatus".
                    intent.putExtra("rechagStatus", bundle);
                    activity.startActivity(intent);
                } else {
                    // With no parsed body, Retrofit's HTTP status message is shown instead.
                    String message = body != null ? body.getMessage() : response.message();
                    // The OK button only closes the dialog; the listener does nothing.
                    ShowDialogNoCancable(activity, "Alert", "Ok", message, isPositive -> { });
                }
            }

            @Override
            public void onFailure(Call<GetRechargeResponesBean> call, Throwable t) {
                progressDialog.dismiss();
                // Network or conversion failures show the throwable's message in a snackbar.
                showSnackBar(t.getMessage(), activity);
            }
        });
    }

    /**
     * Fetches the bill for the provider's customer parameters and hands its amount and reference
     * id to the listener; a refused fetch shows the server's message.
     */
    public void billFetchRequest(final Activity activity, String providerId, JSONArray params, final BillFetchClickListner listener) {
        HashMap<String, String> request = new HashMap<>();
        request.put("token", getToken(activity));
        request.put("provider_id", providerId);
        // The whole parameter array is sent as one JSON string in a single form field.
        request.put("parametername", params.toString());
        final ProgressDialog progressDialog = getProgressDialog(activity, "Please wait");
        progressDialog.show();
        RetrofitBuilder.getRetrofitInstance().create(APIService.class)
                .getBillFetch("/api/billpay/fetch", request).enqueue(new Callback<GetOperatorBillFetchResponseBean>() {
            @Override
            public void onResponse(Call<GetOperatorBillFetchResponseBean> call, Response<GetOperatorBillFetchResponseBean> response) {
                progressDialog.dismiss();
                GetOperatorBillFetchResponseBean body = response.body();
                // Only "success" in any case counts here; unlike rechargeRequest, "pending" is
                // treated as refused.
                if (body != null && "success".equalsIgnoreCase(body.getStatus())) {
                    // Runs on the main thread because the shared client posts its callbacks there,
                    // so the listener may update views directly.
                    listener.onClick(body.getAmount(), body.getReferenceId());
                } else {
                    showSnackBar(body != null ? body.getMessage() : response.message(), activity);
                }
            }

            @Override
            public void onFailure(Call<GetOperatorBillFetchResponseBean> call, Throwable t) {
                progressDialog.dismiss();
                showSnackBar(t.getMessage(), activity);
            }
        });
    }
}
