/*
 * Feeds a ViewPager from two parallel lists: presenter fragments and their tab titles. Both lists
 * are kept by reference, and position n in one is meant to match position n in the other.
 */
package com.garronor.privatedoctor.activities.patient.chat.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.garronor.privatedoctor.main.base.PresenterFragment;

import java.util.ArrayList;

public class SessionPagerAdapter extends FragmentStatePagerAdapter {
	private ArrayList<PresenterFragment> fragments;
        private ArrayList<String> titles;
        
	public SessionPagerAdapter(FragmentManager fm, ArrayList<PresenterFragment> fragments, ArrayList<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
	}

	@Override
        public int getCount() {
            // A null or empty fragment list reports zero pages, so the pager never calls getItem
            // and the null fallback below is not reached through normal paging.
            if(fragments != null && fragments.size() > 0) {
                return fragments.size();
                }
            return 0;
        }

	@Override
        public Fragment getItem(int position) {
            if(fragments != null && fragments.size() > 0) {
                return fragments.get(position);
                }
            return null;
        }

	@Override
        public CharSequence getPageTitle(int position) {
            // Only a null title list falls back to an empty title. A title list shorter than the
            // fragment list throws from get at the missing positions.
            if(titles != null) {
                return titles.get(position);
                }
            return "";
        }
}
