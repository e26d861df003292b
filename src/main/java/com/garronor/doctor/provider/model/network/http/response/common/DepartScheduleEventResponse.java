/*
 * Holds one DepartScheduleEvent in addition to the fields inherited from HttpAccessResponse; the
 * getter returns exactly what was last stored, and null until something is set.
 */
package com.garronor.doctor.provider.model.network.http.response.common;

import com.garronor.doctor.provider.dal.pojo.DepartScheduleEvent;
import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;

public class DepartScheduleEventResponse extends HttpAccessResponse {
    private static final String TAG = "DepartScheduleEventResponse";

    private DepartScheduleEvent departEvent;

    public DepartScheduleEvent getDepartEvent() {
        return departEvent;
    }

    public void setDepartEvent(DepartScheduleEvent departEvent) {
        this.departEvent = departEvent;
    }
}
