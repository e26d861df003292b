/*
 * A layout whose inflated children include an icon and a button; showGuide fills them, and a tap
 * on the button is forwarded to the OnJumpClickListener, which decides how the guide goes away.
 * showGuide must run after those children exist, because it looks them up by id and registers the
 * button's click there.
 */
package com.garronor.privatedoctor.customview.guideview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garronor.privatedoctor.R;

/**
 * A guide shown over a tab: an icon and a button; the button dismisses the guide.
 */
public class GuidePopupView extends LinearLayout implements View.OnClickListener {

    public interface OnJumpClickListener {
        void onGuideDismiss();
    }

    private OnJumpClickListener listener;
    private int guideType;

    public GuidePopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnJumpClickListener(OnJumpClickListener listener) {
        this.listener = listener;
    }

    public void showGuide(int iconRes, String buttonText, int guideType) {
        this.guideType = guideType;
        ((ImageView) findViewById(R.id.guide_popup_icon)).setImageResource(iconRes);
        Button button = (Button) findViewById(R.id.guide_popup_button);
        button.setText(buttonText);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onGuideDismiss();
        }
    }
}
