/*
 * Sends a shared article as chat messages to picked friends or to one group chat through the app's
 * API. The activity first stores the content with setDataShare. The share methods then turn it
 * into a MessageArticle, serialise it to JSON, post it as a message of typ 3 and report the
 * outcome through FriendShareViewer.onShareFinish. When the article post succeeds and a leave word
 * was entered, a second plain message of typ 0 is sent, and its outcome is ignored.
 */
package com.garronor.privatedoctor.activities.common.share;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blueware.agent.android.instrumentation.GsonInstrumentation;
import com.google.gson.Gson;
import com.garronor.doctor.provider.bll.application.ApplicationManager;
import com.garronor.doctor.provider.model.DataShare;
import com.garronor.doctor.provider.model.SharePlatform;
import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;
import com.garronor.doctor.provider.model.view.common.message.MessageArticle;
import com.landelin.hippo.R;
import com.garronor.privatedoctor.network.request.ApiRequest;
import com.wangjie.androidbucket.utils.ABTextUtil;
import com.landelin.hippo.service.network.http.toolbox.MultipartRequestParams;
import com.landelin.hippo.ui.Presenter;
import com.landelin.hippo.utils.io.json.GsonHelper;
import com.landelin.hippo.utils.log.Logger;

import java.util.List;

public class FriendSharePresenter extends Presenter {

    private static final String TAG = "FriendSharePresenter";

    private FriendShareViewer mViewer;
    /**
     * Content being shared; it must be set through setDataShare before either share method,
     * because both dereference it.
     */
    private DataShare mDataShare;

    public FriendSharePresenter(FriendShareViewer viewer) {
        mViewer = viewer;
    }

