// Stand-in for the PelroVo agent's analysis event: sequence, type ("startup"/"ending"), name, time, env.
package com.pelrovo.agent.android.module.analysis;

import com.pelrovo.agent.android.core.bean.Env;

import org.json.JSONException;
import org.json.JSONObject;

public class EventBean {
    private String sequence, type, name, timestamp;
    private Env env;

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setEnv(Env env) {
        this.env = env;
    }

    JSONObject toJson() throws JSONException {
        JSONObject o = new JSONObject().put("sequence", sequence).put("type", type).put("name", name)
                .put("timestamp", timestamp);
        if (env != null) {
            o.put("env", new JSONObject().put("os", env.os).put("model", env.model).put("appVersion", env.appVersion));
        }
        return o;
    }
}
