/*
 * Builds one OkHttp client for the websocket on first use and returns it to every later caller.
 * Synchronization makes concurrent first calls share a single instance.
 */
package com.landelin.hippo.service.network.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** The OkHttp client the websocket link opens through. */
public class OkHttpExecutor {

    private static OkHttpClient webSocketClient;

    public static synchronized OkHttpClient getWebSocketClient() {
        if (webSocketClient == null) {
            // A read timeout of 0 means no limit, so an idle socket is not dropped for lack of
            // incoming data.
            webSocketClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(0, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return webSocketClient;
    }
}