    public void handleFriendShare(final List<Long> friendIdList, final String leaveWord) {
        // With an empty friend list nothing is sent and onShareFinish is not called.
        if (friendIdList.size() > 0) {
            MessageArticle article = new MessageArticle();
            article.setTitle(mDataShare.getTitle());
            article.setUrl(mDataShare.getLink());
            // The sender is the logged-in user's login id as a string.
            article.setFrom(String.valueOf(ApplicationManager.getLoginUser().getLoginId()));
            // A fixed default image is used when the content has none, and a missing description
            // becomes an empty summary.
            String imgURL = TextUtils.isEmpty(mDataShare.getImgUrl()) ? "http://images.example/e5cf6564-7422-4122-a6c2-097a5a4bfef8" : mDataShare.getImgUrl();
            article.setImage(imgURL);
            String summary = TextUtils.isEmpty(mDataShare.getDesc()) ? "" : mDataShare.getDesc();
            article.setSummary(summary);

            Gson gson= GsonHelper.getGsonInstance();
            MultipartRequestParams params = new MultipartRequestParams();
            params.putExtra("typ", 3);
            // The JSON of the article becomes the message content.
            String content = gson instanceof Gson ? GsonInstrumentation.toJson((Gson)gson,(Object)article) : gson.toJson((Object)article);
            params.putExtra("content", content);
            // Targets go as one comma-separated string built by getTargetFriendIds.
            params.putExtra("targetIds", getTargetFriendIds(friendIdList));

            ApiRequest<HttpAccessResponse> req = new ApiRequest<HttpAccessResponse>("/api/friend/chat", params,
                    HttpAccessResponse.class,
                    new Response.Listener<HttpAccessResponse>() {
                        @Override
                        public void onResponse(HttpAccessResponse response) {
                            if (response.isSuccess()) {
                                // Send the leave word as a separate message
                                if (!TextUtils.isEmpty(leaveWord)) {
                                    // The leave word goes out as its own message, and success is
                                    // reported right away without waiting for it.
                                    handleFriendNoteShare(friendIdList, leaveWord);
                                }
                                mViewer.onShareFinish(true, R.string.have_shared_to_friend);
                            } else {
                                mViewer.onShareFinish(false, R.string.sharde_to_friends_failed);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mViewer.onShareFinish(false, R.string.sharde_to_friends_failed);
                }
            });
            Logger.e(TAG, req.toString());
            addHttpRequest(req);
        }
    }

    public void handleGroupShare(final long chatId, final String leaveWord) {
        MessageArticle article = new MessageArticle();
        article.setTitle(mDataShare.getTitle());
        // Unlike the friend share, the group article uses the link the DataShare gives for the
        // FRIEND platform's ordinal rather than getLink().
        article.setUrl(mDataShare.getLinkByPlatform(SharePlatform.FRIEND.ordinal()));
        article.setFrom(String.valueOf(ApplicationManager.getLoginUser().getLoginId()));
        String imgURL = TextUtils.isEmpty(mDataShare.getImgUrl()) ? "http://images.example/e5cf6564-7422-4122-a6c2-097a5a4bfef8" : mDataShare.getImgUrl();
        article.setImage(imgURL);
        String summary = TextUtils.isEmpty(mDataShare.getDesc()) ? "" : mDataShare.getDesc();
        article.setSummary(summary);

        Gson gson= GsonHelper.getGsonInstance();
        MultipartRequestParams params = new MultipartRequestParams();
        params.putExtra("typ", 3);
        String content = gson instanceof Gson ? GsonInstrumentation.toJson((Gson)gson,(Object)article) : gson.toJson((Object)article);
        params.putExtra("content", content);

        // The group id is put into the path: a chatId of 42 gives /api/groupchat/42/chat.
        String url = "/api/groupchat/#{groupId}/chat".replace("#{groupId}", String.valueOf(chatId));
        ApiRequest<HttpAccessResponse> req = new ApiRequest<HttpAccessResponse>(url, params,
                HttpAccessResponse.class,
                new Response.Listener<HttpAccessResponse>() {
                    @Override
                    public void onResponse(HttpAccessResponse response) {
                        if (response.isSuccess()) {
                            // Send the leave word as a separate message
                            if (!TextUtils.isEmpty(leaveWord)) {
                                handleGroupNoteShare(chatId, leaveWord);
                            }
                            // Success reuses the same string as a friend share, while failures use
                            // the group-specific string.
                            mViewer.onShareFinish(true, R.string.have_shared_to_friend);
                        } else {
                            mViewer.onShareFinish(false, R.string.sharde_to_group_failed);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mViewer.onShareFinish(false, R.string.sharde_to_group_failed);
            }
        });
        Logger.e(TAG, req.toString());
        addHttpRequest(req);
    }

    /**
     * Joins ids by prefixing each with a comma and dropping the first character: [3, 7, 12] gives
     * ",3,7,12" and then "3,7,12". An empty list returns an empty string before substring(1) is
     * reached.
     */
    private String getTargetFriendIds(List<Long> friendIdList) {
        if (ABTextUtil.isEmpty(friendIdList)) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (Long id : friendIdList) {
            stringBuilder.append(",").append(id);
        }
        return stringBuilder.toString().substring(1);
    }

    /**
     * Produces the same comma-joined string as getTargetFriendIds.
     */
    private String convertToString(List<Long> friendIdList) {
        if (ABTextUtil.isEmpty(friendIdList)) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (Long friendId : friendIdList) {
            stringBuilder.append(",").append(friendId);
        }
        return stringBuilder.toString().substring(1);
    }

    /**
     * Plain-text follow-up of typ 0 carrying the leave word; both listeners are empty, so a
     * failure here is not reported.
     */
    private void handleFriendNoteShare(final List<Long> friendIdList, final String leaveWord) {
        MultipartRequestParams params = new MultipartRequestParams();
        params.putExtra("typ", 0);
        params.putExtra("content", leaveWord);
        params.putExtra("targetIds", getTargetFriendIds(friendIdList));

        ApiRequest<HttpAccessResponse> req = new ApiRequest<HttpAccessResponse>("/api/friend/chat", params,
                HttpAccessResponse.class,
                new Response.Listener<HttpAccessResponse>() {
                    @Override
                    public void onResponse(HttpAccessResponse response) {
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        Logger.e(TAG, req.toString());
        addHttpRequest(req);
    }

    /**
     * Group counterpart of handleFriendNoteShare, posted to the same group chat path as the
     * article.
     */
    private void handleGroupNoteShare(final long chatId, final String leaveWord) {
        MultipartRequestParams params = new MultipartRequestParams();
        params.putExtra("typ", 0);
        params.putExtra("content", leaveWord);
        String url = "/api/groupchat/#{groupId}/chat".replace("#{groupId}", String.valueOf(chatId));

        ApiRequest<HttpAccessResponse> req = new ApiRequest<HttpAccessResponse>(url, params,
                HttpAccessResponse.class,
                new Response.Listener<HttpAccessResponse>() {
                    @Override
                    public void onResponse(HttpAccessResponse response) {
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        Logger.e(TAG, req.toString());
        addHttpRequest(req);
    }

    /**
     * Must be called before handleFriendShare or handleGroupShare.
     */
    public void setDataShare(DataShare data){
        mDataShare = data;
    }
}
