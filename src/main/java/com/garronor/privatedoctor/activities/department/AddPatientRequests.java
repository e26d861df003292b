/*
 * Gives subclasses one helper that builds a request for a path, adds an optional phone query, and
 * queues it with the presenter. On success the chosen member of the reply is parsed with the
 * shared Gson instance and handed to the Reply. A refused reply or a network error is shown as a
 * toast through viewer(), and the Reply then does not run.
 */
package com.garronor.privatedoctor.activities.department;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronor.privatedoctor.network.http.HttpRequest;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.landelin.hippo.service.network.http.toolbox.UrlEncodedRequestParams;
import com.landelin.hippo.ui.Presenter;
import com.landelin.hippo.ui.Viewer;
import com.landelin.hippo.utils.io.json.GsonHelper;

/**
 * The server calls of adding a patient: a GET or POST whose reply's member is read as a type
 * (null when absent); a refusal's message is shown.
 */
public abstract class AddPatientRequests<V> extends Presenter<V> {

    protected interface Reply<T> {
        void on(T value);
    }

    protected AddPatientRequests(V view) {
        super(view);
    }

    /**
     * Returns the screen that shows toasts; it is read each time a reply or an error arrives.
     */
    protected abstract Viewer viewer();

    protected <T> void call(String path, UrlEncodedRequestParams params, String query, final String key,
                            final Class<T> type, final Reply<T> reply) {
        HttpRequest<JsonObject> request = new HttpRequest<>(path, JsonObject.class, params, new Response.Listener<JsonObject>() {
            @Override
            public void onResponse(JsonObject response) {
                // The success member is read without a presence check, so every reply must carry
                // it, and a refusal must also carry a message.
                if (!response.get("success").getAsBoolean()) {
                    viewer().showToastMessage(response.get("message").getAsString());
                    return;
                }
                // A null key, a missing member and a JSON null all give the Reply null, so callers
                // that need only success pass a null key.
                JsonElement value = key == null ? null : response.get(key);
                reply.on(value == null || value.isJsonNull() ? null : GsonHelper.getGsonInstance().fromJson(value, type));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                viewer().showToastMessage(error.getMessage());
            }
        });
        // The query is always sent as the phone URL parameter.
        if (query != null) {
            request.addUrlParam("phone", query);
        }
        addHttpRequest(request);
    }
}
