// Stand-in for AndroidBucket's ABJsonUtil (outside library, no registry serves it): null-safe reads
// of one value from a JSON object, with the caller's default for a missing object, key or value.
package com.wangjie.androidbucket.utils;

import org.json.JSONObject;

public class ABJsonUtil {

    public static int getInt(JSONObject json, String key, int defaultValue) {
        return json == null ? defaultValue : json.optInt(key, defaultValue);
    }

    public static Long getLong(JSONObject json, String key, Long defaultValue) {
        return json == null || !json.has(key) ? defaultValue : Long.valueOf(json.optLong(key));
    }
}
