/*
 * Builds each guide page on demand as a centered TextView. Its background is the activity's
 * indicator drawable at that index, and its text is a guide string.
 */
package com.garronor.privatedoctor.main.activity;

import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garronor.privatedoctor.R;

/**
 * The guide pages of the entry screen: one per indicator, each on its own background.
 */
class LRPagerAdapter extends PagerAdapter {

    private static final int[] TEXTS = {R.string.lr_guide_1, R.string.lr_guide_2, R.string.lr_guide_3,
            R.string.lr_guide_4, R.string.lr_guide_5};

    final LRChooseActivity activity;

    LRPagerAdapter(LRChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The page count follows indicatorDrawables, not TEXTS, so the two arrays may differ in
        // length.
        return activity.indicatorDrawables.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView page = new TextView(activity);
        page.setBackgroundResource(activity.indicatorDrawables[position]);
        page.setGravity(Gravity.CENTER);
        page.setTextSize(22);
        // Texts cycle when there are more pages than texts: with 7 pages, page 5 shows TEXTS[0]
        // and page 6 shows TEXTS[1].
        page.setText(TEXTS[position % TEXTS.length]);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check is the
        // match.
        return view == object;
    }
}
