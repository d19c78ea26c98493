/*
 * Drives a bill-payment screen: bindView maps the "Frag_Type" argument to a provider type and
 * setOperator loads matching providers into a spinner headed by a "Select Operator" placeholder.
 * Picking a provider stores its id in provideID, clears referenceID and calls getProviderDeatils,
 * which builds one input row per customer parameter in ll_params. editList and customerParams are
 * kept parallel by index. The bill-fetch link and the submit button both validate those rows into
 * jsonArrayPArams. Bill fetch then fills the amount and referenceID, while submit also checks the
 * PIN and amount and posts the payment through rechargeRequest.
 */
package com.EvleNex.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.EvleNex.R;
import com.EvleNex.activity.DialogClickListner;
import com.EvleNex.adapter.AdapterOperatorSpinner;
import com.EvleNex.controller.AppController;
import com.EvleNex.utils.BillFetchClickListner;
import com.EvleNex.utils.Utitlity;
import com.EvleNex.web_service.APIService;
import com.EvleNex.web_service.RetrofitBuilder;
import com.EvleNex.web_service.model.GetProviderDetailsResponseBean;
import com.EvleNex.web_service.model.GetProvidersResponseBean;
import com.EvleNex.web_service.model.GetRechargeResponesBean;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen state sits in fields that the click listeners and Retrofit callbacks read and overwrite;
 * Retrofit delivers enqueue callbacks on Android's main thread, so they never run concurrently
 * with the listeners.
 */
public class BBPSFragment extends Fragment {

    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back into
     * mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    public EditText edtAmt, edtMobile;
    public EditText edt_BillNumber, edt_CustomerName, edt_PIN;
    public Spinner spinOperator, sp_Circle;
    /**
     * Filled in bindView from the "Frag_Type" argument, the same int that selects operatorType.
     */
    public int ServiceTypeId = 0;
    public ProgressDialog progressDialog;
    public String circleID = "";
    private String circleName = "";
    public String opType = "";
    private FloatingActionButton fb_submit;
    /**
     * Spinner positions map one-to-one onto this list, and index 0 is always the placeholder with
     * id 0, so a real provider never sits at position 0.
     */
    ArrayList<GetProvidersResponseBean.ProvidersBean> operatorArrayBeans = null;
    /**
     * Stays "" until a spinner item is selected and becomes "0" for the placeholder; both the
     * bill-fetch and submit paths treat either value as no operator chosen.
     */
    public String provideID = "";
    public TextInputLayout input_number;
    public ImageView img_bbps;
    private LinearLayout ll_params;
    private TextView txtBrowsePlan;
    private ArrayList<GetProvidersResponseBean.CirclesBean> circleArrayBeans;
    /**
     * Index-aligned with editList: editList.get(x) is the input for customerParams.get(x), because
     * addLayout appends rows in the same order as the parameter loop.
     */
    private List<GetProviderDetailsResponseBean.ResultBean.CustomerParametersBean> customerParams;
    private ArrayList<EditText> editList;
    public String operatorName = "";

    /**
     * Sent as the "type" field of the provider request; it stays "" for Frag_Type values that
     * bindView does not map to a name.
     */
    private String operatorType = "";

    public BBPSFragment() {
    }

    /**
     * Filled by a successful bill fetch and sent as "referrence_id" with the payment; it remains
     * "" when no fetch has run for the current provider.
     */
    private String referenceID = "";

    /**
     * bindView also reads an int "Frag_Type" from these arguments; this factory does not put one,
     * so that read yields 0 unless the caller adds it.
     */
    public static BBPSFragment newInstance(String param1, String param2) {
        BBPSFragment fragment = new BBPSFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    //BBPS details
    public TextView txtFillFetch;
    /**
     * Rebuilt on every validation pass, and each element is a one-key object in parameter order,
     * for example [{"Consumer Number":"12345"}].
     */
    private JSONArray jsonArrayPArams;
    /**
     * Set only when provider details arrive with at least one customer parameter; rechargeRequest
     * sends nothing while it is null.
     */
    private GetProviderDetailsResponseBean.ResultBean responseBillDetails;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // bindView must run before billFetch because the listener is attached to txtFillFetch,
        // which bindView looks up.
        View view= inflater.inflate(R.layout.fragment_bbps_pay, container, false);
        // Besides finding the views, this also starts the provider request through setOperator.
        bindView(view);
        billFetch();
        return view;
    }

