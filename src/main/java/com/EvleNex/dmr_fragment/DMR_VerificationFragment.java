/*
 * OTP entry screen for remitter registration. It reads the remitter mobile and ID from its
 * arguments and shows the mobile in a message. On submit it checks the typed code.
 * callAPISubmitOTP assembles a RemitterRegistration_Validate request, with the stored login ID and
 * password, the remitter fields and the OTP, wrapped as JSON under RequestJson. The resend link
 * calls callAPISubmitResendOTP with type 1.
 */
package com.EvleNex.dmr_fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.EvleNex.R;
import com.EvleNex.controller.AppController;
import com.EvleNex.utils.PrefManager;
import com.EvleNex.utils.Utitlity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DMR_VerificationFragment extends Fragment implements View.OnClickListener {
    private TextInputEditText edt_Password;
    private FloatingActionButton btn_Submit;
    private TextInputLayout input_Password;
    private String mParam1;
    private String mParam2;
    private  String password="";
    private TextView txtOTPMsg,txtResendOTP;
    private Context context;
    public ProgressDialog progressDialog;
    private PrefManager prefManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dmr__verification, container, false);
        bindView(view);
        return view;
    }
    private void bindView(View view) {
        context = getActivity();
        // PrefManager is built from the host activity, so the view must be attached when bindView
        // runs.
        prefManager=new PrefManager(context);
        progressDialog = Utitlity.getInstance().getProgressDialog(getActivity(), "Please wait");
        edt_Password = view.findViewById(R.id.edt_Password);
        input_Password = view.findViewById(R.id.input_Password);
        btn_Submit = view.findViewById(R.id.fb_Password);
        txtOTPMsg=view.findViewById(R.id.txtOTPMsg);
        txtResendOTP=view.findViewById(R.id.txtResendOTP);
        btn_Submit.setOnClickListener(this);
        txtResendOTP.setOnClickListener(this);
        // Arguments are optional. Without RemittorMob, the message keeps the text set in its
        // layout.
        Bundle bundle=getArguments();
        if (bundle!=null){
            if (bundle.containsKey("RemittorMob")){
                txtOTPMsg.setText("OTP sent on your mobile : "+bundle.getString("RemittorMob"));
            }
        }
    }
    @Override
    public void onClick(View v) {
        if (v==btn_Submit){
            input_Password.setErrorEnabled(false);
            input_Password.setError("");
            // This first check accepts more than 3 trimmed characters. A code of 4 or 5 characters
            // passes here, then fails the exact-6 test in callAPISubmitOTP and gets a snackbar
            // there. A code of 3 or fewer gets the field error instead.
            if (edt_Password.getText() != null && edt_Password.getText().toString().trim().length() > 3) {
                callAPISubmitOTP();
            }
            else{
                input_Password.setErrorEnabled(true);
                input_Password.setError(getActivity().getResources().getString(R.string.enter_6digOtp));
            }
        }else if (v==txtResendOTP){
            callAPISubmitResendOTP(1);
        }
    }
    private void callAPISubmitOTP() {
        try {
            String RemitterId="", RemitterMobile="";
            // Needs exactly 6 trimmed characters. For example, "123456" goes on, while "12345"
            // shows the snackbar.
            if (edt_Password.getText() != null && !edt_Password.getText().toString().trim().equalsIgnoreCase("") && edt_Password.getText().toString().trim().length() == 6) {
                Bundle bundle=new Bundle();
                // The arguments replace the fresh bundle. With no arguments, both IDs stay empty
                // strings and are still put into the request.
                bundle=getArguments();
                if (bundle!=null) {
                    RemitterId = bundle.getString("RemittorID");
                    RemitterMobile = bundle.getString("RemittorMob");
                }
                progressDialog.show();
                // Each field goes into a JSONObject, and its toString becomes the single
                // RequestJson form value.
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("ActionName", "RemitterRegistration_Validate");
                jsonObj.put("LoginID", AppController.loginId);
                jsonObj.put("LoginPassword", AppController.loginPassword);
                jsonObj.put("RemitterMobile", RemitterMobile);
                jsonObj.put("RemitterId", RemitterId);
                jsonObj.put("OTP", edt_Password.getText().toString().trim());
                Map<String, String> requestParams = new HashMap<>();
                requestParams.put("RequestJson", jsonObj.toString());
            } else {
                Utitlity.getInstance().showSnackBar("Enter valid 6 ditg. OTP", getActivity());
            }
        } catch (Exception e) {
            // Any exception, including the checked JSONException that put declares, is only
            // printed.
            e.printStackTrace();
        }
    }

    /**
     * Swaps container_dmr the same way the login screen's helper does, with no arguments and no
     * back stack entry.
     */
    public void replaceOTPFragment(Fragment fragment) {
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.container_dmr, fragment, getClass().getSimpleName());
        transaction.commit();
    }
    public void callAPISubmitResendOTP(final int resendType) {
    }


}
