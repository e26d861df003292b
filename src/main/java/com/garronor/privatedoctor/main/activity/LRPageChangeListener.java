/*
 * Follows the guide pager: when a page is selected, the indicator group's child at the same index
 * is checked. That child must be a RadioButton, with one per page.
 */
package com.garronor.privatedoctor.main.activity;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

/**
 * Keeps the indicator dot of the shown guide page checked.
 */
class LRPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final LRChooseActivity activity;

    LRPageChangeListener(LRChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        ((RadioButton) activity.indicatorGroup.getChildAt(position)).setChecked(true);
    }
}
