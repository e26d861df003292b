package com.garronor.privatedoctor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.landelin.hippo.utils.log.Logger;

/**
 * The daily check for pending download (upgrade) tasks. The app keeps no download tasks yet, so
 * the check is logged.
 */
public class UpgradeEventReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d("UpgradeEventReceiver", "Check download tasks: " + intent.getAction());
    }
}
