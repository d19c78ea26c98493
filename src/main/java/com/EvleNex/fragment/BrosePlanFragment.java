/*
 * Lists the plans it is handed and hands the chosen amount back to the screen that asked for it.
 * newInstance stores the plan list and recharge type as arguments, and bindView reads them back
 * when the view is built. A tapped plan's amount goes into the activity's result as "rechAmt", and
 * the activity then finishes.
 */
package com.EvleNex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.EvleNex.R;
import com.EvleNex.adapter.AdapterBrowsePlanList;
import com.EvleNex.utils.BrowsePlanSelectListner;
import com.EvleNex.web_service.model.GetBrosePlanResponseBean;

import java.util.ArrayList;

public class BrosePlanFragment extends Fragment {
    RecyclerView recyclerBrosePlan;
    LinearLayoutManager mLayoutManager;
    private AdapterBrowsePlanList adapterBrowsePlanList;
    ArrayList<GetBrosePlanResponseBean.PlansBean.SpecialBean> plans = new ArrayList<>();
    ArrayList<GetBrosePlanResponseBean.PlansBean.SpecialBean> planList = new ArrayList<>();
    private String rechargeType = "";

    /**
     * The list is stored with putSerializable, so its elements must be serializable for the
     * arguments to be saved with the fragment's state.
     */
    public static BrosePlanFragment newInstance(ArrayList<GetBrosePlanResponseBean.PlansBean.SpecialBean> PlanList, String RechargeType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("Plan", PlanList);
        bundle.putString("RechargeType", RechargeType);
        BrosePlanFragment firstFragment = new BrosePlanFragment();
        firstFragment.setArguments(bundle);
        return firstFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_brose_plan, container, false);
        bindView(view);
        return view;
    }

    private void bindView(View view) {
        try {
            recyclerBrosePlan = view.findViewById(R.id.recyclerBrosePlan);
            // This read comes before the null check, so a fragment without arguments throws here,
            // and the catch leaves only an empty list.
            rechargeType = getArguments().getString("RechargeType");
            TextView txtDeclimer = view.findViewById(R.id.txtDeclimer);
            txtDeclimer.setText(Html.fromHtml("<b>Disclaimer:</b> Tariff shown here are indicative, " +
                    "check exact details with your operator before proceeding. We will not be liable in case " +
                    "you do not get the benefits mentioned."));

            Bundle bundle = getArguments();
            if (bundle != null) {
                // An unchecked cast: a non-list value under "Plan" would throw ClassCastException
                // and be logged by the catch.
                plans = (ArrayList<GetBrosePlanResponseBean.PlansBean.SpecialBean>) bundle.getSerializable("Plan");
                rechargeType = bundle.getString("RechargeType");
                // A null or empty plan list gets no adapter, so only the disclaimer is shown.
                if (plans != null && plans.size() > 0) {
                    setAdapter();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setAdapter() {
        try {
            mLayoutManager = new LinearLayoutManager(getActivity());
            adapterBrowsePlanList = new AdapterBrowsePlanList(getActivity(), plans, new BrowsePlanSelectListner() {
                @Override
                public void onClick(String amt) {

                    // The result intent carries just the amount string and no other extra, so the
                    // caller reads "rechAmt" alone.
                    Intent intent = new Intent();
                    intent.putExtra("rechAmt", amt);
                    // This assumes the fragment is attached when the tap arrives, since
                    // getActivity() would otherwise return null and the catch does not cover the
                    // callback.
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            });
            recyclerBrosePlan.setLayoutManager(mLayoutManager);
            recyclerBrosePlan.setHasFixedSize(true);
            recyclerBrosePlan.setAdapter(adapterBrowsePlanList);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
