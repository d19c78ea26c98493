/*
 * Builds the app's home dashboard and keeps its two balance labels current. onCreateView first
 * runs bindView, which restores login data from PrefManager into AppController statics, wires
 * three shortcut buttons and shows cached balances. It then runs ManageDashboard, which fills the
 * service grids from hardcoded lists. onResume refetches both balances from "/api/getbal" with the
 * token restored in bindView, so the fragment lifecycle's ordering of onCreateView before onResume
 * supplies that token. Taps on service tiles come back through the adapter's listener to
 * handleServiceClick, which picks the target activity from the tile's numeric ID.
 */
package com.EvleNex.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.EvleNex.AEPS.AEPSActivity;
import com.EvleNex.MicroATM.MATMMainActivity;
import com.EvleNex.R;
import com.EvleNex.activity.DMRActivity;
import com.EvleNex.activity.FundRequestActivity;
import com.EvleNex.activity.HistoryActivity;
import com.EvleNex.activity.RechargeActivity;
import com.EvleNex.activity.UnderConstractionActivity;
import com.EvleNex.adapter.AdapterRecyclerActiveService;
import com.EvleNex.adapter.MainSliderAdapter;
import com.EvleNex.adapter.PicassoImageLoadingService;
import com.EvleNex.controller.AppController;
import com.EvleNex.utils.PrefManager;
import com.EvleNex.utils.Utitlity;
import com.EvleNex.web_service.APIService;
import com.EvleNex.web_service.RetrofitBuilder;
import com.EvleNex.web_service.model.GetBalanceResponseBean;
import com.EvleNex.web_service.model.GetDashboardResponseBean;
import com.EvleNex.web_service.model.GetOTPResponseBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ss.com.bannerslider.Slider;

public class HomeFragment extends Fragment {
    List<GetDashboardResponseBean.DataBean.ServiceTypeArrayBean> activeService = new ArrayList<>();
    private Context context;
    private ImageView imgFundTransfer, imgFundRequest, imgPassBook;
    private TextView txtBalance, txtAEPSBalance;
    private Slider slider;
    private CardView card_banner;
    public PrefManager prefManager;
    public ProgressDialog progressDialog;
    private RecyclerView recyclerViewMenu, recyclerVFinianceSr, recyclerVCitizon, recyclerTravel;

    private CardView cardRecharge, cardCitizen, cardFinancial, cardTravel;

    private String balance = "";

