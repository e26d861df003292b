/*
 * Loads the news tags from the server and saves the doctor's choice back to the same path. Both
 * requests report a refusal or a network failure as a toast through the view, so the view must
 * also be a Viewer. Only success reaches the NewsTagsView methods.
 */
package com.garronor.privatedoctor.main.activity;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;
import com.garronor.privatedoctor.network.request.ApiRequest;
import com.landelin.hippo.service.network.http.toolbox.UrlEncodedRequestParams;
import com.landelin.hippo.ui.Presenter;
import com.landelin.hippo.ui.Viewer;

import java.util.ArrayList;
import java.util.List;

/**
 * The news tags the doctor follows: all tags and the chosen ones from the server; the choice is
 * saved there as a comma-separated list.
 */
public class NewsTagsPresenter extends Presenter<NewsTagsView> {

    static final String TAGS_PATH = "/api/news/tags";

    public static class TagsResponse extends HttpAccessResponse {
        /**
         * Filled from the server's answer; either list may be missing, which orEmpty turns into an
         * empty list.
         */
        List<String> tags;
        List<String> selected;
    }

    public NewsTagsPresenter(Context context, NewsTagsView view) {
        super(view);
    }

    public void loadTags() {
        addHttpRequest(new ApiRequest<>(TAGS_PATH, null, TagsResponse.class, new Response.Listener<TagsResponse>() {
            @Override
            public void onResponse(TagsResponse response) {
                if (!response.isSuccess()) {
                    showMessage(response.getMessage());
                    return;
                }
                // orEmpty means the view never receives null, even on a first visit when nothing
                // has been chosen yet.
                getView().showTags(orEmpty(response.tags), orEmpty(response.selected));
            }
        }, new ErrorListener()));
    }

    public void saveTags(List<String> tags) {
        UrlEncodedRequestParams params = new UrlEncodedRequestParams();
        // Joined with commas, so the tags heart and lung are sent as "heart,lung".
        params.putExtra("tags", TextUtils.join(",", tags));
        addHttpRequest(new ApiRequest<>(TAGS_PATH, params, HttpAccessResponse.class, new Response.Listener<HttpAccessResponse>() {
            @Override
            public void onResponse(HttpAccessResponse response) {
                if (response.isSuccess()) {
                    getView().onSaveSuccess();
                } else {
                    showMessage(response.getMessage());
                }
            }
        }, new ErrorListener()));
    }

    private static List<String> orEmpty(List<String> list) {
        return list == null ? new ArrayList<String>() : list;
    }

    void showMessage(String message) {
        ((Viewer) getView()).showToastMessage(message);
    }

    /**
     * Shared by both requests, so a failed load and a failed save look the same: a fixed
     * network-error toast, with no other call to the view.
     */
    private class ErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            showMessage("网络异常");
        }
    }
}
