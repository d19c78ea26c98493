/*
 * Supplies a caller-owned list of BrosePlanFragment pages to a ViewPager.
 * FragmentStatePagerAdapter asks getCount for the number of pages and getItem for each page as it
 * is needed, and it may destroy pages that move out of range after saving their state.
 */
package com.EvleNex.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.EvleNex.fragment.BrosePlanFragment;

import java.util.ArrayList;
import java.util.List;

public class PagerBrosePlanAdapter extends FragmentStatePagerAdapter {
    List<String> title=new ArrayList<>();
    List<BrosePlanFragment> brosePlanFragments;
    public PagerBrosePlanAdapter(FragmentManager fm, List<BrosePlanFragment> brosePlanFragments) {
        super(fm);
   this.brosePlanFragments = brosePlanFragments;
    }

    @Override
    public Fragment getItem(int position) {

        // Returns the list's own instance at that position. An index outside 0 to size-1 throws.
        return brosePlanFragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return super.getPageTitle(position);

    }

    @Override
    public int getCount() {
        return brosePlanFragments.size();
    }

}
