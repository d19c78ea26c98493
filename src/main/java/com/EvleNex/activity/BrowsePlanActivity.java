/*
 * Fetches recharge plans for a provider and a circle and shows them in a ViewPager, with one tab
 * and one fragment per plan type. onCreate calls bindView first, which reads the extras, fills the
 * circle spinner, preselects the matching circle and sets the title. It then calls
 * callAPIBrosePlan. The response is parsed by hand: the "types" array gives the tab names and
 * their order, and the "plans" object maps each type to an array of plans that Gson converts one
 * by one. Picking another circle updates circleID and circleName, refreshes the title and repeats
 * the request. The spinner's first selection callback is skipped through initialSelectionDone.
 */
package com.EvleNex.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.EvleNex.R;
import com.EvleNex.adapter.AdapterCircleSpinner;
import com.EvleNex.adapter.PagerBrosePlanAdapter;
import com.EvleNex.controller.AppController;
import com.EvleNex.fragment.BrosePlanFragment;
import com.EvleNex.utils.Utitlity;
import com.EvleNex.web_service.APIService;
import com.EvleNex.web_service.RetrofitBuilder;
import com.EvleNex.web_service.model.GetBrosePlanResponseBean;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BrowsePlanActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    public TextView txtNoPlanAvailable;
    public ProgressDialog progressDialog;
    private Context context;
    private Spinner spin_Circle;
    /**
     * Read from the "operatorName" extra and used as the start of the title.
     */
    private String operatorName;
    /**
     * Circle of the request: the "CircleID" extra (this default without one) until the user picks
     * one in the spinner. It preselects the spinner and sets the title.
     */
    String circleID = "20";
    /**
     * Filled when a circle list entry matches circleID. While empty, the title shows only the
     * operator name.
     */
    String circleName = "";

    /**
     * Replaced with a new list on each successful response, so the pager only holds fragments from
     * the latest fetch.
     */
    private List<BrosePlanFragment> brosePlanFragments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brose_plan);

        try {
            bindView();
            callAPIBrosePlan();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The request's provider comes from the "OperatorID" intent extra and its circle from circleID.
     * A missing extras bundle makes this throw, and the exception is caught below.
     */
    public void callAPIBrosePlan() {
        try {
            progressDialog.show();
            Bundle bd = getIntent().getExtras();
            try {
                final HashMap<String, String> map = new HashMap<>();
                map.put("token", AppController.loginRespones.getApiToken());
                map.put("provider_id", bd.getString("OperatorID"));
                map.put("circle", circleID);
                APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
                // The body is declared as a raw String and parsed below with org.json rather than
                // a Retrofit converter.
                Call<String> call = apiService.getBrosePlan("/api/recharge/plan/fetch", map);
                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, final Response<String> response) {
                        // A null body or malformed JSON throws inside the try below, and the no-plan
                        // text shows.
                        progressDialog.dismiss();
                        try {
                            JSONObject mainObject = new JSONObject(response.body().toString());
                            if (mainObject.getString("status").equalsIgnoreCase("success")) {
                                // Tabs, fragments and tab names are cleared before rebuilding, so
                                // a change of circle replaces the old tabs instead of adding to
                                // them.
                                tabLayout.removeAllTabs();
                                brosePlanFragments = new ArrayList<>();
                                tabType.clear();
                                txtNoPlanAvailable.setVisibility(View.GONE);

                                JSONObject jsonObject_plans = mainObject.getJSONObject("plans");
                                JSONArray jsonObject_types = mainObject.getJSONArray("types");

                                // Tabs are built only when both the plans object and the types
                                // array are non-empty.
                                if (jsonObject_plans != null && jsonObject_plans.length() > 0 && jsonObject_types != null && jsonObject_types.length() > 0) {

                                    responseBean = new HashMap<>();

                                    // For types ["A","B"], this loop reads plans.A and plans.B in
                                    // that order and makes two fragments whose order matches the
                                    // tabs. A type with no array under "plans" throws
                                    // JSONException, which lands in the catch below and shows the
                                    // no-plan text.
                                    for (int i = 0; i < jsonObject_types.length(); i++) {

                                        tabType.add(jsonObject_types.getString(i));
                                        JSONArray jsonObject_Specials = jsonObject_plans.getJSONArray(jsonObject_types.getString(i));
                                        ArrayList<GetBrosePlanResponseBean.PlansBean.SpecialBean> arrayList = new ArrayList<>();

                                        for (int j = 0; j < jsonObject_Specials.length(); j++) {

                                            // Each plan object is turned back into text and mapped
                                            // by Gson into a SpecialBean.
                                            Gson gson = new Gson();
                                            GetBrosePlanResponseBean.PlansBean.SpecialBean specialBean = gson.fromJson(jsonObject_Specials.getJSONObject(j).toString(), GetBrosePlanResponseBean.PlansBean.SpecialBean.class);

                                            arrayList.add(specialBean);
                                        }
                                        brosePlanFragments.add(BrosePlanFragment.newInstance(arrayList, jsonObject_types.getString(i)));
                                    }

                                    // put fragments types
                                    if (brosePlanFragments != null && brosePlanFragments.size() > 0) {
                                        // setupWithViewPager creates the tabs from the new
                                        // adapter. handleTabLlalyour then overwrites their titles
                                        // with the type names, in the same index order.
                                        viewPager.setAdapter(new PagerBrosePlanAdapter(getSupportFragmentManager(), brosePlanFragments));
                                        tabLayout.setupWithViewPager(viewPager);
                                        handleTabLlalyour(tabType);
                                    }
                                }

                            } else {
                                // A non-success status shows the server's message and also reveals
                                // the no-plan text.
                                Utitlity.getInstance().showSnackBar(mainObject.getString("message"), BrowsePlanActivity.this);

                                handleNoPlan();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            handleNoPlan();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        progressDialog.dismiss();
                        Utitlity.getInstance().showSnackBar(t.getMessage(), BrowsePlanActivity.this);
                    }

                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ArrayList<String> tabType = new ArrayList<>();


    /**
     * Only makes the no-plan text visible; tabs and pages from an earlier fetch are left in place.
     */
    public void handleNoPlan() {
        try {
            txtNoPlanAvailable.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets tab i's text to tabType[i]. If there are fewer names than tabs, the
     * IndexOutOfBoundsException ends the loop, and the remaining tabs keep the titles set by
     * setupWithViewPager.
     */
    private void handleTabLlalyour(ArrayList<String> tabType) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
           try {
                tabLayout.getTabAt(i).setText(tabType.get(i));
           } catch (Exception e) {
               break;
           }
        }
    }

    private void bindView() {
        try {
            context = this;
            ActionBar actionBar = getSupportActionBar();
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);

            // The extras are optional; without them, circleID keeps its default and operatorName
            // stays null.
            Bundle bd = getIntent().getExtras();
            if (bd != null) {
                if (bd.containsKey("Frag_Type")) {
                }
                if (bd.containsKey("operatorName")) {
                    operatorName = bd.getString("operatorName");
                }
                if (bd.containsKey("CircleID")) {
                    circleID = bd.getString("CircleID");
                }
                if (bd.containsKey("Frag_Type")) {
                    int fragType = bd.getInt("Frag_Type");
                }
            }
            spin_Circle = findViewById(R.id.sp_Circle);

            setActivityTitle();

            tabLayout = findViewById(R.id.tabLayout);
            txtNoPlanAvailable = findViewById(R.id.txtNoPlanAvailabe);
            viewPager = findViewById(R.id.pager);
            progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait..");

        /*list is define in application class*/
            spin_Circle.setAdapter(new AdapterCircleSpinner(context, R.layout.layout_spinner_dialog, AppController.circleList, spin_Circle));

            // Scans the whole circle list. If more than one entry matches circleID, the last match
            // sets both the selection and circleName. With no match, the spinner keeps its default
            // position and circleName stays empty.
            if (circleID != null && !circleID.equalsIgnoreCase("")) {
                for (int i = 0; i < AppController.circleList.size(); i++) {
                    if (circleID.equalsIgnoreCase(AppController.circleList.get(i).getCircleID())) {
                        spin_Circle.setSelection(i);
                        circleName = AppController.circleList.get(i).getCircleName();
                    }
                }
            }

            spin_Circle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                    // The first onItemSelected call, which Spinner delivers for its initial
                    // selection, only sets the flag. This keeps it from repeating the request
                    // onCreate already sent.
                    if (initialSelectionDone) {
                        circleID = AppController.circleList.get(i).getCircleID();
                        circleName = AppController.circleList.get(i).getCircleName();

                        // The ID "16" is sent as "20". circleName still comes from the picked
                        // entry, so the title shows the chosen circle's name.
                        if (circleID.equalsIgnoreCase("16")) {
                            circleID = "20";
                        }
                        setActivityTitle();
                        callAPIBrosePlan();
                    } else {
                        initialSelectionDone = true;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flipped once by the first spinner callback and never reset afterwards.
     */
    public boolean initialSelectionDone = false;

    /**
     * With operatorName "X" and circleName "Y", the title becomes "X - Y". With an empty
     * circleName it is just "X".
     */
    public void setActivityTitle() {
        try {
            String actiivityTitle;
            actiivityTitle = operatorName;
            if (!circleName.isEmpty() && !circleName.equalsIgnoreCase("")) {
                actiivityTitle = operatorName + " - " + circleName;
            }
            setTitle(actiivityTitle);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        try {
            viewPager.setCurrentItem(tab.getPosition());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    HashMap<String, ArrayList<GetBrosePlanResponseBean.PlansBean.SpecialBean>> responseBean = new HashMap<>();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // app icon in action bar clicked; go back.
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void handleBrosePlan(GetBrosePlanResponseBean.PlansBean obj) {
    }
}
