/*
 * Reads both plan lists on the calling thread and walks fourteen days from today, two half days
 * each, so it yields at most 28 slots. The finished list is posted to the activity's handler,
 * whose thread replaces clinicPlans and planMap, refreshes the adapter if one exists, then sends
 * the message.
 */
package com.garronor.privatedoctor.main.activity.event.overbooking;

import com.garronor.doctor.provider.dal.pojo.ClinicPlan;
import com.garronor.doctor.provider.model.view.doctor.profile.ClinicPlanViewModel;
import com.garronor.privatedoctor.model.PlanSlot;
import com.garronor.privatedoctor.util.DateFormats;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The clinic sessions of the next two weeks, from the stored week plans (day 1 Monday to 7
 * Sunday) and month plans (day of the month); a morning session starts at 8:00, an afternoon one
 * at 13:00. They go to the screen, and the handler is told (message 11 when there are none).
 */
class PlanSlotLoadTask implements Runnable {

    static final int DAYS = 14;
    static final int MSG_LOADED = 10;
    static final int MSG_EMPTY = 11;

    final ScheduleEventOverBookingAddActivity activity;

    PlanSlotLoadTask(ScheduleEventOverBookingAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<ClinicPlanViewModel> weekPlans = activity.clinicPlanManager.findClinicPlans(ClinicPlan.TYPE_WEEK);
        List<ClinicPlanViewModel> monthPlans = activity.clinicPlanManager.findClinicPlans(ClinicPlan.TYPE_MONTH);
        long now = System.currentTimeMillis();
        final List<PlanSlot<ClinicPlanViewModel>> slots = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < DAYS; i++) {
            // DAY_OF_WEEK counts Sunday 1 to Saturday 7, and (d + 5) % 7 + 1 renumbers it. For
            // example, Monday 2 gives 7 % 7 + 1 = 1, Sunday 1 gives 6 % 7 + 1 = 7, and Saturday 7
            // gives 12 % 7 + 1 = 6.
            int weekDay = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
            for (int part = 0; part < 2; part++) {
                // A week plan for this weekday and half day wins; the month plan for the day of
                // the month is only tried when none matches.
                ClinicPlanViewModel plan = find(weekPlans, weekDay, part);
                if (plan == null) {
                    plan = find(monthPlans, day.get(Calendar.DAY_OF_MONTH), part);
                }
                // Working on a clone keeps the day cursor untouched while the hour fields are set.
                Calendar start = (Calendar) day.clone();
                start.set(Calendar.HOUR_OF_DAY, part == 0 ? 8 : 13);
                start.set(Calendar.MINUTE, 0);
                start.set(Calendar.SECOND, 0);
                start.set(Calendar.MILLISECOND, 0);
                // Sessions whose start has passed are dropped. At 10:00 today the 8:00 slot is
                // skipped and the 13:00 one is kept.
                if (plan != null && start.getTimeInMillis() > now) {
                    slots.add(new PlanSlot<>(start.getTimeInMillis(), plan));
                }
            }
            // Adding to DAY_OF_MONTH rolls over month and year ends, so 31 January steps to 1
            // February.
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                activity.clinicPlans.clear();
                activity.clinicPlans.addAll(slots);
                activity.planMap.clear();
                for (PlanSlot<ClinicPlanViewModel> slot : slots) {
                    // Each key is the formatted date, an underscore and the part of day. Each date
                    // and half day occurs at most once, so no slot overwrites another.
                    activity.planMap.put(DateFormats.DATE_FORMAT.format(new Date(slot.getTime())) + "_"
                            + slot.getData().getPartOfDay(), slot.getData());
                }
                if (activity.planAdapter != null) {
                    activity.planAdapter.notifyDataSetChanged();
                }
                // The message goes out only after the lists and map are filled, so the handler
                // sees them complete.
                activity.handler.sendEmptyMessage(slots.isEmpty() ? MSG_EMPTY : MSG_LOADED);
            }
        });
    }

    /**
     * Returns the first plan whose day and part both match, or null; an int day of week or of
     * month widens to long for the comparison.
     */
    private static ClinicPlanViewModel find(List<ClinicPlanViewModel> plans, long day, int part) {
        for (ClinicPlanViewModel plan : plans) {
            if (plan.getDay() == day && plan.getPartOfDay() == part) {
                return plan;
            }
        }
        return null;
    }
}
