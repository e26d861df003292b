/*
 * View click handler that closes the introduction screen by finishing its activity. Nothing is
 * saved or started first.
 */
package com.garronor.privatedoctor.activities.cert;

import android.view.View;

/**
 * Skip on the introduction: the screen closes.
 */
class IntroClickListener implements View.OnClickListener {

    private final IntroduceAuthVerifyActivity activity;

    IntroClickListener(IntroduceAuthVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
