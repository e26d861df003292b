// Stand-in for the OneAPM (BlueWare) agent's JSONObjectInstrumentation (outside library, no
// registry serves it): the JSON parse the instrumented code calls, unchanged.
package com.blueware.agent.android.instrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectInstrumentation {

    private JSONObjectInstrumentation() {
    }

    public static JSONObject init(String json) throws JSONException {
        return new JSONObject(json);
    }
}
