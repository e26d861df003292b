package com.garronor.privatedoctor.customview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garronor.privatedoctor.R;
import com.wangjie.androidbucket.utils.ABTextUtil;

/**
 * The 45dp bar across the top of a screen that says the app runs on the trial (experience)
 * account.
 */
public class ExperienceModeBanner extends TextView {

    public ExperienceModeBanner(Context context) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ABTextUtil.dip2px(context, 45)));
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.parseColor("#FFF4D6"));
        setTextColor(Color.parseColor("#FF8800"));
        setText(R.string.experience_mode_banner);
    }
}
