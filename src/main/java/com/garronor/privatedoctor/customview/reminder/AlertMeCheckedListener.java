/*
 * Any change to the checkbox this listener is attached to, on or off, makes the AlertSettingView
 * recompute which date rows are shown.
 */
package com.garronor.privatedoctor.customview.reminder;

import android.widget.CompoundButton;

class AlertMeCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final AlertSettingView view;

    AlertMeCheckedListener(AlertSettingView view) {
        this.view = view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        view.updateDateRowVisibility();
    }
}
