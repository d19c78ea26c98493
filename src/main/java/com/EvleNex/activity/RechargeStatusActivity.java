/*
 * Shows RechargeStatusFragment under the title "Transaction Status". The fragment receives the
 * caller's "rechagStatus" bundle, with Frag_Type added, as its arguments. bindView reads the type
 * before handleFragment builds the fragment.
 */
package com.EvleNex.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.EvleNex.R;
import com.EvleNex.fragment.RechargeStatusFragment;

public class RechargeStatusActivity extends AppCompatActivity {

    private int fragmentType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_status);
        bindView();

        handleFragment();
    }

    private void handleFragment() {

        Fragment fragment = null;
        // The starting intent must carry this bundle extra. The same bundle, with the type added,
        // becomes the fragment's arguments.
        Bundle b = getIntent().getBundleExtra("rechagStatus");
        fragment = new RechargeStatusFragment();
        setTitleBar("Transaction Status");
        b.putInt("Frag_Type", fragmentType);

        fragment.setArguments(b);
        replaceFragment(fragment);
    }

    private void setTitleBar(String title) {
        setTitle(title);
    }

    private void bindView() {
        ActionBar actionBar;
        actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        Bundle bundle = getIntent().getExtras();
        // Keeps 0 when the intent has no Frag_Type. That value is still put into the fragment's
        // arguments.
        if (bundle != null && bundle.containsKey("Frag_Type")) {
            fragmentType = bundle.getInt("Frag_Type");
        }
    }

    private void replaceFragment(Fragment fragment) {
        // Replacing, rather than adding, leaves a single status fragment in the container even
        // after recreation.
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


}
