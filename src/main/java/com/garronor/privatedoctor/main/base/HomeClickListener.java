/*
 * Click listener that forwards a click to its activity's onHomePressed; getToolBar installs it on
 * the navigation icon.
 */
package com.garronor.privatedoctor.main.base;

import android.view.View;

/**
 * onHomeClick监听，onHomePressed调用
 */
class HomeClickListener implements View.OnClickListener {

    final BaseActivity activity;

    HomeClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onHomePressed();
    }
}
