/*
 * One shared instance posts the device token and the channel's platform number as form fields
 * through the application's request queue. The outcome is only logged: the success flag when a
 * reply arrives, a warning when Volley reports an error. Nothing is retried or passed back to the
 * caller.
 */
package com.garronor.privatedoctor.view;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;
import com.garronor.privatedoctor.application.XRApplication;
import com.garronor.privatedoctor.network.request.ApiRequest;
import com.landelin.hippo.service.network.http.toolbox.UrlEncodedRequestParams;
import com.landelin.hippo.utils.log.Logger;

/**
 * Hands a push service's device token to the server (/api/push/bind), so that the server can push
 * to this device through that service.
 */
public class PushTokenManager {

    private static final String TAG = PushTokenManager.class.getSimpleName();
    private static final PushTokenManager INSTANCE = new PushTokenManager();

    public static PushTokenManager getInstance() {
        return INSTANCE;
    }

    public void registerToken(String token, PushChannel channel) {
        // putExtra replaces any earlier value under the same name, so each field is sent once; the
        // platform number is sent as its decimal text.
        UrlEncodedRequestParams params = new UrlEncodedRequestParams();
        params.putExtra("token", token);
        params.putExtra("platform", channel.getPlatform());
        // The request goes straight to the application's queue rather than through a presenter, so
        // no screen's closeAllTask cancels it.
        XRApplication.getInstance().addToRequestQueue(new ApiRequest<>("/api/push/bind", params, HttpAccessResponse.class,
                new Response.Listener<HttpAccessResponse>() {
                    @Override
                    public void onResponse(HttpAccessResponse response) {
                        Logger.d(TAG, "Push token bound: " + response.isSuccess());
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.w(TAG, "Push token not bound", error);
                    }
                }));
    }
}
