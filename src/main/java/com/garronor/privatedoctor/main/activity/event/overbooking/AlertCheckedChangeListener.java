/*
 * Forwards every checked-state change of the compound button to the add screen, which redraws its
 * alert area. isChecked is not passed on, so what updateAlertContainer shows comes from the
 * activity's own state and not from these arguments.
 */
package com.garronor.privatedoctor.main.activity.event.overbooking;

import android.widget.CompoundButton;

class AlertCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final ScheduleEventOverBookingAddActivity activity;

    AlertCheckedChangeListener(ScheduleEventOverBookingAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.updateAlertContainer();
    }
}
