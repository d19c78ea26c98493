/*
 * Runs a recharge form for either mobile or DTH numbers, chosen by the "type" argument, with the
 * "Frag_Type" argument picking prepaid (1) or postpaid (2). onCreateView binds the views, then
 * setOperator fetches operators and circles from the providers endpoint and fills both spinners,
 * each headed by an ID-0 placeholder. Spinner listeners copy the picked entry into operatorID and
 * circleID, which the submit, plan-browse and bill-fetch taps all read. Submit validates operator,
 * PIN, amount and number before handing off to rechargeRequest. BrowsePlanActivity returns an
 * amount through onActivityResult, and a tap on the number field's right icon runs the
 * READ_CONTACTS permission flow and the contact picker, whose chosen number is normalised into
 * edtMobile.
 */
package com.EvleNex.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.EvleNex.R;
import com.EvleNex.activity.BrowsePlanActivity;
import com.EvleNex.activity.DialogClickListner;
import com.EvleNex.adapter.AdapterCircleSpinner_new;
import com.EvleNex.adapter.AdapterOperatorSpinner;
import com.EvleNex.controller.AppController;
import com.EvleNex.utils.Utitlity;
import com.EvleNex.web_service.APIService;
import com.EvleNex.web_service.RetrofitBuilder;
import com.EvleNex.web_service.model.GetOperatorFetchResponseBean;
import com.EvleNex.web_service.model.GetProvidersResponseBean;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fields are shared between view listeners and Retrofit callbacks, all of which run on the main
 * thread after onCreateView; several are public so other code can read the current selection.
 */
