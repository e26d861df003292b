/*
 * Broadcast receiver that hands each received intent to the onReceive hook of the BaseActivity it
 * was built with, which registers it for its subclass's actions.
 */
package com.garronor.privatedoctor.main.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * onReceive方法实际调用
 */
class ActivityReceiver extends BroadcastReceiver{

    final BaseActivity activity;
    ActivityReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.onReceive(context, intent);
    }
}