    /**
     * Inflates one parameter row without attaching it, because the false flag leaves that to the
     * addView call, and caps typing at the parameter's maxLength; for example, "10" installs
     * LengthFilter(10). The row's own ed_number field is found through the row view, not the
     * fragment layout.
     */
    private void addLayout(GetProviderDetailsResponseBean.ResultBean.CustomerParametersBean bean) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_bbps,ll_params,false);

        EditText edt = view.findViewById(R.id.ed_number);
        TextInputLayout edtLayout = view.findViewById(R.id.input_number);
        edtLayout.setHint(bean.getParamName());

        if(bean.getMaxLength() != null && !bean.getMaxLength().isEmpty()){
            edt.setFilters(new InputFilter[] {
                    new InputFilter.LengthFilter(Integer.valueOf(bean.getMaxLength()))
            });
        }
        // Appending before addView keeps editList in the same order as customerParams and the
        // on-screen rows.
        editList.add(edt);
        ll_params.addView(view);
    }

    /**
     * Only registers the listener; nothing is fetched until the link is tapped.
     */
    private void billFetch() {
        txtFillFetch.setOnClickListener(v -> {
            //call Bill fetch...
            if (provideID.length() > 0 && !provideID.equalsIgnoreCase("0")) {
                //validation for Params
                if (this.editList != null && this.editList.size() > 0) {
                    // A fresh array on each tap stops values from earlier taps from piling up.
                    jsonArrayPArams = new JSONArray();
                    for (int x = 0; x < this.editList.size(); x++) {
                        // Required parameters are checked; optional ones are added as typed, even
                        // when empty.
                        if (!this.customerParams.get(x).isOptional()) {
                            if (this.editList.get(x).getText().toString().trim().isEmpty() && this.editList.get(x).getText().toString().trim().length() <= 0) {
                                showtoast("Enter " + this.customerParams.get(x).getParamName());
                                return;
                            } else {
                                // Checks run in the order max length, min length, regex, and the
                                // first failure marks that field and aborts the whole request; for
                                // example, with minLength "6" the input "1234" has length 4 < 6
                                // and shows "Enter minimum value 6".
                                if (this.customerParams.get(x).getMaxLength() != null && !this.customerParams.get(x).getMaxLength().isEmpty() && this.editList.get(x).getText().toString().trim().length() >
                                        Integer.valueOf(this.customerParams.get(x).getMaxLength())) {
                                    this.editList.get(x).setError("Enter maximum value " + this.customerParams.get(x).getMaxLength());
                                    return;
                                } else if (this.customerParams.get(x).getMinLength() != null && !this.customerParams.get(x).getMinLength().isEmpty() && this.editList.get(x).getText().toString().trim().length() <
                                        Integer.valueOf(this.customerParams.get(x).getMinLength())) {
                                    this.editList.get(x).setError("Enter minimum value " + this.customerParams.get(x).getMinLength());
                                    return;
                                } else if (this.customerParams.get(x).getRegex() != null && !isRajex(this.editList.get(x).getText().toString().trim(),
                                        this.customerParams.get(x).getRegex())) {
                                    this.editList.get(x).setError("Enter valid " + this.customerParams.get(x).getParamName());
                                    return;
                                }
                                addJsonValue(this.customerParams.get(x).getParamName(), this.editList.get(x).getText().toString().trim());
                            }
                        } else {
                            addJsonValue(this.customerParams.get(x).getParamName(), this.editList.get(x).getText().toString().trim());
                        }
                    }

                    // The request goes out only if at least one parameter value was collected.
                    if(jsonArrayPArams != null && jsonArrayPArams.length() > 0) {
                        // The callback puts the returned amount into the amount field and keeps
                        // referenceId for the later payment request.
                        Utitlity.getInstance().billFetchRequest(getActivity(), provideID, jsonArrayPArams, new BillFetchClickListner() {
                            @Override
                            public void onClick(String amount, String referenceId) {
                                edtAmt.setText(amount);
                                referenceID = referenceId;
                            }
                        });
                    }
                }
            } else {
                Utitlity.getInstance().showSnackBar("Select Operator", getActivity());
            }
        });
    }

    /**
     * Seeds the list with the placeholder before the request so it exists even if the call fails;
     * it also wires the submit button. Any exception thrown here is caught below and only printed.
     */
    public void setOperator() {
        try {
            GetProvidersResponseBean.ProvidersBean defaultRespBean = new GetProvidersResponseBean.ProvidersBean();
            defaultRespBean.setId(0);
            defaultRespBean.setName("Select Operator");
            defaultRespBean.setApi("0");
            operatorArrayBeans = new ArrayList<>();
            operatorArrayBeans.add(defaultRespBean);
            HashMap<String, String> request = new HashMap<>();
            // The token comes from the shared login response held in AppController.
            request.put("token",AppController.loginRespones.getApiToken());
            request.put("type",operatorType);
            // Each callback below dismisses the dialog; a response with a null body dismisses it
            // and does nothing else.
            progressDialog.show();
            RetrofitBuilder.getRetrofitInstance().create(APIService.class).
                    getProviderFetch("/api/providers/fetch", request).enqueue(new Callback<GetProvidersResponseBean>() {
                @Override
                public void onResponse(Call<GetProvidersResponseBean> call, Response<GetProvidersResponseBean> response) {
                    progressDialog.dismiss();
                    if (response != null && response.body() != null) {
                        if (response.body().getStatus().equalsIgnoreCase("success")) {
                            // Rebuilding the list drops the seed list and re-adds the placeholder
                            // so it stays at index 0 ahead of the server's providers.
                            operatorArrayBeans = new ArrayList<>();
                            circleArrayBeans = new ArrayList<>();
                            GetProvidersResponseBean.ProvidersBean defaultRespBean = new GetProvidersResponseBean.ProvidersBean();
                            defaultRespBean.setApi("0");
                            defaultRespBean.setName("Select Operator");
                            defaultRespBean.setId(0);
                            operatorArrayBeans.add(defaultRespBean);
                            operatorArrayBeans.addAll(response.body().getProviders());
                            circleArrayBeans.addAll(response.body().getCircles());

                            AdapterOperatorSpinner adapter = new AdapterOperatorSpinner(getActivity(), R.layout.layout_spinner_dialog, operatorArrayBeans, spinOperator);
                            spinOperator.setAdapter(adapter);

                            // Because the listener reads provideID from position i, selecting the
                            // placeholder sets provideID to "0" and still requests details for
                            // provider "0".
                            spinOperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                    provideID = String.valueOf(operatorArrayBeans.get(i).getId());
                                    // A bill fetched for the previous provider is no longer
                                    // the one to pay.
                                    referenceID = "";
                                    //getBillerDetails
                                    getProviderDeatils(provideID);
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });
                        } else {
                            // A non-success status shows a dialog that cannot be cancelled, and
                            // pressing Ok closes the hosting activity.
                            Utitlity.getInstance().ShowDialogNoCancable(getActivity(), "Alert", "Ok", response.body().getMessage(), new DialogClickListner() {
                                @Override
                                public void onDialogClick(boolean isPositive) {
                                    getActivity().finish();
                                }
                            });
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetProvidersResponseBean> call, Throwable t) {
                    progressDialog.dismiss();
                    showtoast(t.getMessage());
                }
            });

            // Checks run in the order operator, PIN, amount, then parameter rows, and only the
            // first failure is reported; for example, PIN "123" shows "Enter 4 Digit Valid PIN"
            // even when the amount is empty.
            fb_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (provideID.length() > 0 && !provideID.equalsIgnoreCase("0")) {
                        // The PIN must pass checkEmpty and hold exactly 4 characters after
                        // trimming, so "12345" is rejected as well as "123".
                        if (Utitlity.getInstance().checkEmpty(edt_PIN) && edt_PIN.getText().toString().trim().length() == 4) {
                            if (Utitlity.getInstance().checkEmpty(edtAmt)) {
                                //validation for Params
                                if (editList != null && editList.size() > 0) {
                                    jsonArrayPArams = new JSONArray();
                                    for (int x = 0; x < editList.size(); x++) {
                                        if (!customerParams.get(x).isOptional()) {
                                            if (editList.get(x).getText().toString().trim().isEmpty() && editList.get(x).getText().toString().trim().length() <= 0) {
                                                showtoast("Enter " + customerParams.get(x).getParamName());
                                                return;
                                            } else {
                                                if (customerParams.get(x).getMaxLength() != null && !customerParams.get(x).getMaxLength().isEmpty() && editList.get(x).getText().toString().trim().length() >
                                                        Integer.valueOf(customerParams.get(x).getMaxLength())) {
                                                    editList.get(x).setError("Enter maximum value " + customerParams.get(x).getMaxLength());
                                                    return;
                                                } else if (customerParams.get(x).getMinLength() != null && !customerParams.get(x).getMinLength().isEmpty() && editList.get(x).getText().toString().trim().length() <
                                                        Integer.valueOf(customerParams.get(x).getMinLength())) {
                                                    editList.get(x).setError("Enter minimum value " + customerParams.get(x).getMinLength());
                                                    return;
                                                } else if (customerParams.get(x).getRegex() != null && !isRajex(editList.get(x).getText().toString().trim(),
                                                        customerParams.get(x).getRegex())) {
                                                    editList.get(x).setError("Enter valid " + customerParams.get(x).getParamName());
                                                    return;
                                                }
                                                addJsonValue(customerParams.get(x).getParamName(), editList.get(x).getText().toString().trim());
                                            }
                                        } else {
                                            addJsonValue(customerParams.get(x).getParamName(), editList.get(x).getText().toString().trim());
                                        }
                                    }

                                    if(jsonArrayPArams != null && jsonArrayPArams.length() > 0) {
                                        rechargeRequest();
                                    }
                                }
                            } else {
                                Utitlity.getInstance().showSnackBar("Enter Amount", getActivity());
                            }
                        } else {
                            Utitlity.getInstance().showSnackBar("Enter 4 Digit Valid PIN", getActivity());
                        }
                    } else {
                        Utitlity.getInstance().showSnackBar("Select Operator", getActivity());
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends the payment with all form values, the parameter JSON and referenceID, which is "" if
     * no bill fetch ran for this provider. The request is only sent once provider details have
     * arrived with parameters.
     */
    private void rechargeRequest() {
        try{
            if(responseBillDetails != null) {
                HashMap<String, String> request = new HashMap<>();
                request.put("token",AppController.loginRespones.getApiToken());
                request.put("provider_id",provideID);
                request.put("amount",edtAmt.getText().toString().trim());
                request.put("pin",edt_PIN.getText().toString().trim());
                // Copied unchanged from the provider-details response.
                request.put("support_bill_validation",responseBillDetails.getSupportBillValidation());
                // The JSON array goes as text, for example [{"Consumer Number":"12345"}].
                request.put("parametername",jsonArrayPArams.toString());
                request.put("billNumber",edt_BillNumber.getText().toString().trim());
                request.put("customerName",edt_CustomerName.getText().toString().trim());
                request.put("referrence_id",referenceID);

                progressDialog.show();
                RetrofitBuilder.getRetrofitInstance().create(APIService.class).
                        getRecharge("/api/billpay/transaction", request).enqueue(new Callback<GetRechargeResponesBean>() {
                    @Override
                    public void onResponse(Call<GetRechargeResponesBean> call, Response<GetRechargeResponesBean> response) {
                        progressDialog.dismiss();
                        // Success is matched case-insensitively; a success message shows a dialog
                        // that cannot be cancelled, and pressing Ok closes the activity.
                        if(response.body() != null && response.body().getStatus().equalsIgnoreCase("Success")){
                            Utitlity.getInstance().ShowDialogNoCancable(getActivity(), "Status", "Ok", response.body().getMessage(), new DialogClickListner() {
                                @Override
                                public void onDialogClick(boolean isPositive) {
                                    getActivity().finish();
                                }
                            });
                        } else {
                            // Without a body, the HTTP status message from Retrofit is shown
                            // instead.
                            showtoast(response.body() != null ? response.body().getMessage() : response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<GetRechargeResponesBean> call, Throwable t) {
                        progressDialog.dismiss();
                        showtoast(t.getMessage());
                    }
                });
            }
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Wraps each value in its own object so several parameters become separate array elements; if
     * put throws, the exception is swallowed and that parameter is left out of the array.
     */
    private void addJsonValue(String key, String value) {
        try {
            JSONObject object = new JSONObject();
            object.put(key, value);
            jsonArrayPArams.put(object);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * String.matches needs the whole text to match, so pattern "\\d{10}" accepts "9876543210" but
     * rejects "98765"; a malformed pattern throws PatternSyntaxException.
     */
    public boolean isRajex(String text, String rajex) {
        return text.matches(rajex);
    }

    private void getProviderDeatils(String providerId) {
        try {
            HashMap<String, String> request = new HashMap<>();
            request.put("token", AppController.loginRespones.getApiToken());
            request.put("provider_id",providerId);
            progressDialog.show();
            RetrofitBuilder.getRetrofitInstance().create(APIService.class).
                    getProviderDetails("/api/billpay/provider/details", request).enqueue(new Callback<GetProviderDetailsResponseBean>() {
                @Override
                public void onResponse(Call<GetProviderDetailsResponseBean> call, Response<GetProviderDetailsResponseBean> response) {
                    progressDialog.dismiss();
                    if (response != null && response.body() != null) {
                        // editList is emptied for any response body, so if the new provider
                        // returns no parameters, both buttons find an empty list and send nothing.
                        editList = new ArrayList<>();
                        if (response.body().getStatus().equalsIgnoreCase("success")) {
                            if (response.body().getResult().getCustomerParameters() != null &&
                                    response.body().getResult().getCustomerParameters().size() > 0) {
                                responseBillDetails = response.body().getResult();
                                customerParams = response.body().getResult().getCustomerParameters();
                                editList = new ArrayList<>();
                                ll_params.removeAllViews();

                                // With fetch requirement MANDATORY or SUPPORTED, the amount field
                                // is locked and the bill-fetch link shown, so the amount comes
                                // from the fetch; for any other value the user types the amount.
                                if(response.body().getResult().getFetchRequirement().equalsIgnoreCase("MANDATORY")
                                        || response.body().getResult().getFetchRequirement().equalsIgnoreCase("SUPPORTED")){
                                    edtAmt.setEnabled(false);
                                    edtAmt.setClickable(false);
                                    txtFillFetch.setVisibility(View.VISIBLE);
                                } else {
                                    edtAmt.setEnabled(true);
                                    edtAmt.setClickable(true);
                                    txtFillFetch.setVisibility(View.GONE);
                                }

                                // One row per parameter in response order, which keeps editList
                                // aligned with customerParams.
                                for (int i = 0; i < response.body().getResult().getCustomerParameters().size(); i++) {
                                    addLayout(response.body().getResult().getCustomerParameters().get(i));
                                }
                            }
                        } else {
                            // A non-success status shows a dialog that cannot be cancelled, and
                            // pressing Ok closes the hosting activity.
                            Utitlity.getInstance().ShowDialogNoCancable(getActivity(), "Alert", "Ok", response.body().getMessage(), new DialogClickListner() {
                                @Override
                                public void onDialogClick(boolean isPositive) {
                                    getActivity().finish();
                                }
                            });
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetProviderDetailsResponseBean> call, Throwable t) {
                    progressDialog.dismiss();
                    showtoast(t.getMessage());
                }
            });
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Concatenating with "" makes a null message display as the text "null" instead of failing.
     */
    private void showtoast(String message) {
        Toast.makeText(getActivity(), "" + message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Binds the views, builds the progress dialog, maps "Frag_Type" to operatorType, then loads
     * providers; setOperator must come last because it uses the progress dialog, spinner and
     * submit button bound here.
     */
    private void bindView(View v) {
        try {
            spinOperator = v.findViewById(R.id.sp_operator);
            sp_Circle = v.findViewById(R.id.sp_Circle);
            ServiceTypeId = getArguments().getInt("Frag_Type");
            edtAmt = v.findViewById(R.id.edt_amt);
            edt_BillNumber = v.findViewById(R.id.edt_BillNumber);
            edt_CustomerName = v.findViewById(R.id.edt_CustomerName);
            edtMobile = v.findViewById(R.id.ed_number);
            edt_PIN = v.findViewById(R.id.edt_PIN);
            fb_submit = v.findViewById(R.id.fb_submit);
            txtBrowsePlan = v.findViewById(R.id.txtBrosePlan);
            progressDialog = Utitlity.getInstance().getProgressDialog(getActivity(), "Please wait");
            input_number = v.findViewById(R.id.input_number);
            img_bbps = v.findViewById(R.id.img_bbps);
            ll_params = v.findViewById(R.id.ll_params);
            txtFillFetch = v.findViewById(R.id.txtBillFetch);

            // For example, 6 maps to "electricity" and 26 to "fasttag"; 1, 3, 4, 10 and any
            // unlisted value leave operatorType as "", so the provider request carries an empty
            // type.
            int intType = getArguments().getInt("Frag_Type", 0);
            if (intType == 1) {
                operatorType = "";
            } else if (intType == 2) {
                operatorType = "postpaid";
            } else if (intType == 3) {
                operatorType = "";
            } else if (intType == 6) {
                //electricity
                operatorType = "electricity";
            } else if (intType == 5) {
                operatorType = "landline";
            } else if (intType == 7) {
                operatorType = "gas";
            } else if (intType == 4 || intType == 10) {
                // no operator type for these
            } else if (intType == 11) {
                operatorType = "water";
            } else if (intType == 8) {
                operatorType = "lifeinsurance";
            } else if (intType == 12) {
                operatorType = "broadband";
            } else if (intType == 26) {
                operatorType = "fasttag";
            } else if (intType == 25) {
                operatorType = "loan";
            } else if (intType == 27) {
                operatorType = "lpggas";
            }
            setOperator();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Request code that the contact-pick branch in onActivityResult responds to.
     */
    static final int PICK_CONTACT = 12;
    private String cNumber;

    /**
     * Handles two request codes: a picked contact, whose phone number goes into edtMobile, and
     * code 0, whose "rechAmt" extra becomes the amount.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case (PICK_CONTACT): {
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        Uri contactData = data.getData();
                        Cursor c = getActivity().managedQuery(contactData, null, null, null, null);
                        if (c.moveToFirst()) {
                            String id = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));

                            String hasPhone = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));


                            // HAS_PHONE_NUMBER is "1" when the contact has at least one number;
                            // otherwise only the unused name lookup below runs.
                            if (hasPhone.equalsIgnoreCase("1")) {
                                Cursor phones = getActivity().getContentResolver().query(
                                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                                + " = " + id, null, null);

                                // Only the first phone row is read; "data1" is the column that
                                // holds the number for phone rows.
                                phones.moveToFirst();
                                cNumber = phones
                                        .getString(phones
                                                .getColumnIndex("data1"));
                                // Normalisation: spaces are removed, then a leading "0" is
                                // dropped, or a leading "+" and the two characters after it; "0
                                // 98765 43210" becomes "9876543210", and "+91 98765 43210" becomes
                                // "9876543210".
                                cNumber = cNumber.replaceAll(" ", "");
                                if (cNumber.startsWith("0")) {
                                    cNumber = cNumber.substring(1);
                                    cNumber = cNumber.replaceAll(" ", "");
                                } else if (cNumber.startsWith("+")) {
                                    cNumber = cNumber.substring(3);
                                }
                                System.out.println("number is:" + cNumber);
                                // edtMobile is the ed_number field from the fragment layout, bound
                                // in bindView.
                                edtMobile.setText(cNumber);
                            }

                            String name = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;
            }
            // This is also the value of MY_PERMISSIONS_REQUEST_READ_CONTACTS, but that code
            // reaches onRequestPermissionsResult, not this method.
            case (0): {
                // Only an OK result carrying a "rechAmt" extra changes the amount field.
                if (Activity.RESULT_OK == resultCode) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null && bundle.containsKey("rechAmt")) {
                        edtAmt.setText(bundle.getString("rechAmt"));

                    }

                }


            }
        }
    }

    /**
     * Request code checked in onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 0;

    /**
     * A granted permission does nothing here; any other result shows a dialog whose Ok does
     * nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
            String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_CONTACTS: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    Utitlity.getInstance().ShowDialogNoCancable(getActivity(), "Alert..!", "Ok", "Please allow permission after choose contact. \n Thank Your...!", new DialogClickListner() {
                        @Override
                        public void onDialogClick(boolean isPositive) {
                        }
                    });
                }
            }
        }
    }

}
