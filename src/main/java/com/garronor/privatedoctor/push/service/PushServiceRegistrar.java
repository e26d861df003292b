package com.garronor.privatedoctor.push.service;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * Registers the app with JPush, the push provider the server named at login (1).
 */
public class PushServiceRegistrar {

    private final Context context;

    public PushServiceRegistrar(Context context) {
        this.context = context;
    }

    public void register() {
        JPushInterface.init(context);
    }
}
