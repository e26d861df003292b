// Stand-in for the PelroVo agent's analysis session: its uuid, location and events.
package com.pelrovo.agent.android.module.analysis;

import com.pelrovo.agent.android.core.bean.Location;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AnalysisBean {
    private String uuid;
    private Location location;
    private final List<EventBean> events = new ArrayList<>();

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public List<EventBean> getEvents() {
        return events;
    }

    public AnalysisBean copy() {
        AnalysisBean b = new AnalysisBean();
        b.uuid = uuid;
        b.location = location;
        b.events.addAll(events);
        return b;
    }

    JSONObject toJson() throws JSONException {
        JSONArray a = new JSONArray();
        for (EventBean e : events) {
            a.put(e.toJson());
        }
        JSONObject o = new JSONObject().put("uuid", uuid).put("events", a);
        if (location != null) {
            o.put("location", new JSONObject().put("latitude", location.latitude).put("longitude", location.longitude));
        }
        return o;
    }
}
