/*
 * Talks to /api/certify for one certification type, set by the subclass. loadCertifyInfo fetches
 * the record, keeps it in certifyInfo, turns its photo URLs into FormPhoto items and hands both to
 * onCertifyLoaded. submit sends the photo URLs under a loading dialog, then calls onSubmitted or
 * onSubmitRefused. saveInvitor sends the invitor code and reloads on success. Network failures in
 * all three go to ErrorToast.
 */
package com.garronor.privatedoctor.activities.cert;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronor.doctor.provider.model.view.authverify.AuthCertifyInfo;
import com.garronor.privatedoctor.form.model.FormPhoto;
import com.garronor.privatedoctor.network.http.HttpRequest;
import com.google.gson.JsonObject;
import com.landelin.hippo.service.network.http.toolbox.UrlEncodedRequestParams;
import com.landelin.hippo.ui.Presenter;
import com.landelin.hippo.ui.Viewer;
import com.landelin.hippo.utils.io.json.GsonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * What the two certification presenters share: the certification of one type (typ 0 practice,
 * 1 specialist) loaded from the server, its photos submitted, and the invitor's code saved.
 */
abstract class CertifyPresenter<V extends Viewer> extends Presenter<V> {

    private final int type;
    /**
     * Set only by a successful load and never cleared; stays null until then.
     */
    AuthCertifyInfo certifyInfo;

    CertifyPresenter(V view, int type) {
        super(view);
        this.type = type;
    }

    /** The loaded certification's status, 0 (not submitted) until one is loaded. */
    public int getCertifyStatus() {
        // Example: no load yet, or a record without status, gives 0; a loaded status of 2 gives 2.
        return certifyInfo == null || certifyInfo.getStatus() == null ? 0 : certifyInfo.getStatus();
    }

    public AuthCertifyInfo getCertifyInfo() {
        return certifyInfo;
    }

    public void loadCertifyInfo() {
        HttpRequest<JsonObject> request = new HttpRequest<>("/api/certify", JsonObject.class, new Response.Listener<JsonObject>() {
            @Override
            public void onResponse(JsonObject response) {
                // A null reply, or one without success true, is dropped: certifyInfo keeps its
                // earlier value and the view is not called.
                if (!isSuccess(response)) {
                    return;
                }
                // certifyInfo is replaced before the callback, so getCertifyStatus inside
                // onCertifyLoaded already sees the new record.
                certifyInfo = GsonHelper.getGsonInstance().fromJson(response.get("certify"), AuthCertifyInfo.class);
                List<FormPhoto> photos = new ArrayList<>();
                // A record with no photo list yields an empty list, not null.
                if (certifyInfo.getPhotos() != null) {
                    for (String url : certifyInfo.getPhotos()) {
                        photos.add(new FormPhoto(url));
                    }
                }
                onCertifyLoaded(certifyInfo, photos);
            }
        }, new ErrorToast());
        // typ picks which certification the server returns.
        request.addUrlParam("typ", String.valueOf(type));
        addHttpRequest(request);
    }

    abstract void onCertifyLoaded(AuthCertifyInfo info, List<FormPhoto> photos);

    /** Sends the uploaded photos' addresses; the server then holds the certification for review. */
    void submit(String[] photoUrls) {
        UrlEncodedRequestParams params = new UrlEncodedRequestParams().putExtra("typ", type);
        // Each URL goes in as another "photos" value; an empty array sends only typ.
        for (String url : photoUrls) {
            params.addExtra("photos", url);
        }
        getView().showLoadingDialog((String) null);
        addHttpRequest(new HttpRequest<>("/api/certify", JsonObject.class, params, new Response.Listener<JsonObject>() {
            @Override
            public void onResponse(JsonObject response) {
                // The dialog is dismissed before either branch; ErrorToast dismisses it on network
                // failure.
                getView().cancelLoadingDialog();
                if (isSuccess(response)) {
                    onSubmitted();
                } else {
                    // messageOf may be null when the reply has no message.
                    onSubmitRefused(messageOf(response));
                }
            }
        }, new ErrorToast()));
    }

    abstract void onSubmitted();

    void onSubmitRefused(String message) {
        getView().showToastMessage(message);
    }

    /** Saves who invited the doctor; a code the server doesn't know is refused with its message. */
    void saveInvitor(String code) {
        addHttpRequest(new HttpRequest<>("/api/certify/invitor", JsonObject.class,
                new UrlEncodedRequestParams().putExtra("typ", type).putExtra("code", code), new Response.Listener<JsonObject>() {
            @Override
            public void onResponse(JsonObject response) {
                if (isSuccess(response)) {
                    // Reloading fetches the record again, so the screen shows it after the server
                    // accepts the code.
                    loadCertifyInfo();
                } else {
                    getView().showToastMessage(messageOf(response));
                }
            }
        }, new ErrorToast()));
    }

    static boolean isSuccess(JsonObject response) {
        // A missing success key counts as a failure.
        return response != null && response.has("success") && response.get("success").getAsBoolean();
    }

    static String messageOf(JsonObject response) {
        return response != null && response.has("message") ? response.get("message").getAsString() : null;
    }

    /**
     * Shared by all three requests: it dismisses the loading dialog and shows the error's message
     * as a toast.
     */
    class ErrorToast implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            getView().cancelLoadingDialog();
            getView().showToastMessage(error.getMessage());
        }
    }
}
