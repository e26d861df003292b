/*
 * make casts the given view to a ViewGroup, so any other View throws ClassCastException. show adds
 * a centred text view at full width and posts its own removal after the delay. The view's place in
 * the parent depends on the parent's layout.
 */
package com.garronor.privatedoctor.customview.topsnackbar;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A short message shown at the top of a layout, gone after a moment (duration -1: 1.5 s, else 3 s).
 */
public class TSnackbar {

    private final ViewGroup parent;
    private final TextView view;
    private final int duration;

    private TSnackbar(ViewGroup parent, String text, int duration) {
        this.parent = parent;
        this.duration = duration;
        view = new TextView(parent.getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        // Padding is in raw pixels, so it looks smaller on denser screens.
        view.setPadding(24, 24, 24, 24);
    }

    public static TSnackbar make(View parent, String text, int duration) {
        return new TSnackbar((ViewGroup) parent, text, duration);
    }

    public View getView() {
        return view;
    }

    public void show() {
        // A TSnackbar can be shown once only; adding a view that already has a parent throws
        // IllegalStateException.
        parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                parent.removeView(view);
            }
        }, duration == -1 ? 1500 : 3000);
    }
}
