/*
 * Lets the user pay out a typed amount to a bank or to a wallet, chosen by a radio group, and
 * check the settlement charge first. Both actions post the same two fields, the API token from
 * AppController.loginRespones and the trimmed amount, to an endpoint whose last path segment is
 * "bank" or "wallet". A successful submission shows a dialog whose button finishes the host
 * activity; a successful charge lookup writes the charge into txtCharges. Other outcomes end in a
 * toast or a dialog with the server's message, and the progress dialog is dismissed in every
 * callback.
 */
package com.EvleNex.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.EvleNex.R;
import com.EvleNex.activity.DialogClickListner;
import com.EvleNex.controller.AppController;
import com.EvleNex.utils.Utitlity;
import com.EvleNex.web_service.APIService;
import com.EvleNex.web_service.RetrofitBuilder;
import com.EvleNex.web_service.model.GetPayoutChargeResponseBean;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayoutFragment extends Fragment {

    private EditText edtAmount;
    private TextView txtCharges;
    private TextView txtGEtSurcharge;
    private Button btnSubmit;

    private RadioGroup rg_type;
    public ProgressDialog progressDialog;

    public PayoutFragment() {
        // Required empty public constructor
    }

    /**
     * The two parameters are ignored and the fragment gets an empty arguments bundle.
     */
    public static PayoutFragment newInstance(String param1, String param2) {
        PayoutFragment fragment = new PayoutFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payout, container, false);
        bindView(view);
       return view;
    }

    private void bindView(View view) {
        rg_type = view.findViewById(R.id.rg_type);

        edtAmount = view.findViewById(R.id.edtAmount);
        txtGEtSurcharge = view.findViewById(R.id.txtGEtSurcharge);
        txtCharges = view.findViewById(R.id.txtCharges);
        btnSubmit = view.findViewById(R.id.btnSubmit);

        // The dialog is created before the listeners that show it are attached.
        progressDialog = Utitlity.getInstance().getProgressDialog(getActivity(),"Please wait");
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed first, so an amount of only spaces counts as empty and gets the
                // "Enter Amount" error. Any other text is sent as typed, since nothing here parses
                // it as a number.
                if (!edtAmount.getText().toString().trim().isEmpty()&& edtAmount.getText().toString().trim().length()>0){
                    CallAPISubmit();
                }else {
                    edtAmount.setError("Enter Amount");
                }
            }
        });
        txtGEtSurcharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!edtAmount.getText().toString().trim().isEmpty()&&edtAmount.getText().toString().trim().length()>0){
                    // The same blank check guards the charge lookup, so a charge is only requested
                    // for a non-blank amount.
                    CallAPICharge();
                }else {
                    edtAmount.setError("Enter Amount");
                }
            }
        });
    }

    private void CallAPISubmit(){
        try {
            String type = "wallet";
            // Any checked button other than rb_toBank, including none checked (id -1), yields
            // "wallet", giving the path /api/fund/transaction/wallet.
            if (rg_type.getCheckedRadioButtonId() == R.id.rb_toBank){
                type = "bank";
            }else {
                type = "wallet";
            }

            // Reading the token throws if no login response is stored. Because this happens before
            // the progress dialog is shown, the catch block only logs it and no spinner is left
            // open.
            HashMap map = new HashMap<>();
            map.put("token", AppController.loginRespones.getApiToken());
            map.put("amount",edtAmount.getText().toString().trim());

            progressDialog.show();

            RetrofitBuilder.getRetrofitInstance().create(APIService.class)
                    .getPayoutCharge("/api/fund/transaction/"+type, map)
                    .enqueue(new Callback<GetPayoutChargeResponseBean>() {
                        @Override
                        public void onResponse(Call<GetPayoutChargeResponseBean> call, Response<GetPayoutChargeResponseBean> response) {
                            progressDialog.dismiss();
                            // A null body, such as on an HTTP error status, only dismisses the
                            // dialog and shows nothing.
                            if (response != null && response.body()!=null){
                                if (response.body().getStatus().equalsIgnoreCase("success")) {

                                    Utitlity.getInstance().ShowDialogNoCancable(getActivity(), "Alert", "Ok", response.body().getMessage(),
                                            new DialogClickListner() {
                                                @Override
                                                public void onDialogClick(boolean button) {
                                                    // The callback finishes the host activity whatever
                                                    // button value it receives.
                                                    getActivity().finish();
                                                }
                                            });

                                } else {
                                    showtoast(response.body().getMessage());
                                }
                            }
                        }
                        @Override
                        public void onFailure(Call<GetPayoutChargeResponseBean> call, Throwable t) {
                            progressDialog.dismiss();
                            showtoast(t.getMessage());
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Uses the same type choice and request fields as CallAPISubmit but a charge-lookup path. On
     * success it only updates the screen instead of finishing it.
     */
    public void CallAPICharge(){
        try {
            String type = "wallet";
            if (rg_type.getCheckedRadioButtonId() == R.id.rb_toBank){
                type = "bank";
            }else {
                type = "wallet";
            }

            HashMap map = new HashMap<>();
            map.put("token", AppController.loginRespones.getApiToken());
            map.put("amount",edtAmount.getText().toString().trim());

            progressDialog.show();

            RetrofitBuilder.getRetrofitInstance().create(APIService.class)
                    .getPayoutCharge("api/fund/payout/charge/fetch/"+type, map)
                    .enqueue(new Callback<GetPayoutChargeResponseBean>() {
                        @Override
                        public void onResponse(Call<GetPayoutChargeResponseBean> call, Response<GetPayoutChargeResponseBean> response) {
                            progressDialog.dismiss();
                            if (response != null && response.body()!=null){
                                if (response.body().getStatus().equalsIgnoreCase("success")) {

                                    // The charge is shown as the server returned it, with a label
                                    // in front; nothing is calculated locally.
                                    txtCharges.setText("Settlement Charge is : "+response.body().getCharge());

                                } else {
                                    // A non-success status shows the server message in a dialog
                                    // whose click listener does nothing, so the user stays here to
                                    // change the amount or type.
                                    Utitlity.getInstance().ShowDialogNoCancable(getActivity(), "Alert", "Ok", response.body().getMessage(),
                                            new DialogClickListner() {
                                                @Override
                                                public void onDialogClick(boolean button) {
                                                }
                                            });
                                }
                            }
                        }
                        @Override
                        public void onFailure(Call<GetPayoutChargeResponseBean> call, Throwable t) {
                            progressDialog.dismiss();
                            showtoast(t.getMessage());
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void showtoast(String message) {
        // Joining with an empty string turns a null message, for example from a throwable without
        // one, into the text "null".
        Toast.makeText(getActivity(),""+message,Toast.LENGTH_SHORT).show();
    }
}
