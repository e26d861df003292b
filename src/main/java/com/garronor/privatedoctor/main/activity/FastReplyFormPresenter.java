package com.garronor.privatedoctor.main.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronor.doctor.provider.bll.application.ApplicationManager;
import com.garronor.doctor.provider.bll.doctor.QuickReplyManager;
import com.garronor.doctor.provider.dal.pojo.QuickReply;
import com.garronor.doctor.provider.model.network.http.HttpWebApi;
import com.garronor.privatedoctor.network.request.ApiRequest;
import com.landelin.hippo.service.network.http.toolbox.UrlEncodedRequestParams;
import com.landelin.hippo.ui.Presenter;
import com.landelin.hippo.ui.Viewer;

/**
 * Saves a new or edited quick reply on the server, then in the phone's store with the id the
 * server gave it.
 */
public class FastReplyFormPresenter extends Presenter<FormResultListener> {

    public FastReplyFormPresenter(FormResultListener view) {
        super(view);
    }

    public void saveReply(QuickReply reply, boolean isUpdate) {
        UrlEncodedRequestParams params = new UrlEncodedRequestParams();
        if (isUpdate) {
            params.putExtra("id", reply.getId());
        }
        params.putExtra("content", reply.getContent());
        params.putExtra("abbr", reply.getAbbr());
        addHttpRequest(new ApiRequest<>(HttpWebApi.MODIFY_QUICK_REPLY, params, QuickReplyListResponse.class,
                new Response.Listener<QuickReplyListResponse>() {
                    @Override
                    public void onResponse(QuickReplyListResponse response) {
                        if (response.isSuccess()) {
                            new QuickReplyManager().createOrUpdateById(response.reply
                                    .setLoginId(ApplicationManager.getLoginUser().getLoginId()));
                        } else {
                            ((Viewer) getView()).showToastMessage(response.getMessage());
                        }
                        getView().onSaveResult(response.isSuccess());
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ((Viewer) getView()).showToastMessage("网络异常");
                        getView().onSaveResult(false);
                    }
                }));
    }
}
