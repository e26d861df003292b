package com.blueware.agent.android;

import java.util.LinkedList;

import com.google.gson.JsonArray;
import com.pelrovo.agent.android.core.utils.logs.AgentLogManager;

public class JsErrorDataHandler {

    private static JsErrorDataHandler INSTANCE = new JsErrorDataHandler();

    private JsErrorDataHandler() {
    }

    public static JsErrorDataHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the cache under jsErrorCacheLock and leaves it intact; entries whose asJsonArray()
     * is null are skipped.
     */
    public JsonArray asJsonArray() {
        JsonArray jsErrorArray = new JsonArray();

        JsErrorCache jsErrorCache = JsErrorCache.getInstance();
        if (!jsErrorCache.isEmpty()) {
            AgentLogManager.getAgentLog().debug("JS Error Relations: JSErrorCache is not empty");
            synchronized (JsErrorCache.jsErrorCacheLock) {
                LinkedList<JsErrorData> jsErrors = jsErrorCache.getJsErrorDatas();
                for (JsErrorData jsError : jsErrors) {
                    if (jsError.asJsonArray() != null) {
                        jsErrorArray.add(jsError.asJsonArray());
                    }
                }
            }
        }

        return jsErrorArray;
    }

    public JsonArray handleData() {
        synchronized (JsErrorCache.jsErrorCacheLock) {
            JsonArray jsErrorArray = this.asJsonArray();

            // Cleared under the same lock once the array is built, so no error added meanwhile is
            // lost and the next call starts from an empty cache.
            JsErrorCache.getInstance().clearCache();
            return jsErrorArray;
        }
    }
}
