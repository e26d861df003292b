/*
 * A SwipeRefreshLayout that reports its height changes to one listener and can block its pull
 * gesture.
 */
package com.garronor.privatedoctor.activities.chat.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * The chat's pull-to-load-earlier layout: reports its height changes (the keyboard coming and
 * going) and can stop taking the pull while a load runs.
 */
public class MessageSwipeRefreshLayout extends SwipeRefreshLayout {

    public interface OnHeightChangeListener {
        void onHeightChanged(int height, int oldHeight);
    }

    private OnHeightChangeListener heightListener;
    /**
     * True by default, so the pull works as usual until setEnableScroll(false) is called.
     */
    private boolean enableScroll = true;

    public MessageSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnHeightChangeListener(OnHeightChangeListener listener) {
        this.heightListener = listener;
    }

    public void setEnableScroll(boolean enableScroll) {
        this.enableScroll = enableScroll;
    }

    @Override
    public boolean canChildScrollUp() {
        // Claiming the child can still scroll up makes the layout ignore the pull; with
        // enableScroll false this is always claimed.
        return !enableScroll || super.canChildScrollUp();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first layout, with an old height of 0, is not reported, so a listener sees only real
        // changes such as 800 to 500.
        if (heightListener != null && oldh > 0) {
            heightListener.onHeightChanged(h, oldh);
        }
    }
}
