/*
 * Sends one request per call to the URL the caller passes, with the target number as the "phone"
 * form field. The view hears back only when something goes wrong. A successful answer writes a
 * PhoneCallRecord stamped with the current clock, and that is how the call joins the recent list.
 * A refused answer or a network error leaves the store untouched.
 */
package com.garronor.privatedoctor.main.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.doctor.provider.dal.pojo.PhoneCallRecord;
import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;
import com.garronor.privatedoctor.network.request.ApiRequest;
import com.landelin.hippo.service.network.http.toolbox.UrlEncodedRequestParams;
import com.landelin.hippo.ui.Presenter;
import com.landelin.hippo.utils.log.Logger;

import java.sql.SQLException;

/**
 * Asks the server, at the call's own path, to ring the doctor and the patient; a call asked
 * for is kept among the recent calls.
 */
public class PhoneCallWaitPresenter extends Presenter<PhoneCallWaitView> {

    public PhoneCallWaitPresenter(PhoneCallWaitView view) {
        super(view);
    }

    /**
     * The target's id, name, head image URL and department id are not sent; they are used only for
     * the local record written on success.
     */
    public void requestCall(final String toPhone, final long toId, String phoneCallUrl, final String toName,
                            final String headUrl, final long departId) {
        UrlEncodedRequestParams params = new UrlEncodedRequestParams();
        params.putExtra("phone", toPhone);
        addHttpRequest(new ApiRequest<>(phoneCallUrl, params, HttpAccessResponse.class,
                new Response.Listener<HttpAccessResponse>() {
                    @Override
                    public void onResponse(HttpAccessResponse response) {
                        // A refusal from the server shows the server's own message and skips the
                        // record, so only calls the server accepted are stored.
                        if (!response.isSuccess()) {
                            getView().showMessage(response.getMessage());
                            return;
                        }
                        try {
                            // createOrUpdate replaces a record whose key already exists instead of
                            // failing on the duplicate.
                            DatabaseHelper.getXDao(PhoneCallRecord.class).createOrUpdate(new PhoneCallRecord(toId, toName,
                                    headUrl, toPhone, departId, System.currentTimeMillis()));
                        } catch (SQLException e) {
                            // A store failure is only logged; the view gets no message even though
                            // the call was placed.
                            Logger.e("PhoneCallWaitPresenter", e);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Transport failures show a fixed call-failed text, not the error details.
                        getView().showMessage("网络异常，呼叫失败");
                    }
                }));
    }
}