public class MobileFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Permission results arrive in onRequestPermissionsResult and activity results in
     * onActivityResult, so this value 0 does not collide with the browse-plan request code 0.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 0;
    private TextView txtBrowsePlan;
    public TextView txtFillFetch;
    private RadioGroup rb_recharge;
    public EditText edtAmt, edtMobile;
    public ImageView img_bbps;
    public Spinner spinOperator, sp_Circle;
    private FloatingActionButton fb_submit;
    /**
     * Starts from the "Frag_Type" argument and is overwritten with 1 or 2 when the radio group
     * changes; it is forwarded to BrowsePlanActivity.
     */
    public int ServiceTypeId = 0;
    /**
     * Holds the selected circle's code; "" or "0" means no real circle is chosen, because the
     * placeholder circle has code "0".
     */
    public String circleID = "";
    private String circleName = "";
    /**
     * Set only for Frag_Type 1 ("Prepaid") or 2 ("Postpaid"); any other value leaves it "", which
     * is then sent as the plan type and the operator-fetch Type.
     */
    public String opType = "";
    /**
     * Positions in this list match the operator spinner's positions, so a selected position can be
     * read straight back from it; index 0 is always the placeholder.
     */
    ArrayList<GetProvidersResponseBean.ProvidersBean> operatorArrayBeans = null;
    private ArrayList<GetProvidersResponseBean.CirclesBean> circleArrayBeans;
    public TextInputLayout input_number;
    /**
     * Request code for the contact picker, handled by the PICK_CONTACT case of onActivityResult.
     */
    static final int PICK_CONTACT = 12;
    public ProgressDialog progressDialog;
    private String cNumber;

    public EditText edt_PIN;
    /**
     * Stringified ID of the selected operator; "" before any selection and "0" for the
     * placeholder, and every validation treats both as "nothing selected".
     */
    public String operatorID = "";
    public String operatorName = "";

    public MobileFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MobileFragment.
     */
    public static MobileFragment newInstance(String param1, String param2) {
        // The bundle holds only ARG_PARAM1 and ARG_PARAM2; the "type" and "Frag_Type" keys read in
        // bindView and setOperator must be added to the arguments by the caller.
        MobileFragment fragment = new MobileFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional here, so a fragment made with the empty constructor still gets
        // through onCreate.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_mobile, container, false);
        // billFetch must run before bindView, because bindView changes txtFillFetch's visibility
        // and that field is only assigned in billFetch.
        billFetch(rootView);
        bindView(rootView);
        return rootView;
    }

    private void billFetch(View rootView) {
        try {
            txtFillFetch = rootView.findViewById(R.id.txtBillFetch);
            txtFillFetch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An operator ID of "" or "0" means no operator is picked; only in that case
                    // is the "Select Operator" prompt shown.
                    if (operatorID.length() > 0 && !operatorID.equalsIgnoreCase("0")) {
                        return;
                    }
                    Utitlity.getInstance().showSnackBar("Select Operator", getActivity());
                }
            });
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Builds a one-item placeholder list, posts the token and "type" to the providers endpoint,
     * and on success rebuilds both spinner lists and their selection listeners; it also re-binds
     * the submit button, so it needs progressDialog and fb_submit assigned first.
     */
    public void setOperator() {
        try {
            // The placeholder list lets operatorArrayBeans hold a valid index 0 while the request
            // is still in flight.
            GetProvidersResponseBean.ProvidersBean operatorArrayBean = new GetProvidersResponseBean.ProvidersBean();
            operatorArrayBean.setId(0);
            operatorArrayBean.setName("Select Operator");
            operatorArrayBean.setApi("0");
            operatorArrayBeans = new ArrayList<>();
            operatorArrayBeans.add(operatorArrayBean);
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppController.loginRespones.getApiToken());
            // If the "type" argument is absent, equalsIgnoreCase later or this map value stays
            // null; any exception thrown here is caught at the end and the request is not sent.
            map.put("type", getArguments().getString("type"));
            // progressDialog is created in bindView before setOperator is called, and every
            // callback path dismisses it.
            progressDialog.show();
            APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            Call<GetProvidersResponseBean> call = apiService.getProviderFetch("/api/providers/fetch", map);
            call.enqueue(new Callback<GetProvidersResponseBean>() {
                @Override
                public void onResponse(Call<GetProvidersResponseBean> call, Response<GetProvidersResponseBean> response) {
                    // The dialog is dismissed before any body checks, so a null response body
                    // leaves the screen unchanged without a spinner.
                    progressDialog.dismiss();
                    if (response != null) {
                        if (response.body() != null) {
                            // Only a "success" status, compared ignoring case, fills the spinners;
                            // any other status shows the server message in a non-cancelable
                            // dialog.
                            if (response.body().getStatus().equalsIgnoreCase("success")) {
                                // Fresh lists replace the earlier ones so repeated calls (after a
                                // radio change) do not stack duplicate entries; the placeholder is
                                // added first so it lands at index 0.
                                operatorArrayBeans = new ArrayList<>();
                                circleArrayBeans = new ArrayList<>();
                                GetProvidersResponseBean.ProvidersBean operatorArrayBean = new GetProvidersResponseBean.ProvidersBean();
                                operatorArrayBean.setApi("0");
                                operatorArrayBean.setName("Select Operator");
                                operatorArrayBean.setId(0);
                                GetProvidersResponseBean.CirclesBean circlesBean = new GetProvidersResponseBean.CirclesBean();
                                circlesBean.setCode("0");
                                circlesBean.setName("Select Circle");
                                circleArrayBeans.add(circlesBean);
                                operatorArrayBeans.add(operatorArrayBean);
                                operatorArrayBeans.addAll(response.body().getProviders());
                                circleArrayBeans.addAll(response.body().getCircles());
                                // Each adapter receives its own spinner as well as the list, and
                                // the list positions match what the spinner shows.
                                AdapterOperatorSpinner adapterOperatorSpinner = new AdapterOperatorSpinner(getActivity(), R.layout.layout_spinner_dialog, operatorArrayBeans, spinOperator);
                                spinOperator.setAdapter(adapterOperatorSpinner);

                                AdapterCircleSpinner_new adapterCircleSpinner_new = new AdapterCircleSpinner_new(getActivity(), R.layout.layout_spinner_dialog, circleArrayBeans, sp_Circle);
                                sp_Circle.setAdapter(adapterCircleSpinner_new);

                                spinOperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        // Choosing position 0 stores "0", which the submit and
                                        // browse checks reject; for example position 3 stores the
                                        // ID of the fourth list entry.
                                        operatorID = String.valueOf(operatorArrayBeans.get(position).getId());
                                        operatorName = String.valueOf(operatorArrayBeans.get(position).getName());
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {
                                    }
                                });

                                sp_Circle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        // Circles are keyed by their string code, so position 0
                                        // yields "0" and counts as no circle chosen.
                                        circleID = circleArrayBeans.get(position).getCode();
                                        circleName = circleArrayBeans.get(position).getName();
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {
                                    }
                                });
                            } else {
                                Utitlity.getInstance().ShowDialogNoCancable(getActivity(), "Alert", "Ok", response.body().getMessage(), new DialogClickListner() {
                                    @Override
                                    public void onDialogClick(boolean isTrue) {
                                        // Dismissing the error dialog closes the hosting activity,
                                        // so a failed provider load ends the whole screen.
                                        getActivity().finish();
                                    }
                                });
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetProvidersResponseBean> call, Throwable t) {
                    progressDialog.dismiss();
                    // Network or parse failures are shown as a toast of the throwable's message.
                    showtoast(t.getMessage());
                }
            });

            // setOnClickListener replaces any earlier listener, so calling setOperator again
            // leaves exactly one submit handler.
            fb_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (operatorID.length() > 0 && !operatorID.equalsIgnoreCase("0")) {
                        // The PIN must be non-empty per checkEmpty and exactly four characters
                        // after trimming: " 1234 " passes, "12345" and "123" fail.
                        if (Utitlity.getInstance().checkEmpty(edt_PIN) && edt_PIN.getText().toString().trim().length() == 4) {
                            if (Utitlity.getInstance().checkEmpty(edtAmt)) {
                                // For "mobile" the number goes through checkMobile; every other
                                // type only needs a non-empty number per checkEmpty.
                                if (getArguments().getString("type").equalsIgnoreCase("mobile")) {
                                    if (!Utitlity.getInstance().checkMobile(edtMobile)) {
                                        Utitlity.getInstance().showSnackBar("Enter Valid Mobile", getActivity());
                                        return;
                                    }
                                } else {
                                    if (!Utitlity.getInstance().checkEmpty(edtMobile)) {
                                        Utitlity.getInstance().showSnackBar("Enter Valid DTH No.", getActivity());
                                        return;
                                    }
                                }
                                // The trimmed number is passed in two argument positions, together
                                // with the operator ID, amount and PIN; checks run in the order
                                // operator, PIN, amount, number, and the first failure shows its
                                // snackbar.
                                Utitlity.getInstance().rechargeRequest(getActivity(), edtMobile.getText().toString().trim(),
                                        operatorID, "16",
                                        edtAmt.getText().toString().trim(),
                                        "", "", "", edt_PIN.getText().toString().trim(), "0",
                                        "", edtMobile.getText().toString().trim(), "");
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

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showtoast(String message) {
        // The "" prefix turns a null message into the text "null" instead of passing null to
        // makeText.
        Toast.makeText(getActivity(), "" + message, Toast.LENGTH_SHORT).show();
    }

    private void bindView(View rootView) {
        try {
            spinOperator = rootView.findViewById(R.id.sp_operator);
            sp_Circle = rootView.findViewById(R.id.sp_Circle);
            // getInt returns 0 when "Frag_Type" is missing, which matches neither branch below.
            ServiceTypeId = getArguments().getInt("Frag_Type");
            edtAmt = rootView.findViewById(R.id.edt_amt);
            edtMobile = rootView.findViewById(R.id.ed_number);
            edt_PIN = rootView.findViewById(R.id.edt_PIN);
            fb_submit = rootView.findViewById(R.id.fb_submit);
            txtBrowsePlan = rootView.findViewById(R.id.txtBrosePlan);
            // Created here, before setOperator runs, because setOperator shows it straight away.
            progressDialog = Utitlity.getInstance().getProgressDialog(getActivity(), "Please wait");
            input_number = rootView.findViewById(R.id.input_number);
            img_bbps = rootView.findViewById(R.id.img_bbps);
            RadioButton rb_prepaid = rootView.findViewById(R.id.rb_prepaid);
            RadioButton rb_postpaid = rootView.findViewById(R.id.rb_postpaid);
            // A tap on the right-hand drawable opens the contact picker
            edtMobile.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        // Index 2 of getCompoundDrawables is the right-hand drawable; with
                        // getRight 1000 and a 60-pixel icon, a release at raw X 940 or more counts
                        // as an icon tap.
                        if (motionEvent.getRawX() >= (edtMobile.getRight() - edtMobile.getCompoundDrawables()[2].getBounds().width())) {
                            drawableClickListner();
                            // Returning true consumes the release so the field does not also
                            // handle it as a normal tap; other events return false and reach the
                            // EditText.
                            return true;
                        }
                    }
                    return false;
                }
            });

            // Type 1 selects prepaid and hides the bill-fetch link and its icon; type 2 selects
            // postpaid and shows them; other values change nothing.
            int fragType = ServiceTypeId;
            if (fragType == 1) {
                rb_postpaid.setChecked(false);
                rb_prepaid.setChecked(true);
                input_number.setHint(getString(R.string.enterMobile));
                opType = "Prepaid";
                txtFillFetch.setVisibility(View.GONE);
                img_bbps.setVisibility(View.GONE);
            } else if (fragType == 2) {
                rb_postpaid.setChecked(true);
                rb_prepaid.setChecked(false);
                input_number.setHint(getString(R.string.enterMobilePostpaid));
                opType = "Postpaid";
                txtFillFetch.setVisibility(View.VISIBLE);
                img_bbps.setVisibility(View.VISIBLE);
            }

            // Any type other than "mobile", ignoring case, is treated as DTH and gets a
            // 20-character counter on the number field.
            if (getArguments().getString("type").equalsIgnoreCase("mobile")) {
                edtMobile.setHint("Enter Mobile No");
                input_number.setHint("Enter Mobile No");
            } else {
                input_number.setCounterMaxLength(20);
                input_number.setHint("Enter DTH No.");
                edtMobile.setHint("Enter DTH No.");
            }
            // Called only after every view used by setOperator and its callbacks has been found.
            setOperator();
            rb_recharge = rootView.findViewById(R.id.rg_mb_recharge);
            // The group is hidden, and its listener is attached only after the setChecked calls
            // above, so those initial checks do not trigger a second setOperator.
            rb_recharge.setVisibility(View.GONE);
            rb_recharge.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Switching between prepaid and postpaid clears the amount and reloads the
                    // operator list, which resets both spinners to their placeholders.
                    if (checkedId == R.id.rb_prepaid) {
                        input_number.setHint(getString(R.string.enterMobile));
                        ServiceTypeId = 1;
                        edtAmt.setText("");
                        txtFillFetch.setVisibility(View.GONE);
                        img_bbps.setVisibility(View.GONE);
                        setOperator();
                    } else if (checkedId == R.id.rb_postpaid) {
                        input_number.setHint(getString(R.string.enterMobilePostpaid));
                        ServiceTypeId = 2;
                        edtAmt.setText("");
                        txtFillFetch.setVisibility(View.VISIBLE);
                        img_bbps.setVisibility(View.VISIBLE);
                        setOperator();
                    }
                }
            });

            edtMobile.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The text watcher leaves the field's text and the form state unchanged on
                    // every edit.
                    s.toString().trim().length();
                }
            });

            // Plan browsing and the circle spinner apply only to mobile; for DTH both are hidden,
            // so circleID never needs to be set.
            if (getArguments().getString("type").equalsIgnoreCase("mobile")) {
                txtBrowsePlan.setVisibility(View.VISIBLE);
                sp_Circle.setVisibility(View.VISIBLE);
            } else {
                txtBrowsePlan.setVisibility(View.GONE);
                sp_Circle.setVisibility(View.GONE);
            }
            txtBrowsePlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Operator and circle must both be neither "" nor "0", then the number is
                    // checked the same way as on submit before the plan screen opens.
                    if (!operatorID.equalsIgnoreCase("") && operatorID.length() > 0 && !operatorID.equalsIgnoreCase("0")) {
                        if (!circleID.equalsIgnoreCase("") && circleID.length() > 0 && !circleID.equalsIgnoreCase("0")) {
                            if (getArguments().getString("type").equalsIgnoreCase("mobile")) {
                                if (!Utitlity.getInstance().checkMobile(edtMobile)) {
                                    Utitlity.getInstance().showSnackBar("Enter Valid Mobile", getActivity());
                                    return;
                                }
                            } else {
                                if (!Utitlity.getInstance().checkEmpty(edtMobile)) {
                                    Utitlity.getInstance().showSnackBar("Enter Valid DTH No.", getActivity());
                                    return;
                                }
                            }
                            Intent intent = new Intent(getActivity(), BrowsePlanActivity.class);
                            intent.putExtra("OperatorID", operatorID);
                            intent.putExtra("operatorName", operatorName);
                            intent.putExtra("CircleID", circleID);
                            intent.putExtra("MobileNumber", edtMobile.getText().toString().trim());
                            intent.putExtra("Type", opType);
                            intent.putExtra("Frag_Type", ServiceTypeId);
                            // Request code 0 routes the result to case 0 of onActivityResult,
                            // which copies the chosen plan amount into edtAmt.
                            startActivityForResult(intent, 0);
                        } else {
                            Utitlity.getInstance().showSnackBar("Select Circle", getActivity());
                        }
                    } else {
                        Utitlity.getInstance().showSnackBar("Select Operator", getActivity());
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void drawableClickListner() {
        try {
            // Without READ_CONTACTS the fragment's own requestPermissions is used, so the answer
            // arrives in this fragment's onRequestPermissionsResult rather than the activity's.
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, MY_PERMISSIONS_REQUEST_READ_CONTACTS);
            } else {
                callIntentContactBook();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void callIntentContactBook() {
        try {
            // ACTION_PICK on the Contacts URI returns the chosen contact's URI in the result
            // intent's data.
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, PICK_CONTACT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void callAPIOperatorFetch() {
        try {
            progressDialog.show();

            // The credentials, trimmed number and opType are packed into one JSON object and sent
            // as a single "RequestJson" form field to the AppController.subDomain path.
            JSONObject json_requst = new JSONObject();
            json_requst.put("ActionName", "OperatorFetch");
            json_requst.put("LoginID", AppController.loginId);
            json_requst.put("LoginPassword", AppController.loginPassword);
            json_requst.put("RechargeNumber", edtMobile.getText().toString().trim());
            json_requst.put("Type", opType);

            HashMap<String, String> map = new HashMap<>();
            map.put("RequestJson", json_requst.toString());

            APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            Call<GetOperatorFetchResponseBean> call = apiService.getOperatorFetch(AppController.subDomain, map);
            call.enqueue(new Callback<GetOperatorFetchResponseBean>() {
                @Override
                public void onResponse(Call<GetOperatorFetchResponseBean> call, Response<GetOperatorFetchResponseBean> response) {
                    progressDialog.dismiss();
                    // A null body only dismisses the progress dialog.
                    if (response.body() == null)
                        return;
                    // A status code of "0" means the operator was found; any other code shows the
                    // server message.
                    if (response.body().getStatusCode().equalsIgnoreCase("0")) {
                        GetOperatorFetchResponseBean operatorFetchResponse = response.body();
                        // The fetched operator is selected in the operator spinner.
                        for (GetProvidersResponseBean.ProvidersBean operatorArrayBean : operatorArrayBeans) {
                            // IDs are compared as strings ignoring case: a returned OperatorID "5"
                            // matches the bean with ID 5. Every entry is scanned, so if several
                            // matched the last one would be selected.
                            if (String.valueOf(operatorArrayBean.getId()).equalsIgnoreCase(operatorFetchResponse.getData().getOperatorID())) {
                                // setSelection triggers the operator spinner's listener, which
                                // updates operatorID and operatorName just as a manual pick would.
                                spinOperator.setSelection(operatorArrayBeans.indexOf(operatorArrayBean));
                            }
                        }

                    } else {
                        Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                    }

                }

                @Override
                public void onFailure(Call<GetOperatorFetchResponseBean> call, Throwable t) {
                    progressDialog.dismiss();
                    Utitlity.getInstance().showSnackBar(t.getMessage(), getActivity());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 0:
                // Only an OK result whose extras contain "rechAmt" changes the amount; a cancelled
                // plan screen leaves edtAmt as it was.
                if (Activity.RESULT_OK == resultCode) {
                    Bundle res = intent.getExtras();
                    if (res != null) {
                        if (res.containsKey("rechAmt")) {
                            edtAmt.setText(res.getString("rechAmt"));
                        }
                    }
                }
                break;
            case PICK_CONTACT:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        Uri contactData = intent.getData();
                        // managedQuery ties this cursor to the activity's lifecycle; moveToFirst
                        // returning false, as on an empty result, skips all filling.
                        Cursor c = getActivity().managedQuery(contactData, null, null, null, null);
                        if (c.moveToFirst()) {
                            String id = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                            String hasNumber = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

                            // HAS_PHONE_NUMBER is read as the string "1" when the contact has at
                            // least one number; other contacts leave edtMobile untouched.
                            if (hasNumber.equalsIgnoreCase("1")) {
                                Cursor phones = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                                phones.moveToFirst();
                                // "data1" is the column that Phone.NUMBER names, and only the
                                // first phone row of the contact is used.
                                cNumber = phones.getString(phones.getColumnIndex("data1"));
                                phones.close();
                                String customStr = cNumber;
                                // A leading 0 is dropped and spaces removed, so "0 98765 43210"
                                // becomes "9876543210".
                                if (cNumber.startsWith("0")) {
                                    customStr = cNumber.substring(1).replaceAll(" ", "");
                                } else if (cNumber.startsWith("+")) {
                                    // A leading "+" drops the first three characters, so "+12
                                    // 34567 89012" becomes " 34567 89012" and then "3456789012"
                                    // once spaces are stripped below.
                                    customStr = cNumber.substring(3);
                                }
                                // Numbers with neither prefix only lose their spaces; any
                                // exception in this lookup is caught below and edtMobile is left
                                // unchanged.
                                customStr = customStr.replaceAll(" ", "");
                                System.out.println("number is:" + customStr);
                                edtMobile.setText(customStr);
                            }
                            c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_CONTACTS: {
                // The picker opens only when exactly one result came back and it is a grant; a
                // denial or an interrupted request (empty results) shows the alert instead.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callIntentContactBook();
                } else {
                    // The alert's click handler does nothing, so the user must tap the contact
                    // icon again after granting the permission in settings.
                    Utitlity.getInstance().ShowDialogNoCancable(getActivity(), "Alert..!", "Ok", "Please allow permission after choose contact. \n Thank Your...!", new DialogClickListner() {
                        @Override
                        public void onDialogClick(boolean isTrue) {

                        }
                    });
                }
            }
        }
    }
}
