/*
 * Opens the recharge or bill payment fragment chosen by the "Frag_Type" extra and shows the
 * balance in a menu item. Type 1 opens MobileFragment with "type" set to "mobile", and type 3
 * opens it with "dth". Thirteen listed codes open BBPSFragment, with a logo shown instead of the
 * text title. Any other code shows a "Coming Soon" snackbar and adds no fragment. bindView must
 * run first, because handleFragment reads fragmentType and both title views.
 */
package com.EvleNex.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.EvleNex.R;
import com.EvleNex.controller.AppController;
import com.EvleNex.fragment.BBPSFragment;
import com.EvleNex.fragment.MobileFragment;
import com.EvleNex.utils.Utitlity;

public class RechargeActivity extends AppCompatActivity {

    ActionBar actionBar;
    private Menu menu;
    private TextView txtTitle;
    private ImageView imgBBP;
    /**
     * Read from the extras in bindView. It stays 0 when the extra is missing, which falls through
     * to the snackbar.
     */
    private int fragmentType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);

        bindView();

        handleFragment();
    }

    private void handleFragment() {

        Fragment fragment = null;
        // One bundle serves every branch. Only the MobileFragment branches add "type", and
        // Frag_Type is added to it below.
        Bundle bundle = new Bundle();
        if (fragmentType == 1) {
            bundle.putString("type", "mobile");
            fragment = new MobileFragment();
            setTitleBar("Mobile Recharge or Bill Payment");
            imgBBP.setVisibility(View.GONE);
            txtTitle.setVisibility(View.VISIBLE);
        } else if (fragmentType == 3) {
            bundle.putString("type", "dth");
            fragment = new MobileFragment();
            setTitleBar("DTH Recharge");
            imgBBP.setVisibility(View.GONE);
            txtTitle.setVisibility(View.VISIBLE);
        } else if (fragmentType == 13 || fragmentType == 12 || fragmentType == 8 || fragmentType == 11
                || fragmentType == 10 || fragmentType == 4 || fragmentType == 7 || fragmentType == 5
                || fragmentType == 6 || fragmentType == 2 || fragmentType == 26 || fragmentType == 25
                || fragmentType == 27) {
            imgBBP.setVisibility(View.VISIBLE);
            txtTitle.setVisibility(View.GONE);
            fragment = new BBPSFragment();
            // The title is the "ServiceName" extra followed by " Bill Payment". For example,
            // "Electricity" becomes "Electricity Bill Payment".
            setTitleBar(getIntent().getStringExtra("ServiceName") + " Bill Payment");
        } else {
            Utitlity.getInstance().showSnackBar("Coming Soon...!", this);
        }
        // Only the three known branches create a fragment, and each one gets its Frag_Type
        // argument here.
        if (fragment != null) {
            bundle.putInt("Frag_Type", fragmentType);
            fragment.setArguments(bundle);
            replaceFragment(fragment);
        }
    }

    private void setTitleBar(String title) {
        txtTitle.setText(title);
        // Writes the same text to the custom title view and to the activity title.
        setTitle(title);
    }

    private void bindView() {
        actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        Bundle bundle = getIntent().getExtras();
        // The containsKey check keeps the default 0 when the intent has extras but no type.
        if (bundle != null && bundle.containsKey("Frag_Type")) {
            fragmentType = bundle.getInt("Frag_Type");
        }
        txtTitle = findViewById(R.id.txtRechageTitle);
        imgBBP = findViewById(R.id.imgBBP);
    }

    private void replaceFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container_recharge, fragment).commit();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_balance, menu);
        // The menu is kept so that UpdateBalance can find the balance item. It is only called from
        // here, after the menu exists.
        this.menu = menu;
        UpdateBalance(AppController.balance);
        return true;
    }

    private void UpdateBalance(String balance) {
        try {
            // For example, a balance of "250" shows as the R.string.rs text, a space, then 250.
            // The catch covers a missing item.
            menu.findItem(R.id.action_balance).setTitle(getString(R.string.rs) + " " + balance);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
