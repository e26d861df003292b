/*
 * Keeps the latest JS error records in a bounded first-in-first-out list shared by the process.
 * JsErrorDataHandler reads and empties it while holding the same public lock.
 */
package com.blueware.agent.android;

import java.util.LinkedList;

import com.pelrovo.agent.android.core.utils.logs.AgentLogManager;

public class JsErrorCache {

    private LinkedList<JsErrorData> jsErrors;
    /**
     * Public so that callers walking the list from getJsErrorDatas can hold the same lock as add
     * and clear.
     */
    public static final Object jsErrorCacheLock = new Object();

    private final static int MAX_SIZE = 100;
    private static final JsErrorCache INSTANCE = new JsErrorCache();

    private JsErrorCache() {
        jsErrors = new LinkedList<>();
    }

    public static JsErrorCache getInstance() {
        return INSTANCE;
    }

    public boolean addNewJSErrorData(final JsErrorData jsError) {
        if (null == jsError) {
            return false;
        }
        boolean addCache = true;
        synchronized (jsErrorCacheLock) {
            // 超出上限时丢弃最早的一条
            if (jsErrors.size() >= MAX_SIZE) {
                // remove() takes the head, which is the oldest entry, so with 100 stored one more
                // add keeps the size at 100.
                jsErrors.remove();
            }
            AgentLogManager.getAgentLog().debug("JS Error Relations: already add the new JS Error.");
            // LinkedList.add always returns true, so false only comes from null input.
            addCache = jsErrors.add(jsError);
        }

        return addCache;
    }

    public void clearCache() {
        synchronized (jsErrorCacheLock) {
            jsErrors.clear();
            AgentLogManager.getAgentLog().debug("JS Error Relations: already clear the cache.");
        }
    }

    public LinkedList<JsErrorData> getJsErrorDatas() {
        return jsErrors;
    }

    public boolean isEmpty() {
        if (jsErrors.size() == 0) {
            return true;
        }

        return false;
    }
}
