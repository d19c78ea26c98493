/*
 * Collects and submits a new remitter's registration, with the mobile field prefilled from the
 * fragment argument "mobile". On submit, the fields are checked in a fixed order; the first
 * failure is marked on its input layout and shown in a snackbar. When every check passes, the
 * trimmed values are posted to the registration endpoint. A "Success" status shows a
 * non-cancelable dialog whose button finishes the host activity, and any other status shows the
 * server's message. Also holds a loader that fills the state spinner from the server, and a helper
 * that swaps another fragment into container_dmr.
 */
package com.EvleNex.dmr_fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.EvleNex.R;
import com.EvleNex.activity.DialogClickListner;
import com.EvleNex.adapter.AdapterStateSpinner;
import com.EvleNex.controller.AppController;
import com.EvleNex.utils.Utitlity;
import com.EvleNex.web_service.RetrofitBuilder;
import com.EvleNex.web_service.model.API_DMR_Service;
import com.EvleNex.web_service.model.GetRemittorRegistrationResponseBean;
import com.EvleNex.web_service.model.GetStateCodeResponseBean;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Remittor_Reg_Fragment extends Fragment implements View.OnClickListener {

    /**
     * Shown during each network call and dismissed in every callback.
     */
    public ProgressDialog progressDialog;
    private Context context;
    public Spinner spinState;
    private EditText edt_F_name, edt_L_name, edt_Mobileno, edt_Address, edt_City, edt_STDcode;
    private FloatingActionButton fb_submit;
    private TextInputLayout input_firstName, input_LastName, input_Rmobile, input_Address, input_City, input_PINCode;
    /**
     * Starts at "0", the id given to the "Select State" placeholder row, and is updated by the
     * spinner's selection listener.
     */
    private String stateCode = "0";

    @Override
    public View onCreateView(LayoutInflater  inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_remittor__reg_, container, false);
        bindView(root);
        return root;
    }

    /**
     * Expects the fragment to be created with arguments holding "mobile", which is written into
     * the mobile field.
     */
    private void bindView(View root) {
        context = getActivity();
        progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait");
        edt_F_name = root.findViewById(R.id.edt_F_name);
        edt_L_name = root.findViewById(R.id.edt_L_name);
        edt_Mobileno = root.findViewById(R.id.edt_Mobileno);
        edt_Address = root.findViewById(R.id.edt_Address);
        edt_City = root.findViewById(R.id.edt_City);
        edt_STDcode = root.findViewById(R.id.edt_STDcode);

        fb_submit = root.findViewById(R.id.fb_submit);
        fb_submit.setOnClickListener(this);

        input_firstName = root.findViewById(R.id.input_firstName);
        input_LastName = root.findViewById(R.id.input_LastName);
        input_Address = root.findViewById(R.id.input_Address);
        input_City = root.findViewById(R.id.input_City);
        input_PINCode = root.findViewById(R.id.input_PINCode);
        input_Rmobile = root.findViewById(R.id.input_Rmobile);
        spinState = root.findViewById(R.id.sp_State);
        edt_Mobileno.setText(getArguments().getString("mobile"));
    }

    /**
     * All six error states are cleared first, so an error from an earlier attempt does not linger
     * once that field is fixed. checkEmpty is read here as true when the field has text, and the
     * else-if chain means only the first failing field is flagged per tap.
     */
    @Override
    public void onClick(View v) {
        if (fb_submit == v) {
            input_firstName.setErrorEnabled(false);
            input_LastName.setErrorEnabled(false);
            input_Address.setErrorEnabled(false);
            input_City.setErrorEnabled(false);
            input_PINCode.setErrorEnabled(false);
            input_Rmobile.setErrorEnabled(false);
            if (!Utitlity.getInstance().checkEmpty(edt_F_name)) {
                input_firstName.setErrorEnabled(true);
                input_firstName.setError("Enter First Name");
                ShowSnackBar("Enter First Name");
            } else if (!Utitlity.getInstance().checkEmpty(edt_L_name)) {
                input_LastName.setErrorEnabled(true);
                input_LastName.setError("Enter Last Name");
                ShowSnackBar("Enter Last Name");

            } else if (!Utitlity.getInstance().checkMobile(edt_Mobileno)) {
                input_Rmobile.setErrorEnabled(true);
                input_Rmobile.setError("Enter Valid Mobile Number");
                ShowSnackBar("Enter Valid Mobile Number");
            } else if (!Utitlity.getInstance().checkEmpty(edt_Address)) {
                input_Address.setErrorEnabled(true);
                input_Address.setError("Enter Address");
                ShowSnackBar("Enter Address");
            } else if (Utitlity.getInstance().checkEmpty(edt_STDcode) && edt_STDcode.getText().toString().trim().length() == 6) {

                CallRemittorRegistrationAPI();
            } else {
                input_PINCode.setErrorEnabled(true);
                input_PINCode.setError("Enter Valid PIN Code");
                ShowSnackBar("Enter Valid PIN Code");
            }
        }
    }

    /**
     * Sends the API token with the trimmed mobile number, names, address and PIN code. If building
     * or enqueuing the call throws, the dialog is dismissed in the catch block so it does not stay
     * on screen.
     */
    private void CallRemittorRegistrationAPI() {
        try {
            progressDialog.show();

            HashMap<String, String> hmPostParam = new HashMap<>();
            hmPostParam.put("token", AppController.loginRespones.getApiToken());
            hmPostParam.put("mobile", edt_Mobileno.getText().toString().trim());
            hmPostParam.put("firstName", edt_F_name.getText().toString().trim());
            hmPostParam.put("lastName", edt_L_name.getText().toString().trim());
            hmPostParam.put("address", edt_Address.getText().toString().trim());
            hmPostParam.put("pincode", edt_STDcode.getText().toString().trim());


            Call<GetRemittorRegistrationResponseBean> call = RetrofitBuilder.getRetrofitInstance().create(API_DMR_Service.class)
                    .getRemittorRegistration("/api/dmt/registration", hmPostParam);
            call.enqueue(new Callback<GetRemittorRegistrationResponseBean>() {
                @Override
                public void onResponse(Call<GetRemittorRegistrationResponseBean> call, Response<GetRemittorRegistrationResponseBean> response) {
                    progressDialog.dismiss();
                    if (response != null && response.body() != null) {
                        // The status is compared with "Success" ignoring case. A null body only
                        // dismisses the dialog and shows nothing.
                        if (response.body().getStatus().equalsIgnoreCase("Success")) {
                            // The dialog cannot be cancelled, so its button is the only way on;
                            // pressing it finishes the host activity and closes the registration
                            // flow.
                            Utitlity.getInstance().ShowDialogNoCancable(context, "Status", "Ok", response.body().getMessage(), new DialogClickListner() {
                                @Override
                                public void onDialogClick(boolean isClicked) {
                                    getActivity().finish();
                                }
                            });
                        } else {
                            Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetRemittorRegistrationResponseBean> call, Throwable t) {
                    progressDialog.dismiss();
                    Utitlity.getInstance().showSnackBar(t.getMessage(), getActivity());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            progressDialog.dismiss();
        }
    }

    /**
     * Anchors the snackbar on the submit button so it appears inside this fragment's view.
     */
    private void ShowSnackBar(String str) {
        Utitlity.getInstance().showSnacbar_frg(fb_submit, str);
    }

    /**
     * Builds a JSON request with the action name and the login credentials held in AppController.
     * It is sent as the single form field "RequestJson" to the path in AppController.subDomain,
     * and here a StatusCode of "0" means success.
     */
    private void CallAPIStateCode() {
        try {
            progressDialog.show();

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ActionName", "GetStateCode");
            jsonObject.put("LoginID", AppController.loginId);
            jsonObject.put("LoginPassword", AppController.loginPassword);


            HashMap<String, String> hmPostParam = new HashMap<>();
            hmPostParam.put("RequestJson", jsonObject.toString());

            Call<GetStateCodeResponseBean> call = RetrofitBuilder.getRetrofitInstance().create(API_DMR_Service.class)
                    .getStateCode(AppController.subDomain, hmPostParam);
            call.enqueue(new Callback<GetStateCodeResponseBean>() {
                @Override
                public void onResponse(Call<GetStateCodeResponseBean> call, Response<GetStateCodeResponseBean> response) {
                    progressDialog.dismiss();
                    if (response != null && response.body() != null) {
                        if (response.body().getStatusCode().equalsIgnoreCase("0")) {

                            final ArrayList<GetStateCodeResponseBean.DataBean> stateList = new ArrayList<>();

                            // A placeholder row with id "0" is put first, so spinner position pos
                            // maps directly to stateList.get(pos). Position 0 gives stateCode "0",
                            // and position 2 gives the id of the second state from the server.
                            GetStateCodeResponseBean.DataBean defaultBean = new GetStateCodeResponseBean.DataBean();
                            defaultBean.setID("0");
                            defaultBean.setStateName("Select State");

                            stateList.add(defaultBean);
                            stateList.addAll(response.body().getData());
                            spinState.setAdapter(new AdapterStateSpinner(getActivity(), R.layout.layout_spinner_dialog, stateList, spinState));
                            spinState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                                    stateCode = stateList.get(pos).getID();
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });

                        } else {
                            ShowSnackBar(response.body().getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetStateCodeResponseBean> call, Throwable t) {
                    progressDialog.dismiss();
                    ShowSnackBar(t.getMessage());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the bundle as the new fragment's arguments before the transaction so it can read them
     * when its view is created. The tag is this class's simple name, not the new fragment's.
     * Because the transaction is not added to the back stack, back navigation does not return to
     * this form.
     */
    public void replaceRemittorFragment(Fragment frg, Bundle bundle) {
        frg.setArguments(bundle);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.container_dmr, frg, getClass().getSimpleName());
        ft.commit();
    }
}
