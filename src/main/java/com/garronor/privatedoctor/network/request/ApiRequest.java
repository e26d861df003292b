package com.garronor.privatedoctor.network.request;

import android.util.Pair;

import com.android.volley.Response;
import com.garronor.privatedoctor.network.http.HttpRequest;
import com.landelin.hippo.service.network.http.toolbox.UrlEncodedRequestParams;

/**
 * A request to the app's server's API, signed as HttpRequest; the method can also be given
 * (Volley's Method numbers, e.g. 3 = DELETE).
 */
public class ApiRequest<T> extends HttpRequest<T> {

    @SafeVarargs
    public ApiRequest(String path, UrlEncodedRequestParams params, Class<T> responseClass, Response.Listener<T> listener,
                      Response.ErrorListener errorListener, Pair<String, String>... headers) {
        super(path, responseClass, params, listener, errorListener, headers);
    }

    public ApiRequest(int method, String path, Class<T> responseClass, Response.Listener<T> listener,
                      Response.ErrorListener errorListener) {
        super(method, path, null, responseClass, listener, errorListener);
    }
}
