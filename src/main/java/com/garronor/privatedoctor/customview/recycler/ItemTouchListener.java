/*
 * Watches a RecyclerView's touches through the item-touch interception hook and calls the callback
 * once per gesture, on its first finger down.
 */
package com.garronor.privatedoctor.customview.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

/**
 * Tells its callback when the list is touched, without taking the touch from the rows.
 */
public class ItemTouchListener extends RecyclerView.SimpleOnItemTouchListener {

    public interface Callback {
        void onTouched();
    }

    private final RecyclerView recyclerView;
    private Callback callback;

    public ItemTouchListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN && callback != null) {
            callback.onTouched();
        }
        // Returning false never claims the gesture, so scrolling and row clicks carry on as usual.
        return false;
    }
}
