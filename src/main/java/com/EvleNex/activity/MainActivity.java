/*
 * Main screen with the navigation drawer. It rebuilds the user object from profile JSON kept in
 * preferences, puts the home fragment into the content container, and fills the drawer header with
 * name, mobile, email and profile picture. Drawer and toolbar choices start other activities, most
 * of them through helpers that pass an integer under the "Frag_Type" extra so the target screen
 * can pick what to show. Each time the screen resumes it requests the wallet balance with the
 * user's API token and, on a successful reply, stores it in the shared AppController.balance.
 * onCreate must call bindView before the header is filled, because the header reads the
 * prefManager and AppController.loginRespones that bindView sets up.
 */
package com.EvleNex.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.EvleNex.AEPS.MiniStatementActivity;
import com.EvleNex.R;
import com.EvleNex.controller.AppController;
import com.EvleNex.fragment.HomeFragment;
import com.EvleNex.utils.CircleTransform;
import com.EvleNex.utils.Constants;
import com.EvleNex.utils.CustomAlertDialog;
import com.EvleNex.utils.PrefManager;
import com.EvleNex.utils.Utitlity;
import com.EvleNex.web_service.APIService;
import com.EvleNex.web_service.RetrofitBuilder;
import com.EvleNex.web_service.model.GetAEPSMiniStatementResponseBean;
import com.EvleNex.web_service.model.GetBalanceResponseBean;
import com.EvleNex.web_service.model.GetOTPResponseBean;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.ismaeldivita.chipnavigation.ChipNavigationBar;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own drawer listener, so once onCreate registers it, onNavigationItemSelected
 * below receives every drawer item tap.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Created in bindView. It is shown when a balance request starts and dismissed on reply,
     * failure, synchronous exception or destroy.
     */
    public ProgressDialog progressDialog;
    /**
     * Created in bindView. Every preference read in this class (header text, profile image path,
     * stored profile JSON) and the logout clear go through it, so it must exist before
     * handleNavigationView runs.
     */
    public PrefManager prefManager;
    private Context context;
    private ImageView imgNotification;
    private ChipNavigationBar chipNavigationBar;
    private Menu menu;
    private ArrayList<GetAEPSMiniStatementResponseBean.DataBean.MiniStatementStructureModelBean> datalist;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Must come before handleNavigationView at the end of onCreate. It creates context,
        // prefManager and AppController.loginRespones, and the header code uses all three.
        bindView();

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);

        // The toggle ties the toolbar's drawer icon to the DrawerLayout. The two strings are the
        // accessibility descriptions for the open and close actions.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState sets the indicator to match whether the drawer is currently open, so the icon
        // is correct from the first frame.
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        handleNavigationView(navigationView);
    }

    //---------------------------- Navigation View Handle ------------------------------------------//
    private void handleNavigationView(NavigationView navigationView) {
        // Index 0 is the first header layout attached to the NavigationView. All header widgets
        // are looked up inside it rather than in the activity's own view tree.
        View headerView = navigationView.getHeaderView(0);
        ImageView userImg = headerView.findViewById(R.id.imageView);
        bindProfileImg(userImg);

        final TextView txtName = headerView.findViewById(R.id.txtName);
        final TextView txtEmail = headerView.findViewById(R.id.textEmail);
        final TextView txtMobile = headerView.findViewById(R.id.txtMobile);
        final TextView txtEditProfile = headerView.findViewById(R.id.txtEdtPofile);

        // The mobile number comes from the stored "MobileNo_" preference, while the name and email
        // shown below come from the deserialized loginRespones.
        txtMobile.setText(prefManager.getString("MobileNo_"));
        txtName.setText("Hi, " + AppController.loginRespones.getName());
        // Whether the email row shows depends on the "Email_" preference being non-empty, but the
        // text itself comes from loginRespones.getEmail(). getString has to return a non-null
        // value here, or equalsIgnoreCase throws.
        if (!prefManager.getString("Email_").equalsIgnoreCase("")) {
            txtEmail.setText(AppController.loginRespones.getEmail());
        } else
            txtEmail.setVisibility(View.GONE);

        txtEditProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(Gravity.START);
                // Uses the same Frag_Type 103 as the nav_Profile drawer item, so both start
                // ProfileSettingActivity with identical extras.
                ChangePasswordIntent(103);
            }
        });
    }

    private void bindProfileImg(ImageView userImg) {
        // Picasso loads asynchronously. The placeholder drawable shows while loading, and the same
        // drawable is used if the load fails. The catch only covers exceptions thrown while
        // building the request; load failures are handled by the error drawable.
        try {
            Picasso.get().load("https://www.payapp.example/" + prefManager.getString("MemberImage"))
                    .transform(new CircleTransform())
                    .placeholder(R.drawable.person_img)
                    .error(R.drawable.person_img).into(userImg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //---------------------------- Bind All View ---------------------------------------------------//
    private void bindView() {
        // context is this activity, and every intent helper below builds its Intent from it.
        context = MainActivity.this;
        progressDialog = Utitlity.getInstance().getProgressDialog(context, "Please wait");
        prefManager = new PrefManager(context);
        // Rebuilds the user from JSON saved under "CompletedProfile_" and publishes it through the
        // static AppController.loginRespones, which the drawer header and the balance request both
        // read. This value is overwritten on every onCreate.
        AppController.loginRespones = new Gson().fromJson(prefManager.getString("CompletedProfile_"), GetOTPResponseBean.UserBean.class);
        // Runs on every onCreate, including recreation after a configuration change, so the
        // container starts on HomeFragment each time.
        replaceFragment(new HomeFragment(), "PayApp");
    }

    private void replaceFragment(Fragment fragment, String title) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment is already in container_home before adding the new
        // one. Every fragment goes in under the same tag, so a lookup by that tag finds the latest
        // one.
        fragmentTransaction.replace(R.id.container_home, fragment, "NewFragmentTag");
        // commit is asynchronous: the fragment is attached on a later pass of the main thread, not
        // before this method returns.
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back closes an open drawer first. Only when the drawer is already closed does the
        // default back handling run.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }


    //--------------------------------- Option Item Select -----------------------------------------//
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // This branch does nothing itself but still falls through to the drawer close at the end
        // of the method.
        if (id == R.id.nav_home) {
            // Home is already shown
        } else if (id == R.id.nav_Pin) {
            // Each branch forwards a Frag_Type code that the receiving activity uses to choose its
            // content, so a code changed here must match the value that activity checks.
            ChangePasswordIntent(102);
        } else if (id == R.id.nav_ChangePassword) {
            ChangePasswordIntent(101);
        } else if (id == R.id.nav_share) {
            underConstIntent();
        } else if (id == R.id.nav_RechargeHisty) {
            // History screens all share HistoryActivity and differ only by code. The BBPS entry
            // takes its code from Constants instead of a literal.
            historyIntent(105);
        } else if (id == R.id.nav_DMTHisty) {
            historyIntent(117);
        } else if (id == R.id.nav_TransactionSuu) {
            historyIntent(104);
        } else if (id == R.id.nav_AEPSHistory) {
            historyIntent(119);
        } else if (id == R.id.nav_MATMHistory) {
            historyIntent(124);
        } else if (id == R.id.nav_Profile) {
            ChangePasswordIntent(103);
        } else if (id == R.id.nav_BBPSStatement) {
            historyIntent(Constants.bbpsPayoutStatement);
        } else if (id == R.id.nav_AEPSPayout) {
            historyIntent(120);
        } else if (id == R.id.nav_TermsCondi) {
            // 112 is sent both here to WebViewActivity and below to NormalActivity. The codes are
            // read by each target activity separately, so equal numbers sent to different
            // activities do not collide.
            CallIntentWebView(113);
        } else if (id == R.id.nav_FAQ) {
            CallIntentWebView(112);
        } else if (id == R.id.nav_MyCommission) {
            CallIntentNormal(112);
        } else if (id == R.id.nav_LogOut) {
            // The dialog does not block, so the drawer closes below while it is still on screen.
            // Only the positive button, which passes yes_click_flag as true, logs out; the other
            // button just dismisses the dialog.
            new CustomAlertDialog(context, "Are you sure", "No", "Yes Sure", "Do you want ot exit?", new DialogClickListner() {
                @Override
                public void onDialogClick(boolean yes_click_flag) {
                    if (yes_click_flag) {
                        // Preferences are cleared before LoginActivity starts, and finish() then
                        // removes this screen so Back from the login screen does not return here.
                        prefManager.clear();
                        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }).show();
        } else if (id == R.id.nav_FundRequestHistory) {
            // Fund request screens share FundRequestActivity and differ only by Frag_Type.
            fundRequestIntent(107);
        } else if (id == R.id.nav_FundRequestDownline) {
            fundRequestIntent(109);
        } else if (id == R.id.nav_DisputSattelmentHistory) {
            historyIntent(115);
        } else if (id == R.id.nav_DisputSattelment) {
            historyIntent(116);
        } else if (id == R.id.nav_AcceptPaymetn) {
            underConstIntent();
        } else if (id == R.id.nav_DownlineFundTransfer) {
            fundRequestIntent(110);
        }

        // Reached for every item, handled or not, so the drawer always closes. Returning true
        // tells the NavigationView to show the item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    /**
     * Starts UnderConstractionActivity with no extras, unlike the Frag_Type helpers. Both the
     * share and accept-payment drawer items use it.
     */
    private void underConstIntent() {
        Intent intent = new Intent(context, UnderConstractionActivity.class);
        startActivity(intent);
    }

    private void CallIntentNormal(int Frag_Type) {
        Intent intent = new Intent(context, NormalActivity.class);
        // The code is written as an int extra, so the receiving activity has to read it with
        // getIntExtra under the same "Frag_Type" key.
        intent.putExtra("Frag_Type", Frag_Type);
        startActivity(intent);
    }

    // Web page
    private void CallIntentWebView(int Frag_Type) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // Same extra key and type as the other helpers, so WebViewActivity reads its code the same
        // way.
        intent.putExtra("Frag_Type", Frag_Type);
        startActivity(intent);
    }

    public void historyIntent(int Frag_Type) {
        // Also used by the toolbar notification action, with code 121.
        Intent intent = new Intent(context, HistoryActivity.class);
        intent.putExtra("Frag_Type", Frag_Type);
        startActivity(intent);
    }

    private void CallIntentMiniStateTest() {
        String data = " {\"statuscode\":\"TXN\",\"status\":\"success\",\"message\":\"Request Completed\",\"data\":{\"refno\":\"MSBC1012946170720174633476I\",\"payid\":\"019917504324\",\"terminalId\":\"FA611379\",\"transactionType\":\"MS\",\"balanceAmount\":727.950000000000045474735088646411895751953125,\"transactionAmount\":0,\"transactionStatus\":\"successful\",\"errorMessage\":\"null\",\"errorCode\":\"null\",\"miniStatementStructureModel\":[{\"date\":\"15\\/07\",\"txnType\":\"Dr\",\"amount\":\"1000.0\",\"narration\":\" MAT\\/W\\/013247     \"},{\"date\":\"12\\/07\",\"txnType\":\"Dr\",\"amount\":\"8000.0\",\"narration\":\" MAT\\/W\\/004406     \"},{\"date\":\"07\\/07\",\"txnType\":\"Dr\",\"amount\":\"10000.0\",\"narration\":\" MAT\\/F\\/346425     \"},{\"date\":\"07\\/07\",\"txnType\":\"Dr\",\"amount\":\"3000.0\",\"narration\":\" MAT\\/W\\/026556     \"},{\"date\":\"07\\/07\",\"txnType\":\"Dr\",\"amount\":\"118.0\",\"narration\":\" MAT\\/F\\/963318     \"},{\"date\":\"06\\/07\",\"txnType\":\"Cr\",\"amount\":\"22450.0\",\"narration\":\" MAT\\/D\\/001101     \"},{\"date\":\"05\\/07\",\"txnType\":\"Dr\",\"amount\":\"1500.0\",\"narration\":\" MAT\\/W\\/005566     \"},{\"date\":\"05\\/07\",\"txnType\":\"Dr\",\"amount\":\"24.0\",\"narration\":\" MAT\\/W\\/003792     \"},{\"date\":\"03\\/07\",\"txnType\":\"Dr\",\"amount\":\"590.0\",\"narration\":\" MAT\\/W\\/000198     \"}]},\"report\":{\"id\":20793,\"mobile\":\"9876543210\",\"aadhar\":\"123456789012\",\"agentid\":\"SPH2715054116\",\"txnid\":\"7667965166\",\"api_id\":5,\"amount\":0,\"charge\":0,\"profit\":0.299999999999999988897769753748434595763683319091796875,\"tds\":0,\"bank\":\"Bank of India\",\"payid\":\"019917504324\",\"refno\":\"MSBC1012946170720174633476I\",\"terminalid\":\"FA611379\",\"balance\":0,\"status\":\"success\",\"type\":\"credit\",\"remark\":\"Request Completed\",\"rtype\":\"main\",\"transtype\":\"transaction\",\"aepstype\":\"MS\",\"via\":\"portal\",\"user_id\":48,\"credited_by\":48,\"adminprofit\":0.59999999999999997779553950749686919152736663818359375,\"product\":\"aeps\",\"created_at\":\"10 Dec 20 - 12:38 AM\",\"updated_at\":\"10 Dec 20 - 00:38\",\"user\":{\"id\":48,\"role_id\":4,\"name\":\"DEMO USER\",\"email\":\"demo.user@mail.example\",\"mobile\":\"9000000001\",\"wallet\":218.419999999999987494447850622236728668212890625,\"aepswallet\":0.299999999999999988897769753748434595763683319091796875,\"state\":\"West Bengal\",\"city\":\"Sample Street, Sample City\",\"pincode\":\"700000\",\"adhaarcard\":\"123456789012\",\"pancard\":\"ABCDE1234F\",\"gstno\":null,\"shopname\":null,\"profile_image\":\"20200927024217-SELF PIC.jpg\",\"account\":\"000000000000\",\"ifsc\":\"IBKL0000359\",\"bank\":\"IDBI\",\"scheme_id\":\"1\",\"email_verified_at\":null,\"parent_id\":1,\"kyc\":\"verified\",\"registration_charge\":null,\"transation_id\":null,\"resetpwd\":\"changed\",\"is_active\":1,\"is_deleted\":0,\"is_approved\":\"approved\",\"api_token\":\"API_TOKEN_PLACEHOLDER\",\"login_token\":\"LOGIN_TOKEN_PLACEHOLDER\",\"device_id\":\"123\",\"created_at\":\"29 Apr 20 - 12:54 PM\",\"updated_at\":\"10 Dec 20 - 12:38 AM\",\"parents\":\"<b>Admin<\\/b> (#SPAY0001)<br><b>1234567890<\\/b><br>(Admin)\",\"agentid\":\"SPAY0048\",\"role\":{\"id\":4,\"name\":\"Retail Partner\",\"slug\":\"retailer\",\"default_scheme\":1,\"charge\":499,\"created_at\":\"29 Jul 18 - 03:37 AM\",\"updated_at\":\"23 Apr 20 - 01:37 AM\"}},\"api\":{\"id\":5,\"product\":\"PayApp API\",\"name\":\"PayApp API\",\"url\":\"https:\\/\\/system.payapp.example\\/api\",\"username\":\"API_USERNAME_PLACEHOLDER\",\"password\":\"API_PASSWORD_PLACEHOLDER\",\"optional1\":null,\"code\":\"payappapi\",\"is_active\":1,\"is_deleted\":0,\"created_at\":null,\"updated_at\":\"2020-05-06 16:13:45\"},\"aepsagent\":{\"id\":1,\"agentid\":\"SPH2715054116\",\"user_id\":48,\"name\":\"SAMPLE AGENT\",\"email\":\"sample.agent@mail.example\",\"mobile\":\"9000000002\",\"address\":\"Sample Address\",\"state\":\"28\",\"city\":\"Sample City\",\"pincode\":700001,\"shopname\":\"Sample Shop\",\"pancard\":\"ABCDE1234F\",\"aadharcard\":\"123456789012\",\"gstin\":null,\"bankaccno\":\"000000000000\",\"ifsccode\":\"IBKL0000359\",\"bankname\":\"IDBI\",\"bankbranch\":\"Sample Branch\",\"accname\":\"Sample Agent\",\"pancardimage\":\"https:\\/\\/payapp.example\\/public\\/uploads\\/aeps\\/20200818035025-Untitled.png\",\"aadharcardimage\":\"https:\\/\\/payapp.example\\/public\\/uploads\\/aeps\\/20200818035133-Untitled.png\",\"shopimage\":\"https:\\/\\/payapp.example\\/public\\/uploads\\/aeps\\/20200818035133-Untitled.png\",\"latitude\":\"0.0\",\"longitude\":\"0.0\",\"api_id\":5,\"status\":\"success\",\"created_at\":\"07 Aug - 00:36\",\"updated_at\":\"18 Aug 20 - 03:51 AM\",\"user\":{\"id\":48,\"role_id\":4,\"name\":\"DEMO USER\",\"email\":\"demo.user@mail.example\",\"mobile\":\"9000000001\",\"wallet\":218.419999999999987494447850622236728668212890625,\"aepswallet\":0.299999999999999988897769753748434595763683319091796875,\"state\":\"West Bengal\",\"city\":\"Sample Street, Sample City\",\"pincode\":\"700000\",\"adhaarcard\":\"123456789012\",\"pancard\":\"ABCDE1234F\",\"gstno\":null,\"shopname\":null,\"profile_image\":\"20200927024217-SELF PIC.jpg\",\"account\":\"000000000000\",\"ifsc\":\"IBKL0000359\",\"bank\":\"IDBI\",\"scheme_id\":\"1\",\"email_verified_at\":null,\"parent_id\":1,\"kyc\":\"verified\",\"registration_charge\":null,\"transation_id\":null,\"resetpwd\":\"changed\",\"is_active\":1,\"is_deleted\":0,\"is_approved\":\"approved\",\"api_token\":\"API_TOKEN_PLACEHOLDER\",\"login_token\":\"LOGIN_TOKEN_PLACEHOLDER\",\"device_id\":\"123\",\"created_at\":\"29 Apr 20 - 12:54 PM\",\"updated_at\":\"10 Dec 20 - 12:38 AM\",\"parents\":\"<b>Admin<\\/b> (#SPAY0001)<br><b>1234567890<\\/b><br>(Admin)\",\"agentid\":\"SPAY0048\",\"role\":{\"id\":4,\"name\":\"Retail Partner\",\"slug\":\"retailer\",\"default_scheme\":1,\"charge\":499,\"created_at\":\"29 Jul 18 - 03:37 AM\",\"updated_at\":\"23 Apr 20 - 01:37 AM\"}},\"api\":{\"id\":5,\"product\":\"PayApp API\",\"name\":\"PayApp API\",\"url\":\"https:\\/\\/system.payapp.example\\/api\",\"username\":\"API_USERNAME_PLACEHOLDER\",\"password\":\"API_PASSWORD_PLACEHOLDER\",\"optional1\":null,\"code\":\"payappapi\",\"is_active\":1,\"is_deleted\":0,\"created_at\":null,\"updated_at\":\"2020-05-06 16:13:45\"},\"states\":{\"id\":28,\"name\":\"West Bengal\",\"abbreviation\":\"WB\"}}}}";
        GetAEPSMiniStatementResponseBean responseBean = new Gson().fromJson(data, GetAEPSMiniStatementResponseBean.class);

        Intent intent = new Intent(MainActivity.this, MiniStatementActivity.class);
        datalist = new ArrayList<>();
        datalist.addAll(responseBean.getData().getMiniStatementStructureModel());
        intent.putExtra("data", datalist);
        startActivity(intent);
    }

    public void fundRequestIntent(int Frag_Type) {
        // Serves the fund request history, downline request and downline transfer drawer items.
        Intent intent = new Intent(context, FundRequestActivity.class);
        intent.putExtra("Frag_Type", Frag_Type);
        startActivity(intent);
    }

    public void ChangePasswordIntent(int Frag_Type) {
        // Serves the PIN, password and profile drawer items as well as the header's edit-profile
        // link.
        Intent intent = new Intent(context, ProfileSettingActivity.class);
        intent.putExtra("Frag_Type", Frag_Type);
        startActivity(intent);
    }


    //--------------------------------- For Get Balance --------------------------------------- //
    private void CallAPIGetBalance() {
        try {
            // The dialog is shown before the request is built, so the catch below can dismiss it
            // if building fails. enqueue returns at once, and Retrofit later delivers onResponse
            // or onFailure on the main thread.
            progressDialog.show();
            APIService apiService = RetrofitBuilder.getRetrofitInstance().create(APIService.class);
            HashMap<String, String> params = new HashMap<>();
            // The token comes from the loginRespones built in bindView. onResume always follows
            // onCreate, so bindView has already run by the time this executes.
            params.put("token", AppController.loginRespones.getApiToken());
            Call<GetBalanceResponseBean> call = apiService.getBalance("/api/getbal", params);
            call.enqueue(new Callback<GetBalanceResponseBean>() {

                @Override
                public void onResponse(Call<GetBalanceResponseBean> call, Response<GetBalanceResponseBean> response) {
                    progressDialog.dismiss();
                    // Only a parsed body whose status equals "Success", ignoring case, updates the
                    // balance. Any other status, or an HTTP error with a null body, leaves
                    // AppController.balance at its previous value.
                    if (response != null) {
                        if (response.body() != null) {
                            if (response.body().getStatus().equalsIgnoreCase("Success")) {
                                // The call finishes after this method has returned, so the result
                                // is published in the static AppController.balance rather than
                                // returned to the caller.
                                AppController.balance = String.valueOf(response.body().getBalance());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetBalanceResponseBean> call, Throwable t) {
                    // Network or parsing failures only dismiss the dialog. Nothing is retried
                    // until the next onResume.
                    progressDialog.dismiss();
                }
            });
        } catch (Exception e) {
            // Reached when building or enqueuing throws synchronously, for example when
            // loginRespones is null while the token is read.
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the screen returns to the foreground, including right after onCreate, so
        // the balance is requested again on every resume.
        CallAPIGetBalance();
    }

    @Override
    protected void onDestroy() {
        // The balance dialog goes with this screen, even while its request is still out.
        progressDialog.dismiss();
        super.onDestroy();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        this.menu = menu;
        // Returning true makes the inflated menu appear in the toolbar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        switch (item.getItemId()) {

            // Notifications are opened through HistoryActivity with code 121.
            case R.id.action_Notification:
                historyIntent(121);
                return true;
            case R.id.action_ScanQR:
                // Builds the same Intent as underConstIntent, inline instead of through the
                // helper.
                Intent intent = new Intent(context, UnderConstractionActivity.class);
                startActivity(intent);
                return true;
            default:
                // Any other item falls back to the framework's default handling, which returns
                // false when nothing consumes it.
                return super.onOptionsItemSelected(item);
        }
    }
}
