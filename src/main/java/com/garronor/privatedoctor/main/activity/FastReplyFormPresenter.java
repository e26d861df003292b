/*
 * Saves one quick reply and keeps the phone's store and the server in step. The reply is stamped
 * with the logged-in user's id, and a new one is written locally before the request so it has an
 * id to send. The server's answer then decides whether that local row stays. The view gets
 * onSaveResult once per request, true only when the server reports success. The view must also be
 * a Viewer, because the failure paths cast it to show a toast.
 */
package com.garronor.privatedoctor.main.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronor.doctor.provider.bll.application.ApplicationManager;
import com.garronor.doctor.provider.bll.doctor.QuickReplyManager;
import com.garronor.doctor.provider.dal.pojo.QuickReply;
import com.garronor.doctor.provider.model.network.http.HttpWebApi;
import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;
import com.garronor.privatedoctor.network.request.ApiRequest;
import com.landelin.hippo.service.network.http.toolbox.UrlEncodedRequestParams;
import com.landelin.hippo.ui.Presenter;
import com.landelin.hippo.ui.Viewer;

/**
 * Saves a new or edited quick reply: a new one is first stored on the phone, which gives it its
 * id; the server keeps it under that id. A reply the server refuses is taken off the phone again
 * (new) or left as it was (edited).
 */
public class FastReplyFormPresenter extends Presenter<FormResultListener> {

    private final QuickReplyManager replyManager = new QuickReplyManager();

    public FastReplyFormPresenter(FormResultListener view) {
        super(view);
    }

    public void saveReply(final QuickReply reply, final boolean isUpdate) {
        reply.setLoginId(ApplicationManager.getLoginUser().getLoginId());
        if (!isUpdate) {
            // Only new replies are written now; an edited reply keeps its stored copy until the
            // server accepts the change.
            replyManager.createOrUpdateById(reply);
        }
        UrlEncodedRequestParams params = new UrlEncodedRequestParams();
        params.putExtra("id", reply.getId());
        params.putExtra("content", reply.getContent());
        params.putExtra("abbr", reply.getAbbr());
        addHttpRequest(new ApiRequest<>(HttpWebApi.MODIFY_QUICK_REPLY, params, HttpAccessResponse.class,
                new Response.Listener<HttpAccessResponse>() {
                    @Override
                    public void onResponse(HttpAccessResponse response) {
                        if (response.isSuccess()) {
                            // Written again after success, so the stored row matches what was
                            // sent.
                            replyManager.createOrUpdateById(reply);
                        } else {
                            failed(response.getMessage());
                        }
                        // On a refusal this runs after failed(), so the toast shows before the
                        // view learns the outcome.
                        getView().onSaveResult(response.isSuccess());
                    }

                    private void failed(String message) {
                        if (!isUpdate) {
                            replyManager.deleteById(reply.getId());
                        }
                        ((Viewer) getView()).showToastMessage(message);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (!isUpdate) {
                            replyManager.deleteById(reply.getId());
                        }
                        ((Viewer) getView()).showToastMessage("网络异常");
                        getView().onSaveResult(false);
                    }
                }));
    }
}
