/*
 * A checked or unchecked box makes the AlertSettingView recompute its date rows; the new state
 * itself is not read here, only the view decides.
 */
package com.garronor.privatedoctor.customview.reminder;

import android.widget.CompoundButton;

class AlertPatientCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final AlertSettingView view;

    AlertPatientCheckedListener(AlertSettingView view) {
        this.view = view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        view.updateDateRowVisibility();
    }
}
