/*
 * Converts the packet's data into ClinicPlan rows and rewrites the stored plans with them, then
 * hands control to the caller's result action. That action runs on every response, including one
 * whose packet has no data, in which case the stored plans stay as they were.
 */
package com.garronor.privatedoctor.main.activity.event.overbooking;

import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.doctor.provider.dal.pojo.ClinicPlan;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.landelin.hippo.utils.log.Logger;
import com.landelin.service.aidl.Packet;
import com.landelin.service.ws.client.Request;

import java.sql.SQLException;
import java.util.List;

/**
 * The server's clinic plans replace the stored ones; then the result action runs.
 */
class ClinicPlanResponseCallback implements Request.Callback {

    final ScheduleEventOverBookingAddActivity activity;
    final Runnable resultAction;

    ClinicPlanResponseCallback(ScheduleEventOverBookingAddActivity activity, Runnable resultAction) {
        this.activity = activity;
        this.resultAction = resultAction;
    }

    @Override
    public void onResponse(Packet packet) {
        if (packet.getData() != null) {
            Gson gson = new Gson();
            // Serialising to a tree and back turns whatever object the packet holds, such as
            // generic maps, into typed ClinicPlan instances.
            List<ClinicPlan> plans = gson.fromJson(gson.toJsonTree(packet.getData()),
                    new TypeToken<List<ClinicPlan>>() {
                    }.getType());
            try {
                // Old plans are cleared before any insert. An SQLException is logged below and
                // ends the loop, so the table then holds only the plans inserted before it.
                activity.clinicPlanManager.clearClinicPlans();
                for (ClinicPlan plan : plans) {
                    DatabaseHelper.getXDao(ClinicPlan.class).create(plan);
                }
            } catch (SQLException e) {
                Logger.e(ScheduleEventOverBookingAddActivity.TAG, e);
            }
        }
        resultAction.run();
    }
}
