/*
 * Remitter login screen for money transfer. It validates a 10-digit mobile number, posts that
 * number with the API token to the verification endpoint, and uses the reply to decide what goes
 * into the container_dmr area: the remitter screen or the registration screen. A successful login
 * also stores the beneficiary list and remitter details in AppController's static fields for later
 * screens. Two more links open HistoryActivity, each passing a type code.
 */
package com.EvleNex.dmr_fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.EvleNex.R;
import com.EvleNex.activity.HistoryActivity;
import com.EvleNex.controller.AppController;
import com.EvleNex.utils.PrefManager;
import com.EvleNex.utils.Utitlity;
import com.EvleNex.web_service.GetDMRLoginResponseBean;
import com.EvleNex.web_service.RetrofitBuilder;
import com.EvleNex.web_service.model.API_DMR_Service;
import com.EvleNex.web_service.model.GetOTPResponseBean;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DMR_Login_Fragment extends Fragment implements View.OnClickListener {
    FloatingActionButton fb_DMRLogin;
    EditText edt_Remittor;
    TextInputLayout input_remittorLogin;
    private LinearLayout ll_registration,ll_ViewDownlineBank;
    private Context context;
    LinearLayout ll_View_History;
    /**
     * Created once in bindView, then shown before the request and dismissed in both callbacks.
     */
    public ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dmr__login_, container, false);
        bindView(view);
        return view;
    }


    /**
     * Runs from onCreateView, so the click targets are wired again each time the view is rebuilt.
     * The context is the host activity and is reused by historyIntent and PrefManager.
     */
    private void bindView(View view) {
        context = getActivity();
        progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait");
        context = getActivity();
        fb_DMRLogin = view.findViewById(R.id.fb_submit);
        edt_Remittor = view.findViewById(R.id.edt_r_mobileNo);
        input_remittorLogin = view.findViewById(R.id.input_R_mNo);
        fb_DMRLogin.setOnClickListener(this);
        ll_registration = view.findViewById(R.id.ll_remater_reg);
        ll_registration.setOnClickListener(this);
        ll_View_History=view.findViewById(R.id.ll_View_History);
        ll_ViewDownlineBank=view.findViewById(R.id.ll_ViewDownlineBank);

        ll_View_History.setOnClickListener(this);
        ll_ViewDownlineBank.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity with the fields bound in bindView, so only those four
        // views react.
        if (v == fb_DMRLogin) {
            // The trimmed text is both validated and sent, so surrounding spaces never reach the
            // server.
            if (checkValidate()) {
                callAPIRemittorLogin(edt_Remittor.getText().toString().trim());
            } else {
                errorNoti();
            }
        } else if (v == ll_registration) {
            Bundle bundle = new Bundle();
            // The bundle is empty, so the registration screen opens without the mobile argument
            // that the NREG path supplies.
            replaceRemittorFragment(new Remittor_Reg_Fragment(), bundle);
        }else if(v==ll_View_History) {
            // HistoryActivity reads the code from the Frag_Type extra. This link sends 117 and the
            // downline bank link sends 118.
            historyIntent(117);
        }
        else if(v==ll_ViewDownlineBank) {
            historyIntent(118);
        }
    }


    /**
     * Sends the token and mobile as a map to the verification path. Retrofit queues the call, and
     * the reply is handled in the callbacks on the main thread. Exceptions raised while building
     * or queuing the request are caught and only printed.
     */
    private void callAPIRemittorLogin(final String mobileNumber) {
        try {
            // Restore the saved login profile if the token is not in memory
            if (AppController.loginRespones.getApiToken() == null){
                // When the token is not in memory, the profile saved as JSON under
                // CompletedProfile_ is parsed and replaces the static bean, so later requests
                // reuse it without reading preferences again.
                PrefManager prefManager=new PrefManager(context);
                AppController.loginRespones = new Gson().fromJson(prefManager.getString("CompletedProfile_"), GetOTPResponseBean.UserBean.class);
            }
            progressDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppController.loginRespones.getApiToken());
            map.put("mobile", mobileNumber);
            API_DMR_Service api_dmr_service = RetrofitBuilder.getRetrofitInstance().create(API_DMR_Service.class);
            Call<GetDMRLoginResponseBean> call = api_dmr_service.getDMRLogin("/api/dmt/verification", map);
            call.enqueue(new Callback<GetDMRLoginResponseBean>() {
                @Override
                public void onResponse(Call<GetDMRLoginResponseBean> call, Response<GetDMRLoginResponseBean> response) {
                    // Dismissed before any checks, so the dialog closes on every reply, even when
                    // nothing else happens.
                    progressDialog.dismiss();
                    // A screen already left has no activity or fragment manager to go on with.
                    if (response != null && getActivity() != null) {
                        // A null body, which Retrofit gives for non-2xx replies, shows no message.
                        if (response.body() != null){
                            // Both fields must match, ignoring case: status Success and statuscode
                            // TXN. For example, status Success with statuscode NREG falls to the
                            // next branch.
                            if (response.body().getStatus().equalsIgnoreCase("Success") && response.body().getStatuscode().equalsIgnoreCase("TXN")) {

                                Bundle bundle = new Bundle();
                                // Kept in AppController before the swap so the screens that follow
                                // can use the remitter and beneficiaries without another request.
                                AppController.beneficiaryBeanList = response.body().getBeneficiaries();
                                AppController.remitterBean=response.body().getDetails();
                                replaceRemittorFragment(new Remittar_Fragment(), bundle);
                                Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                            }
                           else if (response.body().getStatuscode().equalsIgnoreCase("NREG")) {
                                // Remitter not registered yet: open the registration screen
                                Bundle bundle = new Bundle();
                                // The typed number is passed under the mobile key so the
                                // registration screen receives it.
                                bundle.putSerializable("mobile", mobileNumber);
                                replaceRemittorFragment(new Remittor_Reg_Fragment(), bundle);
                                getActivity().setTitle("DMR Remittor Registration");
                            } else {
                                // Any other status code only shows the server's message and keeps
                                // this screen.
                                Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetDMRLoginResponseBean> call, Throwable t) {
                    progressDialog.dismiss();
                    Utitlity.getInstance().showSnackBar(t.getMessage(), getActivity());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces whatever is in container_dmr with the given fragment. The tag is this class's
     * simple name, not the new fragment's. The transaction is not added to the back stack, so Back
     * does not return here, and commit runs asynchronously after the current main-thread work.
     */
    public void replaceRemittorFragment(Fragment fragment, Bundle bundle) {
        fragment.setArguments(bundle);
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.container_dmr, fragment, getClass().getSimpleName());
        transaction.commit();
    }

    private void errorNoti() {
        input_remittorLogin.setErrorEnabled(true);
        input_remittorLogin.setError("Enter Valid Remittor Number");

    }

    /**
     * Clears any earlier error, then accepts only a trimmed length of exactly 10, which already
     * rules out null and empty text. The characters themselves are not checked. Example: "
     * 9876543210 " trims to 10 characters and passes; "98765" fails, and errorNoti marks the
     * field.
     */
    private boolean checkValidate() {
        input_remittorLogin.setErrorEnabled(false);
        input_remittorLogin.setError("");
        if (edt_Remittor.getText().toString().trim() != null &&
                !edt_Remittor.getText().toString().trim().isEmpty()
                && !edt_Remittor.getText().toString().trim().equalsIgnoreCase("")
                && edt_Remittor.getText().toString().trim().length() == 10) {

            return true;
        } else {
            return false;
        }
    }
    /**
     * Uses the context set in bindView, so it works only after the view has been created.
     */
    public void historyIntent(int fragmentType) {
        Intent intent = new Intent(context, HistoryActivity.class);
        intent.putExtra("Frag_Type", fragmentType);
        startActivity(intent);
    }
}
