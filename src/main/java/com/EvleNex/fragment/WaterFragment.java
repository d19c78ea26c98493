/*
 * Builds a payment form with an operator picker filtered by service type and fields for a number,
 * customer mobile, email and amount. bindView reads "Frag_Type" from the arguments as
 * ServiceTypeId. getOpertarot then fills the spinner with a "Select Operator" entry followed by
 * those operators in AppController.operatorList whose service type ID matches. Selecting an item
 * stores its operator ID in operatorID, which the bill fetch link and the submit button both check
 * first. Submit checks the fields in order and passes them to Utitlity.rechargeRequest.
 */
package com.EvleNex.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.EvleNex.R;
import com.EvleNex.adapter.AdapterOperatorSpinner;
import com.EvleNex.controller.AppController;
import com.EvleNex.utils.Utitlity;
import com.EvleNex.web_service.model.GetDashboardResponseBean;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link WaterFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class WaterFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public EditText edNumber, ed_Email, ed_C_mob,edtAmt;
    private String mParam1;
    private String mParam2;
    private Spinner spinOperator;
    private FloatingActionButton fb_submit;
    /**
     * Read from the "Frag_Type" int argument; Bundle.getInt returns 0 when the key is absent.
     */
    private int ServiceTypeId = 0;
    ArrayList<GetDashboardResponseBean.DataBean.OperatorArrayBean> operatorArrayBeans =null;
    /**
     * This stays "" until the spinner reports a selection, and the placeholder sets it to "0";
     * both click handlers treat "" and "0" as no operator chosen.
     */
    public String operatorID = "";

    public WaterFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment WaterFragment.
     */
    public static WaterFragment newInstance(String param1, String param2) {
        WaterFragment fragment = new WaterFragment();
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
        View view = inflater.inflate(R.layout.fragment_water, container, false);
        bindView(view);
        billFetch(view);
        return view;
    }

    private void bindView(View view) {
        spinOperator = view.findViewById(R.id.sp_operator);
        fb_submit = view.findViewById(R.id.fb_submit);
        edNumber = view.findViewById(R.id.ed_number);
        ed_Email = view.findViewById(R.id.ed_Email);
        ed_C_mob=view.findViewById(R.id.ed_C_mob);
        edtAmt=view.findViewById(R.id.edt_amt);

        // getArguments() must be non-null here, or this line throws; getOpertarot runs last
        // because it uses spinOperator and fb_submit found above.
        ServiceTypeId = getArguments().getInt("Frag_Type");

        getOpertarot();
    }

    private void billFetch(View view) {
        TextView txtBillFetch = view.findViewById(R.id.txtBillFetch);
        txtBillFetch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The operator is checked first, then that the number field is non-empty, and a
                // snackbar shows whichever one is missing.
                if (operatorID.length() > 0 && !operatorID.equalsIgnoreCase("0")) {
                    if (!Utitlity.getInstance().checkEmpty(edNumber)) {
                        Utitlity.getInstance().showSnackBar("Enter CA Number", getActivity());
                        return;
                    }
                } else {
                    Utitlity.getInstance().showSnackBar("Select Operator", getActivity());
                }
            }
        });
    }

    private void getOpertarot() {

        // placeholder entry shown first in the operator spinner
        GetDashboardResponseBean.DataBean.OperatorArrayBean placeholder = new GetDashboardResponseBean.DataBean.OperatorArrayBean();
        {
            // Every ID is "0", so selecting the placeholder leaves operatorID at "0", which the
            // handlers reject.
            placeholder.setID("0");
            placeholder.setOperatorCode("0");
            placeholder.setOperatorID("0");
            placeholder.setOperatorImage("");
            placeholder.setOperatorName("Select Operator");
            placeholder.setServiceTypeID("0");
            placeholder.setServiceTypeName("0");
        }

        operatorArrayBeans = new ArrayList<>();
        operatorArrayBeans.add(placeholder);

        if (AppController.operatorList != null && AppController.operatorList.size() > 0) {
            for (GetDashboardResponseBean.DataBean.OperatorArrayBean operatorBean : AppController.operatorList) {
                // parseInt throws NumberFormatException for a non-numeric service type ID. With
                // ServiceTypeId 5, both "5" and "05" match.
                if (Integer.parseInt(operatorBean.getServiceTypeID()) == ServiceTypeId) {
                    operatorArrayBeans.add(operatorBean);
                }
            }
        }

        spinOperator.setAdapter(new AdapterOperatorSpinner(getActivity(), R.layout.layout_spinner_dialog, operatorArrayBeans, spinOperator));
        spinOperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Index i lines up with operatorArrayBeans because the adapter was built from that
                // list with the placeholder at position 0.
                operatorID = operatorArrayBeans.get(i).getOperatorID();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        fb_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order of checks is operator, then non-empty edNumber, then ed_C_mob through
                // checkMobile, then non-empty amount; the first failure shows a snackbar and
                // returns.
                if (operatorID.length() > 0 && !operatorID.equalsIgnoreCase("0")) {
                    if (!Utitlity.getInstance().checkEmpty(edNumber)) {
                        Utitlity.getInstance().showSnackBar("Enter Valid Mobile Number", getActivity());
                        return;
                    } else if (!Utitlity.getInstance().checkMobile(ed_C_mob)) {
                        Utitlity.getInstance().showSnackBar("Please Select DOB", getActivity());
                        return;
                    }
                    if(Utitlity.getInstance().checkEmpty(edtAmt)){
                    // The arguments are positional: number, operator ID, the fixed "16", amount,
                    // then empty strings and "0", with the customer mobile and email last, all
                    // trimmed.
                    Utitlity.getInstance().rechargeRequest(getActivity(), edNumber.getText().toString().trim(), operatorID, "16", edtAmt.getText().toString().trim(), "", "","", "", "0", "", ed_C_mob.getText().toString().trim(), ed_Email.getText().toString().trim());
                    }else {
                        Utitlity.getInstance().showSnackBar("Enter Amount", getActivity());
                        return;
                    }
                } else {
                    Utitlity.getInstance().showSnackBar("Select Operator", getActivity());
                }

            }
        });
    }
}
