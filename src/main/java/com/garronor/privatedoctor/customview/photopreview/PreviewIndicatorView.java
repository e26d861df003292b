/*
 * Shows the current page as a 1-based position over the total. Taps on the view itself and calls
 * to requestClose both go to the IndicatorCallback's onBackClick.
 */
package com.garronor.privatedoctor.customview.photopreview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * The page indicator of the picture preview ("2/5"); tapping it, or a close request, closes the
 * preview through the callback.
 */
public class PreviewIndicatorView extends TextView implements View.OnClickListener {

    public interface IndicatorCallback {
        void onBackClick(View view);
    }

    private IndicatorCallback callback;
    private int max;
    private int current;

    public PreviewIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setCallback(IndicatorCallback callback) {
        this.callback = callback;
    }

    public void setMaxIndicator(int max) {
        this.max = max;
        update();
    }

    public void setCurrentIndicator(int current) {
        this.current = current;
        update();
    }

    private void update() {
        // current is 0-based while max is a count: current 1 with max 5 shows 2/5. Either setter
        // refreshes the text, so the two can be called in any order.
        setText(String.format("%d/%d", current + 1, max));
    }

    public void requestClose() {
        if (callback != null) {
            callback.onBackClick(this);
        }
    }

    @Override
    public void onClick(View v) {
        requestClose();
    }
}
