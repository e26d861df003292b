package com.garronor.privatedoctor.main.activity.event.normal;

import android.widget.CompoundButton;

/**
 * Either alert box changed: the alert rows show or hide to match.
 */
class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {

    final ScheduleEventAddActivity activity;

    CheckedChangeHandler(ScheduleEventAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.updateAlertVisibility();
    }
}
