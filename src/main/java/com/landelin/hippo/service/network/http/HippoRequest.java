package com.landelin.hippo.service.network.http;

import com.android.volley.Request;
import com.android.volley.Response;

/**
 * The framework's HTTP request: a Volley request that BaseApplication.addToRequestQueue sends
 * through the HippoRequestQueue.
 */
public abstract class HippoRequest<T> extends Request<T> {

    public HippoRequest(int method, String url, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
    }
}
