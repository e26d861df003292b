package com.landelin.service.ws.client;

import android.content.Context;
import android.content.Intent;

import com.garronor.doctor.provider.dal.DaoAlias;
import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.doctor.provider.dal.dao.LastUpdateDao;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.landelin.hippo.utils.io.json.GsonHelper;
import com.landelin.hippo.utils.log.Logger;
import com.landelin.service.aidl.Packet;
import com.landelin.service.ws.ConnectionState;
import com.landelin.service.ws.Stanza;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Drains the link's JSON messages in the main process, one at a time: reads each into a Packet
 * with its payload (the key and type its Stanza names; a Packet subclass reads the whole message;
 * no type gives maps and lists), keeps its resume point, marks the link CONNECTED on "over",
 * broadcasts a server logout, then hands the reply to the request waiting for its guid or the
 * packet to its stanza's subscribers.
 */
public class MessageBufferHandler extends Thread {

    private static final String TAG = "MessageBufferHandler";
    static final String ACTION_LOG_OUT = "com.garronor.privdoc.ACTION_LOG_OUT";

    private final LocalServiceHelper helper;
    private final Context context;
    private final LinkedBlockingQueue<String> queue;

    public MessageBufferHandler(LocalServiceHelper helper, Context context, LinkedBlockingQueue<String> queue) {
        super(TAG);
        setDaemon(true);
        this.helper = helper;
        this.context = context;
        this.queue = queue;
    }

    @Override
    public void run() {
        while (true) {
            String json;
            try {
                json = queue.take();
            } catch (InterruptedException e) {
                return;
            }
            try {
                handle(parse(json));
            } catch (Exception e) {
                Logger.w2Sys(TAG, "Message not handled: " + json, e);
            }
        }
    }

    static Packet parse(String json) {
        Gson gson = GsonHelper.getGsonInstance();
        JsonObject object = new JsonParser().parse(json).getAsJsonObject();
        Packet packet = gson.fromJson(object, Packet.class);
        Stanza stanza = packet.getStanza();
        if (stanza == null) {
            return packet;
        }
        Class<? extends Serializable> type = stanza.getTypeOfData();
        if (type != null && Packet.class.isAssignableFrom(type)) {
            packet.setData(gson.fromJson(object, type));
            return packet;
        }
        String key = stanza.getDeserializeField() != null ? stanza.getDeserializeField() : stanza.getFieldName();
        JsonElement payload = key == null ? null : object.get(key);
        if (payload == null || payload.isJsonNull()) {
            return packet;
        }
        if (type == null) {
            packet.setData((Serializable) gson.fromJson(payload,
                    payload.isJsonArray() ? ArrayList.class : payload.isJsonObject() ? HashMap.class : Object.class));
        } else if (stanza.isArray()) {
            packet.setData((Serializable) gson.fromJson(payload, TypeToken.getParameterized(ArrayList.class, type).getType()));
        } else {
            packet.setData(gson.fromJson(payload, type));
        }
        return packet;
    }

    private void handle(Packet packet) throws Exception {
        if (packet.getStanza() == null) {
            Logger.w2Sys(TAG, "Unknown stanza: " + packet);
            return;
        }
        if (packet.getUpdated() > 0) {
            LastUpdateDao lastUpdateDao = DatabaseHelper.getXDao(DaoAlias.LAST_UPDATE);
            lastUpdateDao.setCommonLastUpdate(packet.getUpdated());
        }
        if (packet.getStanza() == Stanza.INIT_OVER) {
            LocalServiceHelper.getProviderService().updateConnectionState(ConnectionState.CONNECTED.name());
        } else if (packet.getStanza() == Stanza.LOGOUT) {
            context.sendBroadcast(new Intent(ACTION_LOG_OUT));
        }
        if (packet.isRequest() && helper.hasRequest(packet.getGuid())) {
            helper.dispatchRequest(packet);
        } else {
            helper.performBroadcast(packet);
        }
    }
}
