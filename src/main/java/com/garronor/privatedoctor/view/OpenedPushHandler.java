package com.garronor.privatedoctor.view;

import android.content.Context;
import android.content.Intent;

import com.garronor.privatedoctor.activities.main.MainActivity;
import com.wangjie.androidbucket.utils.ABJsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

import rx.functions.Action1;

/**
 * Opens the main screen for a push notification the doctor opened: with the push's message type
 * ("p") and its push id ("pushId"), which the main screen acknowledges.
 */
class OpenedPushHandler implements Action1<JSONArray> {

    private final HwPushReceiver receiver;
    private final JSONArray event;
    private final Context context;

    OpenedPushHandler(HwPushReceiver receiver, JSONArray event, Context context) {
        this.receiver = receiver;
        this.event = event;
        this.context = context;
    }

    @Override
    public void call(JSONArray ignored) {
        Map<String, JSONObject> maps = receiver.parseToMap(event);
        Intent intent = new Intent(context, MainActivity.class);
        receiver.startMainWithType(intent, ABJsonUtil.getInt(maps.get("p"), "p", 0));
        receiver.putPushId(intent, ABJsonUtil.getLong(maps.get("pushId"), "pushId", null));
        receiver.launch(context, intent);
    }
}
