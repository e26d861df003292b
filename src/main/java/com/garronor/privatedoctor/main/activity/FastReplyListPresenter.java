/*
 * Keeps the quick-reply list in step between the phone's store and the server. loadReplies reads
 * the store on an io thread and delivers the list to the view on the main thread. refreshReplies
 * replaces the stored set with the server's list and shows that list. deleteReply changes the
 * store only after the server confirms.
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
import com.landelin.hippo.ui.Presenter;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * Quick replies: shown from the phone's store first, then as the server has them (the store then
 * keeps the same, by id); a delete goes to the server first.
 */
public class FastReplyListPresenter extends Presenter<ReplyListView> {

    private final QuickReplyManager replyManager = new QuickReplyManager();

    public FastReplyListPresenter(ReplyListView view) {
        super(view);
    }

    public void loadReplies() {
        // defer makes the store read happen at subscription, on the io thread, rather than on the
        // caller's thread when loadReplies is called.
        subscribe(Observable.defer(new Func0<Observable<List<QuickReply>>>() {
            @Override
            public Observable<List<QuickReply>> call() {
                return Observable.just(replyManager.getQuickReplyList());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<QuickReply>>() {
            @Override
            public void call(List<QuickReply> replies) {
                getView().showReplies(replies);
            }
        }));
    }

    public void refreshReplies() {
        addHttpRequest(new ApiRequest<>(HttpWebApi.MODIFY_QUICK_REPLY, null, QuickReplyListResponse.class,
                new Response.Listener<QuickReplyListResponse>() {
                    @Override
                    public void onResponse(final QuickReplyListResponse response) {
                        // A refusal, or an answer without a list, leaves both the store and the
                        // screen as they are.
                        if (!response.isSuccess() || response.replies == null) {
                            return;
                        }
                        long loginId = ApplicationManager.getLoginUser().getLoginId();
                        List<QuickReply> stored = replyManager.getQuickReplyList();
                        if (stored != null) {
                            // Stored replies whose id is missing from the answer are deleted
                            // first. For example, stored ids 1,2,3 and answer ids 2,3,4 remove 1;
                            // below, 2 and 3 are then updated and 4 is created.
                            for (QuickReply reply : stored) {
                                if (!response.ids().contains(reply.getId())) {
                                    replyManager.deleteById(reply.getId());
                                }
                            }
                        }
                        for (QuickReply reply : response.replies) {
                            // Each server reply is stamped with the current login id and stored by
                            // its id, replacing any row with that id.
                            replyManager.createOrUpdateById(reply.setLoginId(loginId));
                        }
                        // The view receives the server's list itself, not a fresh read of the
                        // store.
                        getView().showRepliesWithRefresh(response.replies, true);
                    }
                }, null));
    }

    public void deleteReply(final QuickReply reply) {
        // The reply id is appended to the path; the stored row is removed only when the server
        // reports success.
        addHttpRequest(new ApiRequest<>(3, HttpWebApi.MODIFY_QUICK_REPLY + "/" + reply.getId(), HttpAccessResponse.class,
                new Response.Listener<HttpAccessResponse>() {
                    @Override
                    public void onResponse(HttpAccessResponse response) {
                        if (response.isSuccess()) {
                            replyManager.deleteById(reply.getId());
                        }
                        getView().onReplyDeleted(response.isSuccess(), reply);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed request leaves the stored reply in place and reports false
                        // along with the same reply object.
                        getView().onReplyDeleted(false, reply);
                    }
                }));
    }
}
