// Stand-in for the OneAPM/Blueware agent's JSONArrayInstrumentation (outside library, no registry
// serves it): the agent rewrote `new JSONArray(json)` into this; it makes that call unchanged.
package com.blueware.agent.android.instrumentation;

import org.json.JSONArray;
import org.json.JSONException;

public class JSONArrayInstrumentation {

    public static JSONArray init(String json) throws JSONException {
        return new JSONArray(json);
    }
}
