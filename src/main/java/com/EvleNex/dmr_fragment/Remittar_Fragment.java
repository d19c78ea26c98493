/*
 * Shows a signed-in remitter's details and beneficiary list, kept in sync with the shared static
 * state in AppController. On creation, the header is filled from AppController.remitterBean and an
 * adapter is attached to the beneficiary list. On every resume, the verification endpoint is
 * called again. A successful reply replaces AppController.beneficiaryBeanList and remitterBean and
 * pushes the new list into the adapter. The filter box narrows the shown rows by account number,
 * and the buttons and row callbacks hand off to the add-beneficiary and delete-verification
 * activities.
 */
package com.EvleNex.dmr_fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.EvleNex.R;
import com.EvleNex.activity.AddBeneficiaryActivity;
import com.EvleNex.activity.BeneficiryDeleteVefiryActivity;
import com.EvleNex.adapter.AdapterBeneficryList;
import com.EvleNex.controller.AppController;
import com.EvleNex.utils.BeneficryDeleteListner;
import com.EvleNex.utils.CircleTransform;
import com.EvleNex.utils.PrefManager;
import com.EvleNex.utils.Utitlity;
import com.EvleNex.web_service.GetDMRLoginResponseBean;
import com.EvleNex.web_service.RetrofitBuilder;
import com.EvleNex.web_service.model.API_DMR_Service;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Remittar_Fragment extends Fragment implements View.OnClickListener {

    /**
     * Created in bindView, shown for the verification call and dismissed on both response and
     * failure.
     */
    public ProgressDialog progressDialog;
    private Context context;
    FloatingActionButton fb_login;
    private Button fb_add_Beneficiry;
    private TextView txtRL_Name, txt_BL_RM, txt_RM_Mobile, txt_KYC_Status, txtMonthlyLimit, txtRemaningLimit;
    private ImageView imgRSOperator;
    private RecyclerView recyclerView_remittor;
    private AdapterBeneficryList adapterBeneficiaryList;
    LinearLayoutManager mLayoutManager;
    private EditText edt_filter;

    /**
     * bindView must run first because handleREspone and bindBenefiary use the fields it assigns. A
     * failure in any of the three is caught and only printed, so the view is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_remittar_, container, false);
        bindView(root);
        handleREspone();
        bindBenefiary();
        return root;
    }


    /**
     * The layout manager refuses vertical scrolling, so the list itself never scrolls. The adapter
     * starts without data and is filled only when the onResume call succeeds.
     */
    private void bindBenefiary() {
        try {
            mLayoutManager = new LinearLayoutManager(getActivity()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            adapterBeneficiaryList = new AdapterBeneficryList(getActivity(), new BeneficryDeleteListner() {
                @Override
                public void onDialogClick(String id) {
                    // The delete callback passes the tapped beneficiary's id to the verification
                    // activity under the extra key "BeneficiaryId".
                    startActivity(new Intent(getActivity(), BeneficiryDeleteVefiryActivity.class).putExtra("BeneficiaryId", id));

                }
            });
            recyclerView_remittor.setLayoutManager(mLayoutManager);
            recyclerView_remittor.setHasFixedSize(true);
            recyclerView_remittor.setAdapter(adapterBeneficiaryList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fills the header from whatever remitter bean is in AppController when the view is built;
     * later refreshes in callAPIRemittorLogin do not re-run this. If the bean is null, the
     * exception is caught and the layout defaults remain.
     */
    private void handleREspone() {
        try {
            GetDMRLoginResponseBean.DetailsBean bean = AppController.remitterBean;
            txtRL_Name.setText(bean.getFirstName());
            // The balance line always shows the currency symbol followed by the fixed text
            // "00.00".
            txt_BL_RM.setText(getResources().getString(R.string.rs) + "00.00");
            txt_RM_Mobile.setText(bean.getCustomerMobile());
            txtRemaningLimit.setText(bean.getLimitLeft());
            txt_KYC_Status.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindView(View root) {
        try {
            // The activity context is kept here for the progress dialog and later dialogs.
            context = getActivity();
            progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait");

            txtRL_Name = root.findViewById(R.id.txtRL_Name);
            txt_BL_RM = root.findViewById(R.id.txt_BL_RM);
            txt_RM_Mobile = root.findViewById(R.id.txt_RM_Mobile);
            txt_KYC_Status = root.findViewById(R.id.txt_KYC_Status);
            txtMonthlyLimit = root.findViewById(R.id.txtMonthlyLimit);
            txtRemaningLimit = root.findViewById(R.id.txtRemaningLimit);
            recyclerView_remittor = root.findViewById(R.id.recycler_beneficiary);
            edt_filter = root.findViewById(R.id.edt_filter_ac);

            imgRSOperator = root.findViewById(R.id.imgRSOperator);

            fb_add_Beneficiry = root.findViewById(R.id.fb_add_beneficity);
            fb_add_Beneficiry.setOnClickListener(this);

            edt_filter.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every keystroke re-runs the filter on the full text typed so far.
                    filter(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });


            bindProfileImg(imgRSOperator);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Matches against the full shared list rather than the rows currently shown, so deleting
     * characters widens the result again. The match is a plain substring test: typing "123" keeps
     * account "0012345" and drops "9876". An empty string keeps every item.
     */
    private void filter(String text) {
        ArrayList<GetDMRLoginResponseBean.BeneficiariesBean> filteredList = new ArrayList<>();
        for (GetDMRLoginResponseBean.BeneficiariesBean item : AppController.beneficiaryBeanList) {
            if (item.getAccountDetail().getAccountNumber().contains(text)) {
                filteredList.add(item);
            }

        }
        adapterBeneficiaryList.setDatachanged(filteredList);
    }

    @Override
    public void onClick(View v) {
        // onClick is shared through this listener, so the clicked view is compared by identity.
        if (v == fb_add_Beneficiry) {
            startActivity(new Intent(getActivity(), AddBeneficiaryActivity.class));
        }
    }

    /**
     * Reloads on every resume, so returning from the add or delete screens shows the server's
     * current list.
     */
    @Override
    public void onResume() {
        super.onResume();
        callAPIRemittorLogin();
    }


    /**
     * Posts the API token and the remitter's mobile number.
     */
    private void callAPIRemittorLogin() {
        try {
            progressDialog.show();


            HashMap<String, String> hmPostParam = new HashMap<>();
            hmPostParam.put("token", AppController.loginRespones.getApiToken());
            hmPostParam.put("mobile", AppController.remitterBean.getCustomerMobile());

            Call<GetDMRLoginResponseBean> call = RetrofitBuilder.getRetrofitInstance().create(API_DMR_Service.class)
                    .getDMRLogin("/api/dmt/verification", hmPostParam);
            call.enqueue(new Callback<GetDMRLoginResponseBean>() {
                @Override
                public void onResponse(Call<GetDMRLoginResponseBean> call, Response<GetDMRLoginResponseBean> response) {
                    progressDialog.dismiss();

                    if (response != null && response.body() != null) {
                        // Only a status code of "TXN", compared ignoring case, replaces the shared
                        // data. Any other code, or a null body, leaves the old list and bean in
                        // place with no message.
                        if (response.body().getStatuscode().equalsIgnoreCase("TXN")) {
                            AppController.beneficiaryBeanList = response.body().getBeneficiaries();
                            AppController.remitterBean = response.body().getDetails();
                            // The new list is shown unfiltered, even if the filter box still holds
                            // text.
                            adapterBeneficiaryList.setDatachanged(AppController.beneficiaryBeanList);
                        }
                    }

                }

                @Override
                public void onFailure(Call<GetDMRLoginResponseBean> call, Throwable t) {
                    progressDialog.dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the image path stored under "MemberImage" from a fixed base address and crops it to a
     * circle. person_img is shown while it loads and if the load fails.
     */
    private void bindProfileImg(ImageView imgProfile) {
        try {
            PrefManager prefManager = new PrefManager(getActivity());
            String memberImage = prefManager.getString("MemberImage");
            Picasso.get()
                    .load("https://www.payhub.example/" + memberImage)
                    .transform(new CircleTransform())
                    .placeholder(R.drawable.person_img)
                    .error(R.drawable.person_img)
                    .into(imgProfile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
