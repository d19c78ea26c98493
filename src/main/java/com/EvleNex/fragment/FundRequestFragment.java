/*
 * Form for a new fund request to the parent. When its view is created it puts a placeholder at
 * index 0 of the parent bank and payment mode lists, sets up both spinners, and fetches the real
 * entries, which are appended after the placeholders. Submit checks the fields in a fixed order
 * and stops at the first problem. It then sends the selected bank's name and account number, the
 * mode name and the typed fields. On success a non-cancellable dialog appears, and its button
 * swaps the host to the member's own request list.
 */
package com.EvleNex.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.EvleNex.R;
import com.EvleNex.activity.FundRequestActivity;
import com.EvleNex.adapter.AdapterParentBankNameSpinner;
import com.EvleNex.adapter.AdapterPaymentModeSpinner;
import com.EvleNex.controller.AppController;
import com.EvleNex.utils.Utitlity;
import com.EvleNex.web_service.APIService;
import com.EvleNex.web_service.RetrofitBuilder;
import com.EvleNex.web_service.model.GetFundRequestResponseBean;
import com.EvleNex.web_service.model.GetParentBankResponseBean;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A new fund request to the parent (Frag_Type 108): parent bank, payment mode, amount, bank
 * reference, date and remark, each required.
 */
public class FundRequestFragment extends Fragment {
    private Spinner spParentBank, spPaymentMode;
    private EditText edtAmount, edtBankRef, edtDate, edtRemark;
    private ProgressDialog progressDialog;
    /**
     * Index 0 is the placeholder, so a spinner position equals the list index; position 1 is the
     * first server entry.
     */
    private final ArrayList<GetParentBankResponseBean.DataBean.ParentBankArrayBean> parentBanks = new ArrayList<>();
    private final ArrayList<GetParentBankResponseBean.DataBean.PaymentModeArrayBean> paymentModes = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fund_request, container, false);
        spParentBank = view.findViewById(R.id.sp_parentBank);
        spPaymentMode = view.findViewById(R.id.sp_paymentMode);
        edtAmount = view.findViewById(R.id.edt_amount);
        edtBankRef = view.findViewById(R.id.edt_bankRef);
        edtDate = view.findViewById(R.id.edt_date);
        edtRemark = view.findViewById(R.id.edt_remark);
        Button btnSubmit = view.findViewById(R.id.btn_submit);
        progressDialog = Utitlity.getInstance().getProgressDialog(getActivity(), "Please wait");
        // The picker opens on today's date, whatever the field already holds.
        edtDate.setOnClickListener(v -> {
            Calendar calendar = Calendar.getInstance();
            // DatePickerDialog months start at 0, hence the +1. Day 5 with month index 2 builds
            // "5-3-" followed by the year, which updateLabel then formats for the field.
            new DatePickerDialog(getActivity(), (picker, year, month, day) ->
                    edtDate.setText(Utitlity.getInstance().updateLabel(day + "-" + (month + 1) + "-" + year)),
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
        });
        // Validation runs on each tap; requests are sent only once every check passes.
        btnSubmit.setOnClickListener(v -> submit());
        callAPIParentBank();
        return view;
    }

    /**
     * The placeholders are added before the request, so both spinners have a row to show while the
     * answer is pending. The callback appends to these same lists and then notifies both adapters.
     */
    private void callAPIParentBank() {
        try {
            GetParentBankResponseBean.DataBean.ParentBankArrayBean bankPlaceholder = new GetParentBankResponseBean.DataBean.ParentBankArrayBean();
            bankPlaceholder.setBankName("Select Parent Bank");
            GetParentBankResponseBean.DataBean.PaymentModeArrayBean modePlaceholder = new GetParentBankResponseBean.DataBean.PaymentModeArrayBean();
            modePlaceholder.setModeName("Select Payment Mode");
            parentBanks.add(bankPlaceholder);
            paymentModes.add(modePlaceholder);
            // Each adapter gets its spinner so it can read the current selection when drawing
            // rows.
            spParentBank.setAdapter(new AdapterParentBankNameSpinner(getActivity(), R.layout.layout_spinner_dialog, parentBanks, spParentBank));
            spPaymentMode.setAdapter(new AdapterPaymentModeSpinner(getActivity(), R.layout.layout_spinner_dialog, paymentModes, spPaymentMode));
            // Dismissed in every callback path and in the catch block.
            progressDialog.show();
            RetrofitBuilder.getRetrofitInstance().create(APIService.class).getParentBankNameCode(AppController.subDomain, Utitlity.getInstance().requestJson(new JSONObject(), "GetParentBankDetail"))
                    .enqueue(new Callback<GetParentBankResponseBean>() {
                        @Override
                        public void onResponse(Call<GetParentBankResponseBean> call, Response<GetParentBankResponseBean> response) {
                            progressDialog.dismiss();
                            if (getActivity() == null || response.body() == null) {
                                return;
                            }
                            // Each array is null-checked on its own, so one spinner can fill while
                            // the other keeps only its placeholder.
                            if (response.body().getStatusCode().equalsIgnoreCase("0") && response.body().getData() != null) {
                                if (response.body().getData().getParentBankArray() != null) {
                                    parentBanks.addAll(response.body().getData().getParentBankArray());
                                }
                                if (response.body().getData().getPaymentModeArray() != null) {
                                    paymentModes.addAll(response.body().getData().getPaymentModeArray());
                                }
                                ((AdapterParentBankNameSpinner) spParentBank.getAdapter()).notifyDataSetChanged();
                                ((AdapterPaymentModeSpinner) spPaymentMode.getAdapter()).notifyDataSetChanged();
                            } else {
                                // On a non-zero status the spinners keep only their placeholders,
                                // so submit cannot get past the first check.
                                Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                            }
                        }

                        @Override
                        public void onFailure(Call<GetParentBankResponseBean> call, Throwable t) {
                            progressDialog.dismiss();
                            // A failure leaves only the placeholders and shows the error text.
                            Utitlity.getInstance().showSnackBar(t.getMessage(), getActivity());
                        }
                    });
        } catch (Exception e) {
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Checks run in order: bank, mode, amount, bank reference, date, remark. Only the first
     * failure is reported. A position of 0 or less covers both the placeholder and -1, which means
     * no selection. A false result from checkEmpty stops the submit. The date is reported with a
     * snackbar; the other text fields get an inline error.
     */
    private void submit() {
        if (spParentBank.getSelectedItemPosition() <= 0) {
            Utitlity.getInstance().showSnackBar("Select Parent Bank", getActivity());
        } else if (spPaymentMode.getSelectedItemPosition() <= 0) {
            Utitlity.getInstance().showSnackBar("Select Payment Mode", getActivity());
        } else if (!Utitlity.getInstance().checkEmpty(edtAmount)) {
            edtAmount.setError("Enter Amount");
        } else if (!Utitlity.getInstance().checkEmpty(edtBankRef)) {
            edtBankRef.setError("Enter Bank Reference No");
        } else if (!Utitlity.getInstance().checkEmpty(edtDate)) {
            Utitlity.getInstance().showSnackBar("Select Date", getActivity());
        } else if (!Utitlity.getInstance().checkEmpty(edtRemark)) {
            edtRemark.setError("Enter Remark");
        } else {
            callAPIFundRequest();
        }
    }

    private void callAPIFundRequest() {
        try {
            // submit has already ruled out positions at or below 0, so this is a real server
            // entry; position 2 gives the second bank from the server.
            GetParentBankResponseBean.DataBean.ParentBankArrayBean bank = parentBanks.get(spParentBank.getSelectedItemPosition());
            JSONObject jsonObject = new JSONObject();
            // The bank is sent as its name and account number, not as a spinner position.
            jsonObject.put("ToBank", bank.getBankName());
            jsonObject.put("AccountNumber", bank.getAccountNumber());
            jsonObject.put("PaymentMode", paymentModes.get(spPaymentMode.getSelectedItemPosition()).getModeName());
            // All typed values are trimmed and sent as strings.
            jsonObject.put("Amount", edtAmount.getText().toString().trim());
            jsonObject.put("TransactionID", edtBankRef.getText().toString().trim());
            jsonObject.put("TransactionDate", edtDate.getText().toString().trim());
            jsonObject.put("Remark", edtRemark.getText().toString().trim());
            progressDialog.show();
            // Sent under the method name "FundRequest" through requestJson, the same way as the
            // bank lookup.
            RetrofitBuilder.getRetrofitInstance().create(APIService.class).getFundRequest(AppController.subDomain, Utitlity.getInstance().requestJson(jsonObject, "FundRequest"))
                    .enqueue(new Callback<GetFundRequestResponseBean>() {
                        @Override
                        public void onResponse(Call<GetFundRequestResponseBean> call, Response<GetFundRequestResponseBean> response) {
                            progressDialog.dismiss();
                            if (getActivity() == null || response.body() == null) {
                                return;
                            }
                            // Only status "0" counts as success. The dialog's callback ignores
                            // which button was pressed and casts the host to FundRequestActivity,
                            // so this fragment must live in that activity.
                            if (response.body().getStatusCode().equalsIgnoreCase("0")) {
                                // On Ok the member's requests show, the new one among them.
                                Utitlity.getInstance().ShowDialogNoCancable(getActivity(), "Fund Request", "Ok", response.body().getMessage(),
                                        isPositive -> ((FundRequestActivity) getActivity()).replaceFragment(new DonwlineFundRequestFragment(), 107));
                            } else {
                                // On failure the form keeps its values, so the user can correct
                                // them and submit again.
                                Utitlity.getInstance().showSnackBar(response.body().getMessage(), getActivity());
                            }
                        }

                        @Override
                        public void onFailure(Call<GetFundRequestResponseBean> call, Throwable t) {
                            progressDialog.dismiss();
                            Utitlity.getInstance().showSnackBar(t.getMessage(), getActivity());
                        }
                    });
        } catch (Exception e) {
            // Covers a JSON put failure or a request that cannot be built: the dialog is closed
            // and the error logged.
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }
}
