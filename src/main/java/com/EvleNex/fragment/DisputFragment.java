/*
 * Runs a complaint form. When the view is bound, it fetches the subject list and fills a spinner
 * whose position 0 is a placeholder. The submit button requires a real subject and a non-blank
 * description, then posts the complaint. The subjects list is shared between the load callback and
 * the submit, and spinner positions index straight into it. After either reply to the submit, a
 * non-cancelable dialog shows the server message, and its button finishes the host activity.
 */
package com.EvleNex.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.EvleNex.R;
import com.EvleNex.activity.DialogClickListner;
import com.EvleNex.adapter.AdapterStringSpinner;
import com.EvleNex.controller.AppController;
import com.EvleNex.utils.Utitlity;
import com.EvleNex.web_service.APIService;
import com.EvleNex.web_service.RetrofitBuilder;
import com.EvleNex.web_service.model.GetComplaintSubjectREsponseBean;
import com.EvleNex.web_service.model.GetComplaintSubmitResponse;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Complaint form. The transaction id and product sent come from the host activity's intent extras
 * "txnID" and "product"; without them, the typed edtTxnID and an empty product are sent.
 */
public class DisputFragment extends Fragment {
    private EditText edtTxnID, edtDescription;
    private Button btnSubmit;
    private Spinner sp_Product, sp_Subject;
    public ProgressDialog progressDialog;
    /**
     * subjects stays null until the subject load succeeds. Index 0 holds the placeholder, and each
     * later index matches the spinner position with the same number.
     */
    ArrayList<String> subjects, product;


    public DisputFragment() {
        // Required empty public constructor
    }


    public static DisputFragment newInstance(String param1, String param2) {
        DisputFragment fragment = new DisputFragment();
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
        View view = inflater.inflate(R.layout.fragment_dispute, container, false);
        bindView(view);
        return view;
    }

    private void bindView(View view) {

        edtTxnID = view.findViewById(R.id.edtTxnID);
        edtDescription = view.findViewById(R.id.edtDescription);
        btnSubmit = view.findViewById(R.id.btnSubmit);
        sp_Product = view.findViewById(R.id.sp_Product);
        sp_Subject = view.findViewById(R.id.sp_Subject);
        progressDialog = Utitlity.getInstance().getProgressDialog(getActivity(), "Please wait");
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position 0 is the placeholder, so > 0 means a real subject was picked. trim()
                // makes a description of only spaces count as empty.
                if (sp_Subject.getSelectedItemPosition() > 0) {
                    if (!edtDescription.getText().toString().trim().isEmpty() && edtDescription.getText().toString().trim().length() > 0) {
                        CallaPISubmit();
                    } else {
                        edtDescription.setError("Enter Description");
                    }
                } else {
                    showtoast("Select Subject");
                }
            }
        });
        // The request starts as soon as the view is bound, so the spinner stays empty until the
        // reply arrives.
        CallAPISubject();
    }

    private void CallAPISubject() {
        try {
            {
                HashMap<String, String> map = new HashMap<>();
                map.put("token", AppController.loginRespones.getApiToken());
                progressDialog.show();
                Call<GetComplaintSubjectREsponseBean> subjectCall = RetrofitBuilder.getRetrofitInstance().create(APIService.class).getComplainSubjecy("/api/complaints/get/subjects", map);
                subjectCall.enqueue(new Callback<GetComplaintSubjectREsponseBean>() {
                    @Override
                    public void onResponse(Call<GetComplaintSubjectREsponseBean> call, Response<GetComplaintSubjectREsponseBean> response) {
                        progressDialog.dismiss();
                        // The reply can arrive after the fragment has left its activity; without
                        // an activity, the spinner and toast are skipped.
                        if (getActivity() != null && response != null && response.body() != null) {
                            if (response.body().getStatus().equalsIgnoreCase("success")) {
                                subjects = new ArrayList<>();
                                subjects.add("Select Subject");
                                // If the server returns subjects A and B, the list becomes
                                // ["Select Subject", A, B], and spinner position 2 maps to B.
                                for (int i = 0; i < response.body().getSubjects().size(); i++) {
                                    subjects.add(response.body().getSubjects().get(i).getSubject());
                                }
                                sp_Subject.setAdapter(new AdapterStringSpinner(getActivity(), R.layout.layout_spinner_dialog, subjects, sp_Subject));
                            } else {
                                showtoast(response.body().getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<GetComplaintSubjectREsponseBean> call, Throwable t) {
                        progressDialog.dismiss();
                        showtoast(t.getMessage());
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts token, transaction_id, description, subject and product. A spinner position above 0 is
     * only possible once the subject adapter exists, so subjects is filled by the time this runs
     * from the button.
     */
    public void CallaPISubmit() {
        try {
            {
                HashMap<String, String> map = new HashMap<>();
                map.put("token", AppController.loginRespones.getApiToken());

                // getStringExtra gives null when the extra is absent: the typed id goes instead.
                String txnID = getActivity().getIntent().getStringExtra("txnID");
                map.put("transaction_id", txnID != null ? txnID : edtTxnID.getText().toString().trim());
                map.put("description", edtDescription.getText().toString().trim());
                map.put("subject", subjects.get(sp_Subject.getSelectedItemPosition()));
                String txnProduct = getActivity().getIntent().getStringExtra("product");
                map.put("product", txnProduct != null ? txnProduct : "");
                progressDialog.show();
                Call<GetComplaintSubmitResponse> submitCall = RetrofitBuilder.getRetrofitInstance().create(APIService.class).getComplainSubmit("/api/complaints/new/submit", map);
                submitCall.enqueue(new Callback<GetComplaintSubmitResponse>() {
                    @Override
                    public void onResponse(Call<GetComplaintSubmitResponse> call, Response<GetComplaintSubmitResponse> response) {
                        progressDialog.dismiss();
                        if (getActivity() != null && response != null && response.body() != null) {
                            if (response.body().getStatus().equalsIgnoreCase("success")) {
                                // The success and failure branches show the same dialog with the
                                // server message, so pressing Ok always closes the activity.
                                Utitlity.getInstance().ShowDialogNoCancable(getActivity(), "Alert", "Ok", response.body().getMessage(), new DialogClickListner() {
                                    @Override
                                    public void onDialogClick(boolean click) {
                                        getActivity().finish();
                                    }
                                });
                            } else {
                                Utitlity.getInstance().ShowDialogNoCancable(getActivity(), "Alert", "Ok", response.body().getMessage(), new DialogClickListner() {
                                    @Override
                                    public void onDialogClick(boolean click) {
                                        getActivity().finish();
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<GetComplaintSubmitResponse> call, Throwable t) {
                        progressDialog.dismiss();
                        showtoast(t.getMessage());
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showtoast(String message) {
        // A screen already left has no activity to show the toast on.
        if (getActivity() == null) {
            return;
        }
        // The "" + prefix turns a null message into the text "null" instead of failing.
        Toast.makeText(getActivity(), "" + message, Toast.LENGTH_SHORT).show();
    }
}
