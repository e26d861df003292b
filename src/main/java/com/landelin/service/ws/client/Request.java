package com.landelin.service.ws.client;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.landelin.hippo.service.BaseAccessService;
import com.landelin.hippo.utils.log.Logger;
import com.landelin.service.aidl.Packet;
import com.landelin.service.ws.Stanza;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A request to the server over the websocket link. post() sends it and forgets it; send() gives
 * it a guid, waits off the main thread for the reply carrying that guid (or the timeout), and
 * calls back on the main thread: the callback on success, the error callback otherwise.
 * <p>
 * On the wire: {"stanza":..,"op":..,"guid":..,"params":{..}}, each part only when set.
 */
public class Request {

    private static final String TAG = "Request";
    private static final Gson GSON = new Gson();
    /** Seconds send() waits for the reply. */
    public static final int DEFAULT_TIMEOUT = 10;

    public enum Operation {
        SAVE_OR_UPDATE, DELETE, QUERY, OPEN
    }

    public interface Callback {
        void onResponse(Packet packet);
    }

    public interface ErrorCallback {
        void onError(Packet packet);
    }

    private final Stanza stanza;
    private Operation operation;
    private String guid;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private ErrorCallback errorCallback;

    private Request(Stanza stanza) {
        this.stanza = stanza;
    }

    public static Request with(Stanza stanza) {
        return new Request(stanza);
    }

    public Request operation(Operation operation) {
        this.operation = operation;
        return this;
    }

    public Request putParam(String name, Object value) {
        params.put(name, value);
        return this;
    }

    public Request error(ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
        return this;
    }

    /** Sends without waiting for a reply; dropped (with a warning) when the link is down. */
    public void post() {
        try {
            LocalServiceHelper.getInstance().postRequest(this);
        } catch (Exception e) {
            Logger.w(TAG, "Request not posted: " + stanza, e);
        }
    }

    /** Sends and waits for the reply in the background; the returned task can be cancelled. */
    public BaseAccessService send(final Callback callback) {
        guid = UUID.randomUUID().toString();
        BaseAccessService task = new BaseAccessService() {
            @Override
            protected Object doInBackground(Object... objects) {
                try {
                    return LocalServiceHelper.getInstance().sendRequest(Request.this);
                } catch (Exception e) {
                    Logger.w(TAG, e);
                    return Packet.obtainErrorPacket(e.getMessage());
                }
            }

            @Override
            protected void onPostExecute(Object result) {
                Packet packet = (Packet) result;
                if (packet.isSuccess()) {
                    if (callback != null) {
                        callback.onResponse(packet);
                    }
                } else if (errorCallback != null) {
                    errorCallback.onError(packet);
                }
            }
        };
        task.execute();
        return task;
    }

    public String serialize() {
        JsonObject json = new JsonObject();
        json.add("stanza", GSON.toJsonTree(stanza));
        if (operation != null) {
            json.addProperty("op", operation.name());
        }
        if (guid != null) {
            json.addProperty("guid", guid);
        }
        if (!params.isEmpty()) {
            json.add("params", GSON.toJsonTree(params));
        }
        return GSON.toJson(json);
    }

    public String getGuid() {
        return guid;
    }

    public Stanza getStanza() {
        return stanza;
    }

    public int getTimeout() {
        return DEFAULT_TIMEOUT;
    }
}
