/*
 * setOnOptionItemClickListener stores one listener and makes the toolbar itself the click handler
 * of each direct child that has an id. Each such click then comes into onClick, which passes the
 * clicked view on. Children with no id are left alone.
 */
package com.garronor.privatedoctor.customview.toolbar;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;

/**
 * A toolbar whose own child views (back, close, option buttons) report their clicks to one
 * listener.
 */
public class CustomToolbar extends Toolbar implements View.OnClickListener {

    public interface OptionItemClickListener {
        void onOptionItemClick(View view);
    }

    private OptionItemClickListener listener;

    public CustomToolbar(Context context) {
        super(context);
    }

    public CustomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnOptionItemClickListener(OptionItemClickListener listener) {
        this.listener = listener;
        // Only children present at this moment are wired, so call it after the toolbar's views are
        // added; their earlier click listeners are replaced.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getId() != View.NO_ID) {
                child.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // With a null listener, clicks on the wired children are swallowed.
        if (listener != null) {
            listener.onOptionItemClick(v);
        }
    }
}
