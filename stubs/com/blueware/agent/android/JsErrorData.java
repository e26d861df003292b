// Stand-in for the BlueWare agent's JS error record from a web view: message, source url, line, time.
package com.blueware.agent.android;

import com.google.gson.JsonArray;

public class JsErrorData {
    private final String message, url;
    private final int line;
    private final long time;

    public JsErrorData(String message, String url, int line, long time) {
        this.message = message;
        this.url = url;
        this.line = line;
        this.time = time;
    }

    public JsonArray asJsonArray() {
        JsonArray a = new JsonArray();
        a.add(message);
        a.add(url);
        a.add(line);
        a.add(time);
        return a;
    }
}