    /**
     * Returns a new fragment with an empty Bundle set as its arguments; the two parameters are not
     * placed in it.
     */
    public static HomeFragment newInstance(String typeStr, String title) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    /**
     * The view is inflated with attachToRoot false because the fragment manager attaches the
     * returned view itself. bindView must run before ManageDashboard, since ManageDashboard uses
     * the context and RecyclerView fields that bindView assigns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        bindView(view);
        ManageDashboard();
        return view;
    }

    /**
     * Assigns context, prefs and the progress dialog first, because every later step and
     * CallAPIGetBalance depend on them. It then copies stored login state into AppController,
     * binds widgets and attaches click handlers.
     */
    private void bindView(View view) {
        context = getActivity();
        prefManager = new PrefManager(context);
        progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait...");
        recyclerViewMenu = view.findViewById(R.id.recyclerViewMenu);
        recyclerVFinianceSr = view.findViewById(R.id.recyclerFinanceServices);
        recyclerVCitizon = view.findViewById(R.id.recyclerCitizenSer);
        recyclerTravel = view.findViewById(R.id.recyclerTravel);
        card_banner = view.findViewById(R.id.card_banner);
        slider = view.findViewById(R.id.banner_slider111);
        // Restores the static login fields from preferences. loginRespones is parsed with Gson
        // from the JSON saved under "CompletedProfile_". If no such JSON was stored, it can end up
        // null, and the token read in CallAPIGetBalance then throws inside that method's try
        // block.
        AppController.loginId = prefManager.getString("userID_");
        AppController.loginPassword = prefManager.getString("password_");
        AppController.loginRespones = new Gson().fromJson(prefManager.getString("CompletedProfile_"), GetOTPResponseBean.UserBean.class);


        imgFundTransfer = view.findViewById(R.id.img_fundTransfer);
        imgFundRequest = view.findViewById(R.id.img_addFundRequest);
        imgPassBook = view.findViewById(R.id.img_passbook);

        // The shortcut buttons pass only a Frag_Type code. imgFundTransfer and imgFundRequest open
        // the same FundRequestActivity and differ only by 108 versus 109, while imgPassBook opens
        // HistoryActivity with 104.
        imgFundTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fundRequestIntent(108);
            }
        });
        imgFundRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fundRequestIntent(109);
            }
        });
        imgPassBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                historyIntent(104);
            }
        });

        cardRecharge = view.findViewById(R.id.card_sr_recharge);
        cardCitizen = view.findViewById(R.id.card_sr_Citizen);
        cardFinancial = view.findViewById(R.id.card_sr_FinancialService);
        cardTravel = view.findViewById(R.id.card_sr_travel);
        txtBalance = view.findViewById(R.id.txtBalance);
        txtAEPSBalance = view.findViewById(R.id.txtAEPSBalance);

        // Shows the last balances held in AppController, prefixed with the R.string.rs text, until
        // the refresh started in onResume replaces them.
        txtBalance.setText(context.getResources().getString(R.string.rs) + AppController.balance);
        txtAEPSBalance.setText(context.getResources().getString(R.string.rs) + AppController.AEPSbalance);
    }

    /**
     * The code travels as the int extra "Frag_Type", the same key that fundRequestIntent and
     * handleServiceClick use.
     */
    public void historyIntent(int fragType) {
        Intent history_INT = new Intent(context, HistoryActivity.class);
        history_INT.putExtra("Frag_Type", fragType);
        startActivity(history_INT);
    }

    public void fundRequestIntent(int fragType) {
        Intent intent = new Intent(context, FundRequestActivity.class);
        intent.putExtra("Frag_Type", fragType);
        startActivity(intent);
    }

    /**
     * Runs each time the fragment returns to the foreground, so balances are refetched after the
     * user comes back from any activity launched from here.
     */
    @Override
    public void onResume() {
        super.onResume();
        CallAPIGetBalance();
    }

    /**
     * Shows the dialog, then posts a map holding only the token to "/api/getbal" with enqueue, so
     * the request runs off the main thread. Retrofit delivers the callbacks on the Android main
     * thread, which lets them touch the TextViews directly. The dialog is dismissed on every exit
     * path: response, failure, or an exception thrown while the call is being built.
     */
    private void CallAPIGetBalance() {
        try {
            progressDialog.show();
            APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            HashMap<String, String> map = new HashMap<>();
            map.put("token", AppController.loginRespones.getApiToken());
            Call<GetBalanceResponseBean> call = apiService.getBalance("/api/getbal", map);
            call.enqueue(new Callback<GetBalanceResponseBean>() {
                @Override
                public void onResponse(Call<GetBalanceResponseBean> call, Response<GetBalanceResponseBean> response) {
                    progressDialog.dismiss();
                    // Only a non-null body whose status equals "Success", ignoring case, updates
                    // anything. An HTTP error with no body leaves the shown values unchanged. For
                    // example, a balance of 1250.5 becomes the string "1250.5", and the label
                    // shows the rs text followed by 1250.5.
                    if (response != null && response.body() != null && response.body().getStatus().equalsIgnoreCase("Success")) {
                        // Storing the values in AppController as well as the labels lets the next
                        // bindView show them at once, before its own refresh finishes.
                        AppController.balance = String.valueOf(response.body().getBalance());
                        AppController.AEPSbalance = String.valueOf(response.body().getAepsbalance());
                        txtBalance.setText(context.getResources().getString(R.string.rs) + AppController.balance);
                        txtAEPSBalance.setText(context.getResources().getString(R.string.rs) + AppController.AEPSbalance);
                    }
                }

                @Override
                public void onFailure(Call<GetBalanceResponseBean> call, Throwable t) {
                    progressDialog.dismiss();
                }
            });

        } catch (Exception e) {
            // Reached when building or enqueuing the request throws, for instance when
            // loginRespones is null. The dialog is closed here because neither callback will run.
            e.printStackTrace();
            progressDialog.dismiss();
        }
    }

    /**
     * Opens UnderConstractionActivity with no extras.
     */
    private void underConstIntent() {
        Intent intent = new Intent(context, UnderConstractionActivity.class);
        startActivity(intent);
    }

    /**
     * Attaches an adapter only for a non-null, non-empty list, so an empty section keeps no
     * adapter and draws nothing. arrayListImages must match aList index for index, because each
     * icon is paired with the bean at the same position.
     */
    private void setRecyclerView(List<GetDashboardResponseBean.DataBean.ServiceTypeArrayBean> aList, ArrayList<Integer> arrayListImages, RecyclerView recycler) {
        if (aList != null && aList.size() > 0) {
            recycler.setAdapter(getAdapter(arrayListImages, aList));
        }
    }

    /**
     * Each tile tap is reported with its id and name, which are forwarded unchanged to
     * handleServiceClick. All three grids therefore share one routing table.
     */
    public AdapterRecyclerActiveService getAdapter(ArrayList<Integer> arrayListImages, List<GetDashboardResponseBean.DataBean.ServiceTypeArrayBean> aList) {
        return new AdapterRecyclerActiveService(context, arrayListImages, aList, new AdapterRecyclerActiveService.ItemClickListener() {
            @Override
            public void onItemClick(View view, int id, String name) {
                handleServiceClick(id, name);
            }
        });
    }

    /**
     * For a non-empty list, it registers Picasso as Slider's image loader before setting the
     * adapter, then loops slides every 3000 ms (3 s). A null or empty list hides the whole banner
     * card instead.
     */
    private void setBanner(List<GetDashboardResponseBean.DataBean.BannerArrayBean> aList) {
        if (aList != null && aList.size() > 0) {
            Slider.init(new PicassoImageLoadingService(context));
            MainSliderAdapter sliderAdapter = new MainSliderAdapter(aList);
            slider.setAdapter(sliderAdapter);
            slider.setLoopSlides(true);
            slider.setInterval(3000);
        } else {
            card_banner.setVisibility(View.GONE);
        }

    }

    /**
     * Picks the destination from the numeric ID; the name is used only for the grouped recharge
     * IDs. startActivity at the end runs for every branch, because each branch, including the
     * fallback, assigns intent.
     */
    public void handleServiceClick(int id, String name) {
        Intent intent;
        // ID 1 opens RechargeActivity with Frag_Type 1 and no ServiceName extra.
        if (id == 1) {
            intent = new Intent(context, RechargeActivity.class);
            intent.putExtra("Frag_Type", 1);

        } else if (id == 27 || id == 25 || id == 26 || id == 2 || id == 4 || id == 5 || id == 6 || id == 10 || id == 12 || id == 7 || id == 11 || id == 8) {
            intent = new Intent(context, RechargeActivity.class);
            intent.putExtra("Frag_Type", id);
            intent.putExtra("ServiceName", name);
        } else if (id == 3) {
            intent = new Intent(context, RechargeActivity.class);
            intent.putExtra("Frag_Type", 3);
        } else if (id == 13) {
            intent = new Intent(context, DMRActivity.class);
            intent.putExtra("Frag_Type", 116);
        } else if (id == 14) {
            intent = new Intent(context, MATMMainActivity.class);
            intent.putExtra("Frag_Type", 14);
        } else if (id == 21) {
            intent = new Intent(context, AEPSActivity.class);
        } else {
            intent = new Intent(context, UnderConstractionActivity.class);
        }

        startActivity(intent);
    }

    /**
     * Builds three sections, each as a pair of lists: bean list and icon list. Each block appends
     * one icon and one bean, so index i of both lists always describes the same tile. Tile order
     * follows block order, not ID; GAS Cylinder (ID 27), for example, sits between Insurance (8)
     * and Offline (9).
     */
    private void ManageDashboard() {
        ArrayList<GetDashboardResponseBean.DataBean.ServiceTypeArrayBean> serviceArrayList = new ArrayList<>();
        ArrayList<GetDashboardResponseBean.DataBean.ServiceTypeArrayBean> serviceArrayFinancialList = new ArrayList<>();
        ArrayList<GetDashboardResponseBean.DataBean.ServiceTypeArrayBean> serviceArrayTravelList = new ArrayList<>();

        ArrayList<Integer> arrayListImages = new ArrayList<>();
        ArrayList<Integer> arrayListImagesFinanceSr = new ArrayList<>();
        ArrayList<Integer> arrayListImagesTravelSr = new ArrayList<>();

        // A separate GridLayoutManager per RecyclerView is required, because a LayoutManager can
        // be attached to only one RecyclerView at a time. With three columns, the 18 main-menu
        // tiles fill 6 rows, the 4 financial tiles fill 2 rows (3 + 1) and the 3 travel tiles fill
        // 1 row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        GridLayoutManager layoutManagerTravelSr = new GridLayoutManager(context, 3);
        GridLayoutManager layoutManagerCitizon = new GridLayoutManager(context, 3);
        GridLayoutManager layoutManagerFinaceSr = new GridLayoutManager(context, 3);
        // setHasFixedSize(true) tells each RecyclerView that adapter content changes do not alter
        // its own size, letting it skip a full re-layout.
        recyclerViewMenu.setHasFixedSize(true);
        recyclerViewMenu.setLayoutManager(layoutManager);
        recyclerTravel.setHasFixedSize(true);
        recyclerTravel.setLayoutManager(layoutManagerTravelSr);
        recyclerVCitizon.setHasFixedSize(true);
        recyclerVCitizon.setLayoutManager(layoutManagerCitizon);
        recyclerVFinianceSr.setHasFixedSize(true);
        recyclerVFinianceSr.setLayoutManager(layoutManagerFinaceSr);

        // Mobile Prepaid
        {
            // The icon is added before its bean here, but only the shared index matters. Removing
            // either line of a pair would shift every later icon onto the wrong tile.
            GetDashboardResponseBean.DataBean.ServiceTypeArrayBean serviceTypeArrayBean = new GetDashboardResponseBean.DataBean.ServiceTypeArrayBean();
            arrayListImages.add(R.drawable.icon_mobileprepaid);
            serviceTypeArrayBean.setServiceTypeName("Mobile Prepaid");
            serviceTypeArrayBean.setID("1");
            serviceArrayList.add(serviceTypeArrayBean);
        }

        // Mobile Postpaid
        {
            GetDashboardResponseBean.DataBean.ServiceTypeArrayBean serviceTypeArrayBean = new GetDashboardResponseBean.DataBean.ServiceTypeArrayBean();
            arrayListImages.add(R.drawable.icon_postpaid);
            serviceTypeArrayBean.setServiceTypeName("Mobile Postpaid");
            serviceTypeArrayBean.setID("2");
            serviceArrayList.add(serviceTypeArrayBean);
        }


        // DTH
        {
            GetDashboardResponseBean.DataBean.ServiceTypeArrayBean serviceTypeArrayBean = new GetDashboardResponseBean.DataBean.ServiceTypeArrayBean();
            arrayListImages.add(R.drawable.ic_dth);
            serviceTypeArrayBean.setServiceTypeName("DTH");
            serviceTypeArrayBean.setID("3");
            serviceArrayList.add(serviceTypeArrayBean);
        }

        // Datacard Prepaid
        {
            GetDashboardResponseBean.DataBean.ServiceTypeArrayBean serviceTypeArrayBean = new GetDashboardResponseBean.DataBean.ServiceTypeArrayBean();
            arrayListImages.add(R.drawable.icon_datacardprepaid);
            serviceTypeArrayBean.setServiceTypeName("Datacard Prepaid");
            serviceTypeArrayBean.setID("4");
            serviceArrayList.add(serviceTypeArrayBean);
        }

        // LandLine
        {
            GetDashboardResponseBean.DataBean.ServiceTypeArrayBean serviceTypeArrayBean = new GetDashboardResponseBean.DataBean.ServiceTypeArrayBean();
            arrayListImages.add(R.drawable.icon_landline);
            serviceTypeArrayBean.setServiceTypeName("Landline");
            serviceTypeArrayBean.setID("5");
            serviceArrayList.add(serviceTypeArrayBean);
        }

        // Electricity
        {
            GetDashboardResponseBean.DataBean.ServiceTypeArrayBean serviceTypeArrayBean = new GetDashboardResponseBean.DataBean.ServiceTypeArrayBean();
            arrayListImages.add(R.drawable.icon_electricity);
            serviceTypeArrayBean.setServiceTypeName("Electricity");
            serviceTypeArrayBean.setID("6");
            serviceArrayList.add(serviceTypeArrayBean);
        }

        // Pipe Gas
        {
            GetDashboardResponseBean.DataBean.ServiceTypeArrayBean serviceTypeArrayBean = new GetDashboardResponseBean.DataBean.ServiceTypeArrayBean();
            arrayListImages.add(R.drawable.icon_gas);
            serviceTypeArrayBean.setServiceTypeName("Pipe GAS");
            serviceTypeArrayBean.setID("7");
            serviceArrayList.add(serviceTypeArrayBean);
        }

        // Insurance
        {
            GetDashboardResponseBean.DataBean.ServiceTypeArrayBean serviceTypeArrayBean = new GetDashboardResponseBean.DataBean.ServiceTypeArrayBean();
            arrayListImages.add(R.drawable.icon_nsurance);
            serviceTypeArrayBean.setServiceTypeName("Insurance");
            serviceTypeArrayBean.setID("8");
            serviceArrayList.add(serviceTypeArrayBean);
        }

        // GAS Cylinder
        {
            GetDashboardResponseBean.DataBean.ServiceTypeArrayBean serviceTypeArrayBean = new GetDashboardResponseBean.DataBean.ServiceTypeArrayBean();
            // Pipe GAS and GAS Cylinder use the same icon_gas drawable, but their IDs differ (7
            // and 27).
            arrayListImages.add(R.drawable.icon_gas);
            serviceTypeArrayBean.setServiceTypeName("GAS Cylinder");
            serviceTypeArrayBean.setID("27");
            serviceArrayList.add(serviceTypeArrayBean);
        }

        // Offline
        {
            GetDashboardResponseBean.DataBean.ServiceTypeArrayBean serviceTypeArrayBean = new GetDashboardResponseBean.DataBean.ServiceTypeArrayBean();
            arrayListImages.add(R.drawable.icon_offline);
            serviceTypeArrayBean.setServiceTypeName("Offline");
            serviceTypeArrayBean.setID("9");
            serviceArrayList.add(serviceTypeArrayBean);
        }


        // Datacard postpaid
        {
            GetDashboardResponseBean.DataBean.ServiceTypeArrayBean serviceTypeArrayBean = new GetDashboardResponseBean.DataBean.ServiceTypeArrayBean();
            arrayListImages.add(R.drawable.icon_datapostpaid);
            serviceTypeArrayBean.setServiceTypeName("Datacard Postpaid");
            serviceTypeArrayBean.setID("10");
            serviceArrayList.add(serviceTypeArrayBean);
        }


        // Water
        {
            GetDashboardResponseBean.DataBean.ServiceTypeArrayBean serviceTypeArrayBean = new GetDashboardResponseBean.DataBean.ServiceTypeArrayBean();
            arrayListImages.add(R.drawable.icon_water);
            serviceTypeArrayBean.setServiceTypeName("Water");
            serviceTypeArrayBean.setID("11");
            serviceArrayList.add(serviceTypeArrayBean);
        }


        // BroadBand
        {
            GetDashboardResponseBean.DataBean.ServiceTypeArrayBean serviceTypeArrayBean = new GetDashboardResponseBean.DataBean.ServiceTypeArrayBean();
            arrayListImages.add(R.drawable.icon_broadban);
            serviceTypeArrayBean.setServiceTypeName("Broadband");
            serviceTypeArrayBean.setID("12");
            serviceArrayList.add(serviceTypeArrayBean);
        }

        // Google Pay
        {
            GetDashboardResponseBean.DataBean.ServiceTypeArrayBean serviceTypeArrayBean = new GetDashboardResponseBean.DataBean.ServiceTypeArrayBean();
            arrayListImages.add(R.drawable.ic_google_play);
            serviceTypeArrayBean.setServiceTypeName("Google Pay");
            serviceTypeArrayBean.setID("22");
            serviceArrayList.add(serviceTypeArrayBean);
        }

        // Metro Recharge
        {
            GetDashboardResponseBean.DataBean.ServiceTypeArrayBean serviceTypeArrayBean = new GetDashboardResponseBean.DataBean.ServiceTypeArrayBean();
            arrayListImages.add(R.drawable.ic_metro);
            serviceTypeArrayBean.setServiceTypeName("Metro Recharge");
            serviceTypeArrayBean.setID("23");
            serviceArrayList.add(serviceTypeArrayBean);
        }
        // Police Chalan
        {
            GetDashboardResponseBean.DataBean.ServiceTypeArrayBean serviceTypeArrayBean = new GetDashboardResponseBean.DataBean.ServiceTypeArrayBean();
            arrayListImages.add(R.drawable.ic_police_chalane);
            serviceTypeArrayBean.setServiceTypeName("Police Chalan");
            serviceTypeArrayBean.setID("24");
            serviceArrayList.add(serviceTypeArrayBean);
        }

        // Loan Payment
        {
            GetDashboardResponseBean.DataBean.ServiceTypeArrayBean serviceTypeArrayBean = new GetDashboardResponseBean.DataBean.ServiceTypeArrayBean();
            arrayListImages.add(R.drawable.ic_loan);
            serviceTypeArrayBean.setServiceTypeName("Loan Payment");
            serviceTypeArrayBean.setID("25");
            serviceArrayList.add(serviceTypeArrayBean);
        }

        // FastTag Recharge
        {
            GetDashboardResponseBean.DataBean.ServiceTypeArrayBean serviceTypeArrayBean = new GetDashboardResponseBean.DataBean.ServiceTypeArrayBean();
            arrayListImages.add(R.drawable.ic_fasttag);
            serviceTypeArrayBean.setServiceTypeName("FASTag Recharge");
            serviceTypeArrayBean.setID("26");
            serviceArrayList.add(serviceTypeArrayBean);
        }


        // DMT
        {
            // Tiles from this point on go into the financial-services lists, shown in
            // recyclerVFinianceSr.
            GetDashboardResponseBean.DataBean.ServiceTypeArrayBean serviceTypeArrayBean = new GetDashboardResponseBean.DataBean.ServiceTypeArrayBean();
            arrayListImagesFinanceSr.add(R.drawable.icon_dmt);
            serviceTypeArrayBean.setServiceTypeName("Money Transfer (DMT)");
            serviceTypeArrayBean.setID("13");
            serviceArrayFinancialList.add(serviceTypeArrayBean);
        }

        // MiniATM
        {
            GetDashboardResponseBean.DataBean.ServiceTypeArrayBean serviceTypeArrayBean = new GetDashboardResponseBean.DataBean.ServiceTypeArrayBean();
            arrayListImagesFinanceSr.add(R.drawable.ic_atm);
            serviceTypeArrayBean.setServiceTypeName("Mini ATM");
            serviceTypeArrayBean.setID("14");
            serviceArrayFinancialList.add(serviceTypeArrayBean);
        }


        // AEPS
        {
            GetDashboardResponseBean.DataBean.ServiceTypeArrayBean serviceTypeArrayBean = new GetDashboardResponseBean.DataBean.ServiceTypeArrayBean();
            arrayListImagesFinanceSr.add(R.drawable.ic_icon_aeps);
            serviceTypeArrayBean.setServiceTypeName("AEPS");
            serviceTypeArrayBean.setID("21");
            serviceArrayFinancialList.add(serviceTypeArrayBean);
        }

        // PAN UTI
        {
            GetDashboardResponseBean.DataBean.ServiceTypeArrayBean serviceTypeArrayBean = new GetDashboardResponseBean.DataBean.ServiceTypeArrayBean();
            arrayListImagesFinanceSr.add(R.drawable.icon_pan);
            serviceTypeArrayBean.setServiceTypeName("PAN (UTI)");
            serviceTypeArrayBean.setID("15");
            serviceArrayFinancialList.add(serviceTypeArrayBean);
        }

        // Bus
        {
            // Tiles from this point on go into the travel lists, shown in recyclerTravel.
            GetDashboardResponseBean.DataBean.ServiceTypeArrayBean serviceTypeArrayBean = new GetDashboardResponseBean.DataBean.ServiceTypeArrayBean();
            arrayListImagesTravelSr.add(R.drawable.icon_bus);
            serviceTypeArrayBean.setServiceTypeName("Bus");
            serviceTypeArrayBean.setID("18");
            serviceArrayTravelList.add(serviceTypeArrayBean);
        }

        // Flight
        {
            GetDashboardResponseBean.DataBean.ServiceTypeArrayBean serviceTypeArrayBean = new GetDashboardResponseBean.DataBean.ServiceTypeArrayBean();
            arrayListImagesTravelSr.add(R.drawable.icon_flight);
            serviceTypeArrayBean.setServiceTypeName("Flight");
            serviceTypeArrayBean.setID("19");
            serviceArrayTravelList.add(serviceTypeArrayBean);
        }

        // Hotel
        {
            GetDashboardResponseBean.DataBean.ServiceTypeArrayBean serviceTypeArrayBean = new GetDashboardResponseBean.DataBean.ServiceTypeArrayBean();
            arrayListImagesTravelSr.add(R.drawable.icon_hotel);
            serviceTypeArrayBean.setServiceTypeName("Hotel");
            serviceTypeArrayBean.setID("20");
            serviceArrayTravelList.add(serviceTypeArrayBean);
        }

        // Each of these three lists is non-empty, so setRecyclerView attaches an adapter to each
        // of the three grids.
        setRecyclerView(serviceArrayList, arrayListImages, recyclerViewMenu);
        setRecyclerView(serviceArrayFinancialList, arrayListImagesFinanceSr, recyclerVFinianceSr);
        setRecyclerView(serviceArrayTravelList, arrayListImagesTravelSr, recyclerTravel);
    }
}
