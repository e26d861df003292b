package com.landelin.hippo.utils.io.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The app's two shared Gson instances: a plain one, and one that only maps fields marked
 * {@code @Expose} (for objects that carry local-only fields, like BaseMessage). Gson instances are
 * thread-safe, so each is built once.
 */
public class GsonGenerator {

    private static volatile Gson gson;
    private static volatile Gson exposeGson;

    private GsonGenerator() {
    }

    public static Gson getGsonInstance() {
        if (gson == null) {
            synchronized (GsonGenerator.class) {
                if (gson == null) {
                    gson = new GsonBuilder().create();
                }
            }
        }
        return gson;
    }

    public static Gson getGsonExposeInstance() {
        if (exposeGson == null) {
            synchronized (GsonGenerator.class) {
                if (exposeGson == null) {
                    exposeGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                }
            }
        }
        return exposeGson;
    }
}
