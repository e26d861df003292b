/*
 * Backs a ViewPager with a list of fragments that setFragments replaces as a whole, while getItem
 * and getCount read that same list by position.
 */
package com.garronor.privatedoctor.activities.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fragments given as a list.
 */
public class CommonPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();

    public CommonPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Copies the given fragments into the adapter's own list, so later edits to the caller's list
     * do not reach the pager, then notifies it to refresh.
     */
    public void setFragments(List<? extends Fragment> list) {
        fragments.clear();
        fragments.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
