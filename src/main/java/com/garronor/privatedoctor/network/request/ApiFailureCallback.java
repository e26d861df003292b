package com.garronor.privatedoctor.network.request;

/** An ApiRequest's answer when the server refused ({"success":false}) or could not be reached. */
public interface ApiFailureCallback {

    void onFailureInMainThread(int code, String data, String errorMessage, Throwable ex);
}
