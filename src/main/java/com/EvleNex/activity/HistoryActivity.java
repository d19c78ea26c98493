/*
 * Shows one history or statement screen, chosen by an integer "Frag_Type" extra from the launching
 * intent. onCreate first calls bindView, which enables the up arrow and reads that extra into
 * fragmentType. It then calls handleFragment, which maps the number to a fragment class and a
 * title, hands the same number back to the fragment as its "Frag_Type" argument, and swaps the
 * fragment into the container_recharge view. Any exception in these steps is printed and
 * swallowed, so the screen keeps whatever the steps before the failure set up.
 */
package com.EvleNex.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.EvleNex.R;
import com.EvleNex.dmr_fragment.DownBankListFragment;
import com.EvleNex.fragment.AEPSAccountStatementFragment;
import com.EvleNex.fragment.BBPSHistoryFragment;
import com.EvleNex.fragment.DisputFragment;
import com.EvleNex.fragment.DisputHistoryFragment;
import com.EvleNex.fragment.MATMAccountStatementFragment;
import com.EvleNex.fragment.NotificationListFragment;
import com.EvleNex.fragment.PayoutFragment;
import com.EvleNex.fragment.RechargeHistoryFragment;
import com.EvleNex.fragment.TransactionHistoryFragment;
import com.EvleNex.utils.Constants;

/**
 * History Activity for show Transaction History of different service Type.
 */
public class HistoryActivity extends AppCompatActivity {


    Bundle bundle = new Bundle();
    Fragment fragment = null;
    /**
     * Defaults to 0, which matches no branch in handleFragment, so an intent without a "Frag_Type"
     * extra places no fragment.
     */
    private int fragmentType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        try {
            // bindView must run first, because handleFragment reads the fragmentType that bindView
            // sets.
            bindView();
            handleFragment();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleFragment() {
        try {

            Bundle data = new Bundle();
            // This local hides the field of the same name; only the local is filled in and passed
            // on.
            Fragment fragment = null;
            // Types 105 and 117 both build a RechargeHistoryFragment, and only the title and the
            // "Frag_Type" argument tell them apart. For example, 117 gives the title "DMT
            // Transactions" and an argument of 117.
            if (fragmentType == 104) {
                fragment = new TransactionHistoryFragment();
                setTitleBar("My Passbook");
            } else if (fragmentType == 105) {
                fragment = new RechargeHistoryFragment();
                setTitleBar("Recharge Transactions");

            } else if (fragmentType == 115) {
                fragment = new DisputHistoryFragment();
                setTitleBar("Dispute History");

            } else if (fragmentType == 116) {
                fragment = new DisputFragment();
                setTitleBar("Complaint");

            } else if (fragmentType == 117) {
                fragment = new RechargeHistoryFragment();
                setTitleBar("DMT Transactions");

            } else if (fragmentType == 118) {
                fragment = new DownBankListFragment();
                setTitleBar("Downbank List");

            } else if (fragmentType == 120) {
                fragment = new PayoutFragment();
                setTitleBar("Payout");
            } else if (fragmentType == 119) {
                fragment = new AEPSAccountStatementFragment();
                setTitleBar("AEPS Account Statement");
            } else if (fragmentType == 124) {
                fragment = new MATMAccountStatementFragment();
                setTitleBar("MATM Account Statement");
            } else if (fragmentType == 121) {
                fragment = new NotificationListFragment();
                setTitleBar("Notification");
            }
            else if (fragmentType == Constants.bbpsPayoutStatement) {
                fragment = new BBPSHistoryFragment();

                setTitleBar("BBPS Statement");
            }

            // An unmatched type leaves fragment null, so nothing is replaced and the title set
            // from the layout stays as it is.
            if (fragment != null) {
                // The fragment gets the same key and number the activity was started with, so it
                // can tell which service's records it is showing.
                data.putInt("Frag_Type", fragmentType);
                fragment.setArguments(data);
                replaceFragment(fragment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setTitleBar(String title) {
        try {
            setTitle(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindView() {
        try {
            ActionBar actionBar = getSupportActionBar();
            // This shows the up arrow; onOptionsItemSelected decides what a tap on it does.
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            Bundle data = getIntent().getExtras();
            if (data != null && data.containsKey("Frag_Type")) {
                fragmentType = data.getInt("Frag_Type");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void replaceFragment(Fragment fragment) {
        try {
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container_recharge, fragment).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up arrow) id goes to onBackPressed, so the arrow closes this screen like the
        // back key instead of starting a parent activity. Other items go to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
