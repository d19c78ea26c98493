/*
 * Handles the one-time-code step of login. The fragment reads a user ID and password from its
 * arguments, lets the user type a code, and posts mobile, password, device ID and code to a
 * validation endpoint. On a success status it saves the login through PrefManager, opens
 * MainActivity and finishes the host activity; on any other status it shows the server message and
 * clears the login flag. A resend link posts the same fields to a send endpoint instead. bindView
 * must run before any click, since it creates the dialog, the preferences and the values the
 * requests use.
 */
package com.EvleNex.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.EvleNex.R;
import com.EvleNex.activity.MainActivity;
import com.EvleNex.controller.AppController;
import com.EvleNex.utils.PrefManager;
import com.EvleNex.utils.Utitlity;
import com.EvleNex.web_service.APIService;
import com.EvleNex.web_service.RetrofitBuilder;
import com.EvleNex.web_service.model.GetLoginDetailResponseBean;
import com.EvleNex.web_service.model.GetOTPResponseBean;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OTPFragment extends Fragment implements View.OnClickListener {
    /**
     * These keys are used only by newInstance and onCreate; bindView reads the separate "UserID"
     * and "Password" keys instead.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    private TextInputEditText edt_Password;
    private TextInputLayout input_Password;
    public Context context;
    public PrefManager prefManager;
    public ProgressDialog progressDialog;
    private FloatingActionButton btn_Submit;
    private TextView txtReSendOTP;

    /**
     * Both start empty and keep that value when the arguments lack the "UserID" or "Password" key.
     * They are sent as the mobile and password fields of both requests.
     */
    String loginID = "";
    public String password ="";

    public OTPFragment() {
    }

    /**
     * Stores the two values under ARG_PARAM1 and ARG_PARAM2 only, so a fragment built here alone
     * leaves loginID and password empty unless "UserID" and "Password" are also added to its
     * arguments.
     */
    public static OTPFragment newInstance(String param1, String param2) {
        OTPFragment fragment = new OTPFragment();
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
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_otp, container, false);
        bindView(view);
        return view;
    }

    private void bindView(View view) {
        // Context, PrefManager and the progress dialog are created here, once the view is
        // inflated. The click handlers and network callbacks all rely on them.
        context = getActivity();
        prefManager = new PrefManager(context);
        progressDialog = Utitlity.getInstance().getProgressDialog(getActivity(), "Please wait");

        edt_Password = view.findViewById(R.id.edt_Password);
        input_Password = view.findViewById(R.id.input_Password);
        btn_Submit = view.findViewById(R.id.fb_Password);
        txtReSendOTP = view.findViewById(R.id.txtReSendOTP);

        btn_Submit.setOnClickListener(this);
        txtReSendOTP.setOnClickListener(this);

        // The arguments bundle is read without a null check, so the fragment must be given
        // arguments before its view is created.
        Bundle mArgs = getArguments();
        loginID = "";
        if (mArgs.containsKey("UserID")) {
            loginID = mArgs.getString("UserID");
        }

        if (mArgs.containsKey("Password")){
            password = mArgs.getString("Password");
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btn_Submit) {
            // Errors are cleared first, so a message from an earlier attempt does not stay after a
            // valid entry.
            input_Password.setErrorEnabled(false);
            input_Password.setError("");
            // This check only rejects blank input or one to three characters after trimming.
            // callAPISubmitOTP then requires exactly six, so "12345" passes here (5 > 3) but is
            // refused there with a snack bar.
            if (edt_Password.getText() == null || edt_Password.getText().toString().trim().length() <= 3) {
                input_Password.setErrorEnabled(true);
                input_Password.setError(getActivity().getResources().getString(R.string.enter_6digOtp));
            } else {
                  callAPISubmitOTP();
            }
        }else if (v==txtReSendOTP){
            resendOTPAPI();
        }
    }

    /**
     * Asks for a new code. device_id here comes from AppController.resellerMsrNo, while submission
     * uses AppController.imeiNumber. Whatever is typed, possibly empty, goes in the otp field.
     */
    private void resendOTPAPI() {
        progressDialog.show();
        HashMap<String,String> map = new HashMap<>();
        map.put("mobile",loginID);
        map.put("password",password);
        map.put("device_id",AppController.resellerMsrNo);
        map.put("otp",edt_Password.getText().toString().trim());

        RetrofitBuilder.getRetrofitInstance()
                .create(APIService.class)
                .getLoginDetails("/api/send/login/otp", map)
                .enqueue(new Callback<GetLoginDetailResponseBean>() {
                    @Override
                    public void onResponse(Call<GetLoginDetailResponseBean> call, Response<GetLoginDetailResponseBean> response) {
                        progressDialog.dismiss();
                        // A null body, such as on an HTTP error status, leaves only the HTTP
                        // status message to show.
                        if (response.body() == null) {
                            Utitlity.getInstance().showSnackBar(response.message(), getActivity());
                            return;
                        }
                        if (response.body().getStatus().equalsIgnoreCase("success")){
                            Utitlity.getInstance().showSnackBar(response.body().getMessage(),getActivity());
                        }  else {
                            // Unlike success, which only shows the message, a non-success status
                            // also marks the user as not logged in.
                            Utitlity.getInstance().showSnackBar(response.body().getMessage(),getActivity());
                            prefManager.setIsLogin(false);
                        }
                    }

                    @Override
                    public void onFailure(Call<GetLoginDetailResponseBean> call, Throwable t) {
                        // On a network or conversion failure the dialog is dismissed and no
                        // message is shown.
                        progressDialog.dismiss();
                    }
                });

    }

    private void callAPISubmitOTP() {
        try {
            // Trimmed input must be exactly six characters long. The content is not checked for
            // digits, so "abc123" would be sent.
            if (edt_Password.getText() != null && !edt_Password.getText().toString().trim().equalsIgnoreCase("")
            && edt_Password.getText().toString().trim().length()==6) {
                progressDialog.show();
                HashMap<String,String> map = new HashMap<>();
                map.put("mobile",loginID);
                map.put("password",password);
                map.put("device_id", AppController.imeiNumber);
                map.put("otp",edt_Password.getText().toString().trim());

                RetrofitBuilder.getRetrofitInstance()
                        .create(APIService.class)
                        .getOTPVerify("/api/validate/login/otp", map)
                        .enqueue(new Callback<GetOTPResponseBean>() {
                            @Override
                            public void onResponse(Call<GetOTPResponseBean> call, Response<GetOTPResponseBean> response) {
                                progressDialog.dismiss();
                                if (response.body() == null) {
                                    Utitlity.getInstance().showSnackBar(response.message(), getActivity());
                                    return;
                                }
                                if (response.body().getStatus().equalsIgnoreCase("success")){
                                    Utitlity.getInstance().showSnackBar(response.body().getMessage(),getActivity());

                                    // The returned user id is converted to text and stored with
                                    // the login ID and password, and the whole user object goes
                                    // into storage as Gson JSON. The empty strings fill the
                                    // remaining arguments.
                                    String id = String.valueOf( response.body().getUser().getId());
                                    prefManager.setLoginDetail(loginID,password,id,"","","","","", new Gson().toJson(response.body().getUser()),  "", true);

                                    // Login
                                    startActivity(new Intent(context, MainActivity.class));
                                    // Finishing the host activity removes the login screen, so
                                    // Back from MainActivity does not return to it.
                                    getActivity().finish();

                                }else {
                                    Utitlity.getInstance().showSnackBar(response.body().getMessage(),getActivity());
                                    prefManager.setIsLogin(false);
                                }
                            }

                            @Override
                            public void onFailure(Call<GetOTPResponseBean> call, Throwable t) {
                                progressDialog.dismiss();
                            }
                        });
            }else {
                Utitlity.getInstance().showSnackBar("Enter valid 6 ditg. OTP",getActivity());
            }
        }catch (Exception e){
            // Any exception while reading the input or building the request is only printed; the
            // user sees no message.
            e.printStackTrace();
        }
    }

    /**
     * Replaces whatever is in container_main with a new OTPFragment tagged "NewFragmentTag". The
     * change goes on the back stack, so Back restores the previous fragment.
     */
    private void replaceOTPFragment() {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        OTPFragment fragment = new OTPFragment();
        fragmentTransaction.replace(R.id.container_main, fragment, "NewFragmentTag");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
}
