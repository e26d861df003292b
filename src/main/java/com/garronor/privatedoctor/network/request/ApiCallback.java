package com.garronor.privatedoctor.network.request;

/** An ApiRequest's answer when the server did what was asked ({"success":true}). */
public interface ApiCallback<T> {

    void onSuccessInMainThread(T data, int code, String rawData);
}
