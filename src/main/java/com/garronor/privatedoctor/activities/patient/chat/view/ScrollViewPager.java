/*
 * Adds no behaviour to ViewPager. Its one constructor takes context and attributes, the form that
 * layout inflation uses.
 */
package com.garronor.privatedoctor.activities.patient.chat.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of a patient's pages.
 */
public class ScrollViewPager extends ViewPager {

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
