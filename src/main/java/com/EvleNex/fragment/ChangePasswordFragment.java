/*
 * Drives one screen that either changes the login password or resets a PIN with an OTP, chosen by
 * the integer "Frag_Type" argument (101 or 102). bindView wires the views and listeners, then
 * handleChangeUI relabels the three shared input fields for the chosen mode and, for 102,
 * immediately requests an OTP. Tapping submit routes to the validator for the current mode, which
 * on success calls the matching Retrofit endpoint asynchronously. Each network call shows a
 * progress dialog and dismisses it in both callbacks, and a successful submit shows a
 * non-cancelable dialog whose button finishes the host activity.
 */
package com.EvleNex.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.EvleNex.R;
import com.EvleNex.activity.DialogClickListner;
import com.EvleNex.controller.AppController;
import com.EvleNex.utils.PrefManager;
import com.EvleNex.utils.Utitlity;
import com.EvleNex.web_service.APIService;
import com.EvleNex.web_service.RetrofitBuilder;
import com.EvleNex.web_service.model.GetChangePasswordResponseBean;
import com.EvleNex.web_service.model.GetOTPSentResponseBean;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordFragment extends Fragment implements View.OnClickListener {

    /**
     * Submit button; onClick compares the clicked view against this reference to pick the submit
     * action.
     */
    private FloatingActionButton fb_subit;
    public Context context;
    /**
     * Three inputs reused by both modes: edtOld holds the old password or the OTP, while edtNew
     * and edtCon hold the new password or PIN and its confirmation.
     */
    private EditText edtOld, edtNew, edtCon;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Mode read from the "Frag_Type" argument. 101 means password change and 102 means PIN reset;
     * any other value leaves the labels unchanged and makes submit do nothing.
     */
    private int fragmentType = 0;
    private TextInputLayout input_oldPass, input_newPass, input_ConPass;
    private TextView txtHintPassword,txtResendOTP;

    /**
     * Packs the two strings under param1 and param2 but does not set "Frag_Type", which bindView
     * reads from the same bundle, so the mode stays 0 unless that key is added.
     */
    public static ChangePasswordFragment newInstance(String param1, String param2) {
        ChangePasswordFragment fragment = new ChangePasswordFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);
        bindView(view);
        return view;
    }

    private void bindView(View view) {
        // context must be assigned here, before handleChangeUI runs, because that method reads
        // string resources through it.
        context = getActivity();

        edtCon = view.findViewById(R.id.edt_ConPass);
        edtNew = view.findViewById(R.id.edt_NewPass);
        edtOld = view.findViewById(R.id.edt_oldPass);

        fb_subit = view.findViewById(R.id.fb_submit);
        fb_subit.setOnClickListener(ChangePasswordFragment.this);

        // Bundle.getInt returns 0 when "Frag_Type" is absent, and 0 matches neither mode.
        fragmentType = getArguments().getInt("Frag_Type");
        input_oldPass = view.findViewById(R.id.input_Old_pass);
        input_newPass = view.findViewById(R.id.input_New_pass);
        input_ConPass = view.findViewById(R.id.input_Cons_pass);
        txtHintPassword = view.findViewById(R.id.hint_password);

        txtResendOTP = view.findViewById(R.id.txtResendOTP);
        // Manual OTP resend. The link is hidden in password mode, so only mode 102 can trigger it.
        txtResendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallResendOTP("send");
            }
        });

        handleChangeUI();
    }

    private void handleChangeUI() {
        // 101: password change, 102: PIN reset via OTP
        if (fragmentType == 101) {
            input_oldPass.setHint("OLD Password");
            input_newPass.setHint("New Password");
            input_ConPass.setHint("Confirm New Password");
            txtHintPassword.setText(context.getResources().getString(R.string.pass_terms));
            txtResendOTP.setVisibility(View.GONE);
        } else if (fragmentType == 102) {
            // Requests an OTP each time the view is built in PIN mode, so recreating the view
            // sends another request.
            CallResendOTP("send");
            txtResendOTP.setVisibility(View.VISIBLE);
            input_oldPass.setHint("OTP");
            input_newPass.setHint("New PIN");
            input_ConPass.setHint("Confirm New PIN");
            txtHintPassword.setText(context.getResources().getString(R.string.pin_terms));
        }
    }

    @Override
    public void onClick(View view) {
        if (view == fb_subit) {
            if (fragmentType == 101) {
                chekcValid();
            } else if (fragmentType == 102) {
                chekcValidPin();
            }
        }
    }

    /**
     * Checks the fields top to bottom and stops at the first failure, focusing that field and
     * setting an inline error. Each field needs at least 6 trimmed characters, and the
     * confirmation must equal the new password. For example, an old value of "abc12" (5 chars)
     * fails at the first step, while "abcdef", "secret1", "secret1" reaches CallSubmitAPI.
     */
    private void chekcValid() {
        if (checkEmpty(edtOld) && edtOld.getText().toString().trim().length() >= 6) {
            if (checkEmpty(edtNew) && edtNew.getText().toString().trim().length() >= 6) {
                if (checkEmpty(edtCon) && edtCon.getText().toString().trim().length() >= 6) {
                    if (edtCon.getText().toString().trim().equals(edtNew.getText().toString().trim())) {
                        CallSubmitAPI(edtOld.getText().toString().trim(), edtNew.getText().toString().trim());
                    } else {
                        Utitlity.getInstance().showSnackBar("Password Not Matched...", getActivity());
                    }
                } else {
                    edtCon.requestFocus();
                    edtCon.setError("Enter Valid New Password");
                }
            } else {
                edtNew.requestFocus();
                edtNew.setError("Enter Valid New Password");
            }
        } else {
            edtOld.requestFocus();
            edtOld.setError("Enter Old Password");
        }
    }

    /**
     * Same top-down check for PIN reset, but with exact lengths: the OTP must be exactly 6 trimmed
     * characters and both PIN fields exactly 4. So "12345" as an OTP, or as a PIN, is rejected;
     * only length is checked, not whether the characters are digits.
     */
    private void chekcValidPin() {
        if (checkEmpty(edtOld) && edtOld.getText().toString().trim().length() == 6) {
            if (checkEmpty(edtNew) && edtNew.getText().toString().trim().length() == 4) {
                if (checkEmpty(edtCon) && edtCon.getText().toString().trim().length() == 4) {
                    if (edtCon.getText().toString().trim().equals(edtNew.getText().toString().trim())) {
                        CallSubmitAPIPIN(edtOld.getText().toString().trim(), edtNew.getText().toString().trim());
                    } else {
                        Utitlity.getInstance().showSnackBar("TPIN Not Matched...", getActivity());
                    }
                } else {
                    edtCon.requestFocus();
                    edtCon.setError("Enter Valid New TPIN");
                }
            } else {
                edtNew.requestFocus();
                edtNew.setError("Enter Valid New TPIN");
            }
        } else {
            edtOld.requestFocus();
            edtOld.setError("Enter Received OTP");
        }
    }


    /**
     * Serializes the token, the old password and the new password (sent as both password and
     * password_confirmation) into one JSON string. That string goes under the single form key
     * "RequestJson" and is posted asynchronously to the relative path.
     */
    private void CallSubmitAPI(String oldPassword, String newPassword) {
        final String strcall = "/api/user/password/submit";
        try {
            final ProgressDialog progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait");
            progressDialog.show();

            APIService service = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            HashMap<String, String> map = new HashMap<>();
            JSONObject jsonObject = new JSONObject();

            jsonObject.put("token", AppController.loginRespones.getApiToken());
            jsonObject.put("old_password", oldPassword);
            jsonObject.put("password", newPassword);
            jsonObject.put("password_confirmation", newPassword);
            map.put("RequestJson", jsonObject.toString());

            Call<GetChangePasswordResponseBean> call = service.getChangePassword(strcall, map);

            call.enqueue(new Callback<GetChangePasswordResponseBean>() {
                @Override
                public void onResponse(Call<GetChangePasswordResponseBean> call, Response<GetChangePasswordResponseBean> response) {
                    progressDialog.dismiss();
                    // A response without a body dismisses the progress dialog but shows nothing to
                    // the user.
                    if (response != null && response.body() != null) {
                        // equals is case-sensitive, so only the exact status "Success" counts as a
                        // completed change.
                        if (response.body().getStatus().equals("Success")) {
                            // Keeps the in-memory and stored copies of the login password in step
                            // with the server after a successful change.
                            AppController.loginPassword = newPassword;
                            PrefManager preffs = new PrefManager(getActivity());
                            preffs.putStrring("password_", newPassword);

                            Utitlity.getInstance().ShowDialogNoCancable(context, "Change Success", "Ok", response.body().getMessage(), new DialogClickListner() {
                                @Override
                                public void onDialogClick(boolean status) {
                                    getActivity().finish();
                                }
                            });
                        } else {
                            Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetChangePasswordResponseBean> call, Throwable t) {
                    // Network and conversion failures arrive here, and the throwable's message is
                    // shown as-is in a snackbar.
                    progressDialog.dismiss();
                    Utitlity.getInstance().showSnackBar(t.getMessage(), getActivity());
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building the request, such as a JSONException from put, are
            // only logged and produce no callback.
            e.printStackTrace();
        }
    }

    /**
     * Appends action to the OTP path, so "send" requests "/api/user/pin-reset/otp/send", and the
     * token goes as a form field. Status "0" is shown in a non-cancelable alert whose click
     * handler is empty; any other status appears as a snackbar with the server message.
     */
    private void CallResendOTP(String action) {

        try {
            final ProgressDialog progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait");
            progressDialog.show();

            APIService service = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppController.loginRespones.getApiToken());

            Call<GetOTPSentResponseBean> beanCall = service.getSenddOTP("/api/user/pin-reset/otp/" + action, map);

            beanCall.enqueue(new Callback<GetOTPSentResponseBean>() {
                @Override
                public void onResponse(Call<GetOTPSentResponseBean> call, Response<GetOTPSentResponseBean> response) {
                    progressDialog.dismiss();
                    if (response != null && response.body() != null) {
                        if (response.body().getStatus().equals("0")) {
                            Utitlity.getInstance().ShowDialogNoCancable(context, "Alert", "Ok", response.body().getMessage(), new DialogClickListner() {
                                @Override
                                public void onDialogClick(boolean status) {
                                }
                            });
                        } else {
                            Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetOTPSentResponseBean> call, Throwable t) {
                    progressDialog.dismiss();
                    Utitlity.getInstance().showSnackBar(t.getMessage(), getActivity());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Unlike the password call, these fields go as separate form entries rather than one JSON
     * string, and newPin is sent as both pin and pin_confirmation. The same getChangePassword
     * service method and response bean are reused with a different path.
     */
    private void CallSubmitAPIPIN(String otp, String newPin) {

        final String strcall = "/api/user/pinreset/submit";
        try {
            final ProgressDialog progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait");
            progressDialog.show();

            APIService service = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            HashMap<String, String> map = new HashMap<>();

            map.put("token", AppController.loginRespones.getApiToken());
            map.put("pin", newPin);
            map.put("pin_confirmation", newPin);
            map.put("otp", otp);

            Call<GetChangePasswordResponseBean> call = service.getChangePassword(strcall, map);

            call.enqueue(new Callback<GetChangePasswordResponseBean>() {
                @Override
                public void onResponse(Call<GetChangePasswordResponseBean> call, Response<GetChangePasswordResponseBean> response) {
                    progressDialog.dismiss();
                    if (response != null && response.body() != null) {
                        // The success status is matched here as lowercase "success", while the
                        // password path matches "Success"; equals treats the two as different.
                        if (response.body().getStatus().equals("success")) {

                            Utitlity.getInstance().ShowDialogNoCancable(context, "Change Success", "Ok", response.body().getMessage(), new DialogClickListner() {
                                @Override
                                public void onDialogClick(boolean status) {
                                    getActivity().finish();
                                }
                            });
                        } else {
                            Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetChangePasswordResponseBean> call, Throwable t) {
                    progressDialog.dismiss();
                    Utitlity.getInstance().showSnackBar(t.getMessage(), getActivity());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when the text is non-null and non-blank after trimming, so "   " counts as empty.
     */
    private boolean checkEmpty(EditText edt) {
        if (edt.getText() != null && edt.getText().toString().trim().length() > 0) {
            return true;
        }
        return false;
    }
}
