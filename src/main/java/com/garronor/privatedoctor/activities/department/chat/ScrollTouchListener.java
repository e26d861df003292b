/*
 * Touch listener for the settings scroll view that dismisses the soft keyboard while the finger
 * drags, without taking over the gesture.
 */
package com.garronor.privatedoctor.activities.department.chat;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Scrolling the settings hides the keyboard; the touch still scrolls.
 */
class ScrollTouchListener implements View.OnTouchListener {

    private final DepartmentPatientSetActivity activity;

    ScrollTouchListener(DepartmentPatientSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only drag events with a focused view act; the focused view supplies the window token the
        // input method needs to hide the keyboard.
        if (event.getAction() == MotionEvent.ACTION_MOVE && activity.getCurrentFocus() != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
        // Returning false leaves the event unconsumed, so the scroll view still scrolls.
        return false;
    }
}
