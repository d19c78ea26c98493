/*
 * Shows one bill or recharge form whose labels, visible controls and operator list depend on the
 * "Frag_Type" argument (3, 4, 10 or 12). onCreateView binds the views, prepares the bill-fetch
 * link and then configures the form for the type. The operator spinner is filled from the static
 * operator list in AppController, and the current selection is kept in operatorID and
 * operatorName. The browse-plan link opens BrowsePlanActivity, and an amount returned from it is
 * written into the amount field. The recharge button validates inputs in a fixed order before
 * handing them to the shared rechargeRequest helper.
 */
package com.EvleNex.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.EvleNex.R;
import com.EvleNex.activity.BrowsePlanActivity;
import com.EvleNex.adapter.AdapterOperatorSpinner;
import com.EvleNex.controller.AppController;
import com.EvleNex.utils.Utitlity;
import com.EvleNex.web_service.model.GetDashboardResponseBean;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

public class CommanBillFragment extends Fragment implements View.OnClickListener {


    public EditText ed_number, edCustomerNo, ed_amt;
    private FloatingActionButton fb_recharge;
    /**
     * Operator filter key, taken in bindView from the same "Frag_Type" value as frag_type.
     * getOpertarot keeps only operators whose numeric service type equals it.
     */
    private int ServiceTypeId = 0;
    private Spinner spinOperator;
    private Context context;
    private TextView txtBrowsePlan;
    /**
     * Passed to BrowsePlanActivity as the "CircleID" extra. It starts empty, and this class only
     * reads it.
     */
    public String circleID = "";
    private String circleName = "";
    private int frag_type=0 ;
    private TextInputLayout inputCaNumber;
    private ImageView img_bbps;
    /**
     * Sent as the "Type" extra when browsing plans. It starts empty, and this class never changes
     * it.
     */
    public String opType="";

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Returns a fragment with an empty arguments bundle. onCreate and bindView read "Frag_Type"
     * from getArguments(), so that key has to be in the bundle for any type to apply.
     */
    public static CommanBillFragment newInstance(String param1, String param2) {
        CommanBillFragment fragment = new CommanBillFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle args = getArguments();
            // The key check leaves frag_type at 0 when the key is absent, and 0 matches none of
            // the types in handleFragType.
            if (args.containsKey("Frag_Type"))
                frag_type = args.getInt("Frag_Type");
        }
    }
    TextView txtFillFetch;
    /**
     * Wires the bill-fetch link, which shows "Select Operator" when operatorID is empty or is the
     * placeholder "0".
     */
    private void billFetch(View view) {
        txtFillFetch=view.findViewById(R.id.txtBillFetch);
        txtFillFetch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operatorID.length() > 0 && !operatorID.equalsIgnoreCase("0")) {
                } else {
                    Utitlity.getInstance().showSnackBar("Select Operator", getActivity());
                }
            }
        });
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_comman_bill, container, false);
        bindView(view);
        // billFetch has to run before handleFragType, because handleFragType sets txtFillFetch's
        // visibility and that field is assigned only in billFetch.
        billFetch(view);
        handleFragType();
        fb_recharge.setOnClickListener(this);
        txtBrowsePlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An operator other than the placeholder and a non-empty number are both required
                // before the plan browser opens.
                if (!operatorID.equalsIgnoreCase("") && operatorID.length() > 0 && !operatorID.equalsIgnoreCase("0")) {
                    if(Utitlity.getInstance().checkEmpty(ed_number)){
                        Intent mintent = new Intent(getActivity(), BrowsePlanActivity.class);
                        mintent.putExtra("OperatorID", operatorID);
                        mintent.putExtra("operatorName", operatorName);
                        mintent.putExtra("CircleID", circleID);
                        mintent.putExtra("MobileNumber", ed_number.getText().toString().trim());
                        mintent.putExtra("Type", opType);
                        // Request code 0 is the value onActivityResult checks to recognise the
                        // plan browser's reply.
                        startActivityForResult(mintent, 0);
                    }else {
                        Utitlity.getInstance().showSnackBar("Enter Valid Mobile", getActivity());
                    }
                } else {
                    Utitlity.getInstance().showSnackBar("Select Operator", getActivity());
                }
            }
        });

        return view;
    }

    /**
     * Types 3, 4 and 10 show plan browsing and hide bill fetch and the BBPS image. Type 12 shows
     * bill fetch and the image but leaves plan-browse visibility as inflated. Each branch also
     * fills the operator spinner, and any other type leaves the spinner without an adapter.
     */
    private void handleFragType() {
        if(frag_type==4)
        {
            inputCaNumber.setHint(context.getResources().getString(R.string.dataCardNumber));
            txtBrowsePlan.setVisibility(View.VISIBLE);
            txtFillFetch.setVisibility(View.GONE);
            img_bbps.setVisibility(View.GONE);
            getOpertarot(4);
        }else if(frag_type==3)
        {
            inputCaNumber.setHint(context.getResources().getString(R.string.dth_number));
            getOpertarot(3);
            txtBrowsePlan.setVisibility(View.VISIBLE);
            txtFillFetch.setVisibility(View.GONE);
            img_bbps.setVisibility(View.GONE);
        }else if(frag_type==10)
        {
            inputCaNumber.setHint(context.getResources().getString(R.string.dataCardNumber));
            getOpertarot(10);
            txtBrowsePlan.setVisibility(View.VISIBLE);
            txtFillFetch.setVisibility(View.GONE);
            img_bbps.setVisibility(View.GONE);
        }else if(frag_type==12)
        {
            inputCaNumber.setHint(context.getResources().getString(R.string.ac_knumber));
            getOpertarot(12);
            txtFillFetch.setVisibility(View.VISIBLE);
            img_bbps.setVisibility(View.VISIBLE);
        }
    }

    ArrayList<GetDashboardResponseBean.DataBean.OperatorArrayBean> operatorArrayBeans = new ArrayList<>();
    public String operatorID = "", operatorName = "";

    /**
     * Rebuilds the spinner list on each call, starting with a placeholder at position 0 whose
     * operator ID is "0". Next come the operators from AppController.operatorList whose
     * ServiceTypeID parses to ServiceTypeId; for example, with ServiceTypeId 3 an entry with "3"
     * is kept and one with "4" is skipped. Each ServiceTypeID must be an integer string, since
     * Integer.parseInt throws otherwise.
     */
    private void getOpertarot(int serviceId) {
        GetDashboardResponseBean.DataBean.OperatorArrayBean def = new GetDashboardResponseBean.DataBean.OperatorArrayBean();
        def.setID("0");
        def.setOperatorCode("0");
        def.setOperatorID("0");
        def.setOperatorImage("");
        def.setOperatorName("Select Operator");
        def.setServiceTypeID("0");
        def.setServiceTypeName("0");

        operatorArrayBeans = new ArrayList<>();
        operatorArrayBeans.add(def);

        if (AppController.operatorList != null && AppController.operatorList.size() > 0) {

            for (GetDashboardResponseBean.DataBean.OperatorArrayBean operatorBean : AppController.operatorList) {
                if (Integer.parseInt(operatorBean.getServiceTypeID()) == ServiceTypeId) {
                    operatorArrayBeans.add(operatorBean);
                }
            }
        }
        AdapterOperatorSpinner adapterOperatorSpinner = new AdapterOperatorSpinner(getActivity(), R.layout.layout_spinner_dialog, operatorArrayBeans, spinOperator);
        spinOperator.setAdapter(adapterOperatorSpinner);

        spinOperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selecting the placeholder sets operatorID to "0", which every validation in this
                // class treats as no operator chosen.
                operatorID = operatorArrayBeans.get(position).getOperatorID();
                operatorName = operatorArrayBeans.get(position).getOperatorName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }


    private void bindView(View view) {
        context = getActivity();
        spinOperator = view.findViewById(R.id.sp_operator);
        ed_amt = view.findViewById(R.id.edt_amt);
        ed_number = view.findViewById(R.id.ed_number);
        fb_recharge = view.findViewById(R.id.fb_recharge);

        ServiceTypeId = getArguments().getInt("Frag_Type");
        edCustomerNo=view.findViewById(R.id.ed_Cusmobile);

        inputCaNumber=view.findViewById(R.id.inputCANumber);
        txtBrowsePlan=view.findViewById(R.id.txtBrosePlan);
        img_bbps=view.findViewById(R.id.img_bbps);
    }


    @Override
    public void onClick(View view) {
        if (view == fb_recharge) {
            CallAPIRechargeRq();
        }
    }


    /**
     * Validation order: the customer mobile is optional but must pass checkMobile if typed,
     * followed by the operator, then the account or card number, then the amount. Only when all
     * pass are the trimmed number, amount and customer mobile handed to rechargeRequest together
     * with the operator ID.
     */
    private void CallAPIRechargeRq() {
        if (edCustomerNo.getText().toString().trim().length() >0 && !Utitlity.getInstance().checkMobile(edCustomerNo)) {
            Utitlity.getInstance().showSnackBar("Enter Valid Mobile Number", getActivity());
        }else if (operatorID.length() > 0 && !operatorID.equalsIgnoreCase("0")) {
            if (Utitlity.getInstance().checkEmpty(ed_number)) {

                if (Utitlity.getInstance().checkEmpty(ed_amt)) {
                    Utitlity.getInstance().rechargeRequest(getActivity(),
                            ed_number.getText().toString().trim(),
                            operatorID,
                            "16",
                            ed_amt.getText().toString().trim(),
                            "",
                            "",
                            "",
                            "",
                            "0",
                            "",
                            edCustomerNo.getText().toString().trim(), "");
                } else {
                    Utitlity.getInstance().showSnackBar("Enter Amount", getActivity());
                }
            } else {
                if(frag_type==4){
                    Utitlity.getInstance().showSnackBar("Enter Valid DataCard Number", getActivity());
                }else if(frag_type==3){
                    Utitlity.getInstance().showSnackBar("Enter Valid DTH Number", getActivity());
                }
            }
        } else {
            Utitlity.getInstance().showSnackBar("Select Operator", getActivity());
        }
    }

    /**
     * True only for a whole number above zero: "50" passes and "0" or "-5" fail. "12.5" and "abc"
     * make parseInt throw NumberFormatException, which is caught and returns false.
     */
    private boolean checkemptyAmmt(EditText edt) {
        try {
            if (edt.getText() != null && edt.getText().toString().length() > 0) {
                int number = Integer.parseInt(edt.getText().toString().trim());
                if (number > 0) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Unlike the trimmed checks elsewhere, this counts raw length, so a field holding only spaces
     * is treated as filled.
     */
    private boolean checkempty(EditText edt) {
        try {
            if (edt.getText() != null && edt.getText().toString().length() > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Only a RESULT_OK reply to request code 0 is used, and its "rechAmt" string replaces the
     * amount field. Null extras or a missing key leave the field unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            if (Activity.RESULT_OK == resultCode) {
                // The try also covers a null data intent, whose getExtras call would throw; that
                // exception is only logged.
                try {
                    Bundle extra = data.getExtras();
                    if (extra != null) {
                        if (extra.containsKey("rechAmt")) {
                            ed_amt.setText(extra.getString("rechAmt"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
