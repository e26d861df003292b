/*
 * Main-thread handler for ScheduleEventOverBookingAddActivity's plan slot load. Message what 11
 * writes a fixed notice into the last-used text, and any other message, for a new event only,
 * moves the event to the first loaded plan slot.
 */
package com.garronor.privatedoctor.main.activity.event.overbooking;

import android.os.Handler;
import android.os.Message;

import com.garronor.doctor.provider.model.view.doctor.profile.ClinicPlanViewModel;
import com.garronor.privatedoctor.model.PlanSlot;

class ScheduleEventOverBookingHandler extends Handler {

    final ScheduleEventOverBookingAddActivity activity;

    ScheduleEventOverBookingHandler(ScheduleEventOverBookingAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 11) {
            // lastUsedText is bound in onCreate; the check covers a message arriving before that.
            if (activity.lastUsedText != null) {
                activity.lastUsedText.setText("最近没有门诊时间");
            }
        } else {
            // Edits keep their stored date; only new events take the first slot's time and part of
            // day.
            if (!activity.isUpdate) {
                // 选用第一条
                PlanSlot<ClinicPlanViewModel> slot =
                        activity.clinicPlans.get(0);
                if (slot != null) {
                    long eventTime = slot.getTime();
                    activity.event.setEventDate(eventTime);
                    activity.event.setTimeType(slot.getData().getPartOfDay());
                    activity.refreshDateText();
                }
            }
        }
    }
}
