/*
 * Horizontal tab strip built from ActionItem entries. A tap reports the tab's index to the
 * listener. As a page change listener, it marks the tab at the pager's current page as selected.
 * The tap itself does not select anything, so the listener must change the page for the selection
 * to follow.
 */
package com.garronor.privatedoctor.activities.patient.chat.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The tabs over a patient's pages; the selected one follows the pager.
 */
public class PatientSessionActionBar extends LinearLayout implements ViewPager.OnPageChangeListener {

    public interface OnActionBarItemSelectedListener {
        void onActionBarItemSelected(int index);
    }

    /**
     * Resource ids for a tab's top icon and its title.
     */
    public static class ActionItem {
        final int iconRes;
        final int titleRes;

        public ActionItem(int iconRes, int titleRes) {
            this.iconRes = iconRes;
            this.titleRes = titleRes;
        }
    }

    private OnActionBarItemSelectedListener listener;

    public PatientSessionActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Removes all tabs first, so repeated calls never duplicate them, then selects the first tab.
     * An empty array leaves no tabs and nothing selected.
     */
    public void setItem(ActionItem[] items) {
        removeAllViews();
        for (int i = 0; i < items.length; i++) {
            // Copied to a final local so each click listener reports its own index.
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(items[i].titleRes);
            tab.setCompoundDrawablesWithIntrinsicBounds(0, items[i].iconRes, 0, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onActionBarItemSelected(index);
                    }
                }
            });
            // Width 0 with weight 1 splits the width evenly: three tabs each take a third.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        onPageSelected(0);
    }

    public void setOnActionBarItemSelectedListener(OnActionBarItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageSelected(int position) {
        // Only the child at position is selected. A position past the last tab clears every
        // selection.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
