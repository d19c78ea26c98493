/*
 * Reads "Frag_Type" from the intent on first creation and passes the matching fragment to
 * replaceFragment. That method sets the screen title and hands the same type to the fragment as an
 * argument. Types 107 and 109 share one list fragment, which tells them apart by that argument.
 * Fragments can call replaceFragment again to switch screens, as the request form does after a
 * successful request.
 */
package com.EvleNex.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.EvleNex.R;
import com.EvleNex.fragment.DonwlineFundRequestFragment;
import com.EvleNex.fragment.FundRequestFragment;
import com.EvleNex.fragment.FundTransferFragment;

/**
 * Fund requests, chosen by "Frag_Type": 107 the member's own requests, 108 a new request to the
 * parent, 109 the downline's requests, 110 a transfer to a downline member.
 */
public class FundRequestActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_request);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // When state is restored, the fragment manager brings back the shown fragment itself, so
        // adding it again would place a second copy.
        if (savedInstanceState == null) {
            // A missing extra gives 0. That matches no branch, so the container stays empty and no
            // title is set.
            int fragmentType = getIntent().getIntExtra("Frag_Type", 0);
            if (fragmentType == 107 || fragmentType == 109) {
                replaceFragment(new DonwlineFundRequestFragment(), fragmentType);
            } else if (fragmentType == 108) {
                replaceFragment(new FundRequestFragment(), fragmentType);
            } else if (fragmentType == 110) {
                replaceFragment(new FundTransferFragment(), fragmentType);
            }
        }
    }

    /**
     * Shows the fragment with its title, passing the type on as "Frag_Type".
     */
    public void replaceFragment(Fragment fragment, int fragmentType) {
        // Any other type leaves the title unchanged but still shows the fragment.
        if (fragmentType == 107) {
            setTitle("Fund Request History");
        } else if (fragmentType == 108) {
            setTitle("Fund Request");
        } else if (fragmentType == 109) {
            setTitle("Fund Request Downline");
        } else if (fragmentType == 110) {
            setTitle("Downline Fund Transfer");
        }
        Bundle bundle = new Bundle();
        bundle.putInt("Frag_Type", fragmentType);
        fragment.setArguments(bundle);
        // No back stack entry is added, so back leaves the activity instead of returning to the
        // previous fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_fund_request, fragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow behaves exactly like the back button.
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
