/*
 * Signs a user in by mobile number and password and routes them to the next screen based on the
 * server's answer. bindView wires the views, the click listener and the progress dialog, so it
 * must run before any click reaches onClick. onClick checks that both fields are non-blank and
 * posts them with a device id to the login endpoint. A "warning" status opens OTPFragment carrying
 * the same credentials, "success" saves the login in PrefManager and starts MainActivity, and any
 * other status shows the server message. A separate link opens ForgotDialogFragment.
 */
package com.EvleNex.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.EvleNex.R;
import com.EvleNex.activity.MainActivity;
import com.EvleNex.controller.AppController;
import com.EvleNex.fragment_dialog.ForgotDialogFragment;
import com.EvleNex.utils.PrefManager;
import com.EvleNex.utils.Utitlity;
import com.EvleNex.web_service.APIService;
import com.EvleNex.web_service.RetrofitBuilder;
import com.EvleNex.web_service.model.GetOTPResponseBean;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MobileVerifyFragment extends Fragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    public Context context;
    public TextInputEditText edt_UserID, edt_password;
    private EditText edt_OTP;
    private TextInputEditText getEdt_UserID;
    private TextInputLayout input_userId, input_userPassword;
    private MaterialButton btn_login;
    public PrefManager prefManager;
    public ProgressDialog progressDialog;
    TextView txtForgotPass;
    private Button btnVerifyOTP;
    private LinearLayout ll_upload;
    BottomSheetBehavior mBottomSheetBehavior;

    public MobileVerifyFragment() {

    }

    /**
     * Puts both strings into the arguments bundle under ARG_PARAM1 and ARG_PARAM2, and onCreate
     * reads them back into mParam1 and mParam2; arguments, unlike constructor fields, are restored
     * when the system recreates the fragment.
     */
    public static MobileVerifyFragment newInstance(String param1, String param2) {
        MobileVerifyFragment fragment = new MobileVerifyFragment();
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
        View view = inflater.inflate(R.layout.fragment_mobile_email, container, false);
        bindView(view);
        return view;
    }

    private void bindView(View view) {
        // The host activity is the Context for the progress dialog and PrefManager, and later for
        // the MainActivity intent.
        context = getActivity();
        edt_UserID = view.findViewById(R.id.edt_loginID);
        edt_password = view.findViewById(R.id.edt_loginPssword);
        input_userPassword = view.findViewById(R.id.input_LoginPasswod);
        input_userId = view.findViewById(R.id.input_loginID);
        btn_login = view.findViewById(R.id.fb_VerifyLoginID);
        // The fragment itself is the listener, so onClick has to tell buttons apart by identity.
        btn_login.setOnClickListener(this);
        // One dialog is built per view and reused on every login attempt; it is shown before the
        // request and dismissed in both callbacks.
        progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait");

        prefManager = new PrefManager(context);
        txtForgotPass = view.findViewById(R.id.txtForgotPass);
        ll_upload = view.findViewById(R.id.ll_upload);
        btnVerifyOTP = view.findViewById(R.id.btnVerifyOTP);
        edt_OTP = view.findViewById(R.id.edt_OTP);
        txtForgotPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ForgotDialogFragment().show(getActivity().getFragmentManager(), "find");
            }
        });
        // BottomSheetBehavior.from throws IllegalArgumentException unless ll_upload is a direct
        // child of a CoordinatorLayout with a bottom-sheet behavior.
        mBottomSheetBehavior = BottomSheetBehavior.from(ll_upload);
        // With a peek height of 0 the sheet is fully hidden in the collapsed state.
        mBottomSheetBehavior.setPeekHeight(0);
        mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        try {
            // Only btn_login is handled here; clicks from any other view do nothing.
            if (view == btn_login) {
                // Errors left over from an earlier attempt are cleared first, so at most one fresh
                // message shows after this click.
                input_userId.setErrorEnabled(false);
                input_userId.setError("");
                input_userPassword.setErrorEnabled(false);
                input_userPassword.setError("");
                // The text is trimmed before the empty check, so "   " counts as blank and is
                // rejected. The password is only checked once the mobile field passes.
                if (edt_UserID.getText() == null || edt_UserID.getText().toString().trim().equalsIgnoreCase("")) {
                    input_userId.setErrorEnabled(true);
                    input_userId.setError(getActivity().getResources().getString(R.string.error_verifyMobile));
                } else if (edt_password.getText() == null || edt_password.getText().toString().trim().equalsIgnoreCase("")) {
                    input_userPassword.setErrorEnabled(true);
                    input_userPassword.setError(getActivity().getResources().getString(R.string.error_password));
                } else {

                    /** Hit Api For Email And Password**/
                    try {
                        progressDialog.show();
                        HashMap<String, String> params = new HashMap<>();
                        params.put("mobile", edt_UserID.getText().toString().trim());
                        params.put("password", edt_password.getText().toString().trim());
                        // The device id is read from the static field on AppController at click
                        // time.
                        params.put("device_id", AppController.imeiNumber);
                        APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
                        // enqueue returns at once; Retrofit on Android delivers onResponse and
                        // onFailure on the main thread, so the callbacks can touch views directly.
                        apiService.getOTPVerify("/api/login/submit", params).enqueue(new Callback<GetOTPResponseBean>() {
                            @Override
                            public void onResponse(Call<GetOTPResponseBean> call, Response<GetOTPResponseBean> response) {
                                progressDialog.dismiss();
                                // A response with no body, such as a non-2xx reply, only closes
                                // the dialog and leaves the form as it is, with no message.
                                if (response.body() == null) {
                                    return;
                                }
                                // Statuses are matched ignoring case, so "Warning" and "WARNING"
                                // also lead to the OTP screen.
                                if (response.body().getStatus().equalsIgnoreCase("warning")) {
                                    /** Moved To OTP Screen**/
                                    replaceOTPFragment();
                                } else if (response.body().getStatus().equalsIgnoreCase("success")) {
                                    Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                                    // Stores the mobile as typed, the trimmed password, the user
                                    // id as a string and the whole user object serialised by Gson;
                                    // the empty strings fill PrefManager's other slots and the
                                    // final true is passed as its last argument.
                                    prefManager.setLoginDetail(edt_UserID.getText().toString(), edt_password.getText().toString().trim(), String.valueOf(response.body().getUser().getId()), "", "", "", "", "", new Gson().toJson(response.body().getUser()), "", true);
                                    startActivity(new Intent(context, MainActivity.class));
                                    // Finishing the host activity after starting MainActivity
                                    // keeps Back from returning to the login screen.
                                    getActivity().finish();

                                } else {
                                    Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                                }

                            }

                            @Override
                            public void onFailure(Call<GetOTPResponseBean> call, Throwable t) {
                                // On a network failure the dialog closes and the user sees no
                                // message.
                                progressDialog.dismiss();

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            // Failures during validation or request setup are printed and swallowed, so the screen
            // stays unchanged.
            e.printStackTrace();
        }
    }


    /**
     * Called from the "warning" branch of the login response. It passes the trimmed mobile and
     * password to OTPFragment under "UserID" and "Password" and swaps it into R.id.container_main.
     */
    public void replaceOTPFragment() {
        Fragment fragment = new OTPFragment();
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // A fragment created just above has not been added yet, so this branch runs.
        if (!fragment.isAdded()) {
            try {
                Bundle mBundle = new Bundle();
                mBundle.putString("UserID", edt_UserID.getText().toString().trim());
                mBundle.putString("Password", edt_password.getText().toString().trim());
                FragmentTransaction fr = getFragmentManager().beginTransaction();
                fragment.setArguments(mBundle);
                fragmentTransaction.replace(R.id.container_main, fragment);
                // Adding to the back stack lets Back return the user to this login form with the
                // fields still filled.
                fragmentTransaction.addToBackStack(null);
                // commit is asynchronous. If it throws, for example an IllegalStateException after
                // the activity has saved its state, the catch below swallows it and the screen
                // does not change.
                fragmentTransaction.commit();
            } catch (Exception r) {
            }
        } else {
            fragmentTransaction.show(fragment);
        }

    }


}
