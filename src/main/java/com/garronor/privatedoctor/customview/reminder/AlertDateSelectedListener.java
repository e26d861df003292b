/*
 * A dialog button listener that copies the wheel's chosen index into the AlertSettingView's
 * selectAlertDateIndex and shows the chosen item's text in its alertDateText, working on that
 * view's fields directly.
 */
package com.garronor.privatedoctor.customview.reminder;

import android.content.DialogInterface;

/**
 * The offset picked on the wheel becomes the reminder's time.
 */
class AlertDateSelectedListener implements DialogInterface.OnClickListener {

    final AlertSettingView view;

    AlertDateSelectedListener(AlertSettingView view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        view.selectAlertDateIndex = view.alertDateWheel.getSeletedIndex();
        view.alertDateText.setText(view.alertDateWheel.getSeletedItem());
    }
}
