/*
 * Inflates a layout holding a check box and a button into this bar and sends taps on either to one
 * listener: a tap on the box reports the state the box has after the tap, and a tap on the button
 * reports only that it happened. Owners set the button's text, and setAllChecked mirrors the box's
 * state without calling the listener, since only clicks are listened to.
 */
package com.garronor.privatedoctor.activities.common.selection;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.landelin.hippo.R;

/** The bar under a choose list: a select-all box and the confirm button. */
public class SelectionFooterView extends LinearLayout implements View.OnClickListener {

    public interface OnFooterClickEventListener {
        void onSelectAllClick(boolean checked);

        void onButtonClick();
    }

    private final CheckBox allBox;
    private final Button button;
    private OnFooterClickEventListener listener;

    public SelectionFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.selection_footer, this, true);
        allBox = (CheckBox) findViewById(R.id.selection_footer_all);
        button = (Button) findViewById(R.id.selection_footer_button);
        allBox.setOnClickListener(this);
        button.setOnClickListener(this);
    }

    public void setOnFooterClickEventListener(OnFooterClickEventListener listener) {
        this.listener = listener;
    }

    public void setButtonText(String text) {
        button.setText(text);
    }

    public void setAllChecked(boolean checked) {
        allBox.setChecked(checked);
    }

    @Override
    public void onClick(View v) {
        // Taps made before a listener is set are dropped, not queued.
        if (listener == null) {
            return;
        }
        // Any view other than the box is the button, since only these two are given this listener.
        if (v == allBox) {
            listener.onSelectAllClick(allBox.isChecked());
        } else {
            listener.onButtonClick();
        }
    }
}
