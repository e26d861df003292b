package com.garronor.privatedoctor.main.base;

import android.app.NotificationManager;
import android.content.Context;

import com.garronor.privatedoctor.application.XRApplication;
import com.landelin.hippo.ui.Presenter;
import com.landelin.hippo.utils.log.Logger;

/**
 * BackgroundFragment's presenter: the app-wide work it does away from any screen.
 */
class BackgroundPresenter extends Presenter {

    private static final String TAG = "BackgroundPresenter";

    /** No step source exists in the app: the request is only logged. */
    void saveStep() {
        Logger.d(TAG, "saveStep: no step source");
    }

    /** No step source exists in the app: the request is only logged. */
    void uploadStep() {
        Logger.d(TAG, "uploadStep: no step source");
    }

    /** Removes the app's own notifications from the status bar. */
    void clearNotifications() {
        NotificationManager manager = (NotificationManager) XRApplication.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }
}
