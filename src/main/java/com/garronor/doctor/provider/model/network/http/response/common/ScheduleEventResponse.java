/*
 * Holds one ScheduleEvent alongside the inherited HttpAccessResponse fields. The getter returns
 * the stored reference, null until set.
 */
package com.garronor.doctor.provider.model.network.http.response.common;

import com.garronor.doctor.provider.dal.pojo.ScheduleEvent;
import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;

public class ScheduleEventResponse extends HttpAccessResponse {
    private ScheduleEvent event;

    public ScheduleEvent getEvent() {
        return event;
    }

    public void setEvent(ScheduleEvent event) {
        this.event = event;
    }
}
