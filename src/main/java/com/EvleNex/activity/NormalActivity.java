/*
 * Hosts MyCommissionSlabFragment in the container_recharge view under a fixed title, with an Up
 * button that acts as Back.
 */
package com.EvleNex.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.EvleNex.R;
import com.EvleNex.fragment.MyCommissionSlabFragment;

public class NormalActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal);
        setTitle("My Commission Slab");
        bindView();


        repalaceFragment();


    }

    private void bindView() {
        // getSupportActionBar returns null when the theme has no action bar. The catch keeps that
        // case from stopping the screen.
        try {
            ActionBar actionBar;
            actionBar = getSupportActionBar();
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void repalaceFragment() {
        try {
            // Runs on every onCreate. After a recreation, it swaps whatever fragment was restored
            // in the container for a new instance.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container_recharge, new MyCommissionSlabFragment()).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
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
