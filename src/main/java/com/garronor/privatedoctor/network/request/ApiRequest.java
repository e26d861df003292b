package com.garronor.privatedoctor.network.request;

import android.util.Pair;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;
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

    /**
     * The server's {"success":true} reply goes to the callback, a {"success":false} reply or a
     * failed request to the failure callback.
     */
    public ApiRequest(String path, UrlEncodedRequestParams params, Class<T> responseClass, final ApiCallback<T> callback,
                      final ApiFailureCallback failureCallback) {
        this(path, params, responseClass, new Response.Listener<T>() {
            @Override
            public void onResponse(T response) {
                if (response instanceof HttpAccessResponse && !((HttpAccessResponse) response).isSuccess()) {
                    failureCallback.onFailureInMainThread(0, null, null, null);
                } else {
                    callback.onSuccessInMainThread(response, 200, null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                failureCallback.onFailureInMainThread(error.networkResponse == null ? 0 : error.networkResponse.statusCode,
                        null, error.getMessage(), error);
            }
        });
    }

    public ApiRequest(int method, String path, Class<T> responseClass, Response.Listener<T> listener,
                      Response.ErrorListener errorListener) {
        super(method, path, null, responseClass, listener, errorListener);
    }
}
