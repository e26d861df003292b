/*
 * Sends a shared article to a set of patients through the /api/patient/chat endpoint and reports
 * the outcome to a PatientShareViewer. The activity first stores the share content with
 * setDataShare. handlePatientShare then posts it as a JSON article (typ 3). On success, if a
 * comment was given, it chains handlePatientNoteShare to post the comment as plain text (typ 0) to
 * the same patients. Only the last request's outcome reaches the viewer, and any failure reports
 * share_fail.
 */
package com.garronor.privatedoctor.activities.common.share;

import android.text.TextUtils;

import com.garronor.doctor.provider.bll.application.ApplicationManager;
import com.garronor.doctor.provider.model.DataShare;
import com.garronor.doctor.provider.model.SharePlatform;
import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;
import com.garronor.doctor.provider.model.view.common.message.MessageArticle;
import com.garronor.privatedoctor.network.request.ApiCallback;
import com.garronor.privatedoctor.network.request.ApiFailureCallback;
import com.garronor.privatedoctor.network.request.ApiRequest;
import com.wangjie.androidbucket.utils.ABTextUtil;
import com.landelin.hippo.R;
import com.landelin.hippo.service.network.http.toolbox.MultipartRequestParams;
import com.landelin.hippo.ui.Presenter;
import com.landelin.hippo.utils.io.json.GsonHelper;
import com.landelin.hippo.utils.log.Logger;

import java.util.List;

public class PatientSharePresenter extends Presenter {
    private static final String TAG = "PatientSharePresenter";
    private PatientShareViewer mViewer;
    private DataShare mDataShare;

    public PatientSharePresenter(PatientShareViewer viewer){
        mViewer = viewer;
    }

    /**
     * Joins ids by prefixing each with a comma and dropping the first character: [3, 7, 12] gives
     * ",3,7,12", then "3,7,12". The empty check returns "" first, since substring(1) on an empty
     * builder would throw.
     */
    private String convertToString(List<Long> idList){
        if(ABTextUtil.isEmpty(idList)){
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for(Long patientId:idList){
            stringBuilder.append(",").append(patientId);
        }
        return stringBuilder.toString().substring(1);
    }

    /**
     * 转发给患者
     * @param departId
     * @param patientIds
     */
    public void handlePatientNoteShare(long departId, final String comment, final List<Long> patientIds) {
        // Posts the comment text to the same targets; it is called from handlePatientShare's
        // success callback, so it runs only after the article was accepted.
        MultipartRequestParams params = new MultipartRequestParams();
        params.putExtra("typ", 0);
        params.putExtra("content", comment);
        params.putExtra("targetIds", convertToString(patientIds));
        ApiRequest<HttpAccessResponse> request = new ApiRequest<>(
                "/api/patient/chat", params, HttpAccessResponse.class,
                new ApiCallback<HttpAccessResponse>() {
                    @Override
                    public void onSuccessInMainThread(HttpAccessResponse data, int code, String rawData) {
                        // On success the shown viewer ignores this message id and shows its own
                        // success text.
                        mViewer.onShareFinish(true, R.string.share_fail);
                    }
                }, new ApiFailureCallback() {
                    @Override
                    public void onFailureInMainThread(int code, String data, String errorMessage, Throwable ex) {
                        mViewer.onShareFinish(false, R.string.share_fail);
                    }
                });
        Logger.e(TAG, request.toString());
        // A department id of zero or less leaves the departId URL parameter off the request.
        if (departId > 0) {
            request.addUrlParam("departId", String.valueOf(departId));
        }
        addHttpRequest(request);
    }

    /**
     * 转发给患者
     * @param departId
     * @param patientIds
     */
    public void handlePatientShare(final long departId, final String comment, final List<Long> patientIds) {
        // A null or empty list returns without any request or viewer callback, so the caller is
        // not notified.
        if (patientIds == null || patientIds.size() == 0) {
            return;
        }
        // Requires setDataShare to have been called first; mDataShare is read without a null
        // check.
        MessageArticle messageArticle = new MessageArticle();
        messageArticle.setTitle(mDataShare.getTitle());
        // The link is chosen by passing the ordinal of SharePlatform.PATIENT to the DataShare.
        messageArticle.setUrl(mDataShare.getLinkByPlatform(SharePlatform.PATIENT.ordinal()));
        // Needs a logged-in user; the sender is that user's login id as text.
        messageArticle.setFrom(String.valueOf(ApplicationManager.getLoginUser().getLoginId()));
        // An empty image URL falls back to a fixed default image, and an empty description becomes
        // an empty summary.
        String img = TextUtils.isEmpty(mDataShare.getImgUrl()) ? "http://images.example/e5cf6564-7422-4122-a6c2-097a5a4bfef8" : mDataShare.getImgUrl();
        messageArticle.setImage(img);
        String summary = TextUtils.isEmpty(mDataShare.getDesc()) ? "" : mDataShare.getDesc();
        messageArticle.setSummary(summary);
        MultipartRequestParams params = new MultipartRequestParams();
        params.putExtra("typ", 3);
        // The article is sent as its JSON form in the content field.
        params.putExtra("content", GsonHelper.getGsonInstance().toJson(messageArticle));
        params.putExtra("targetIds", convertToString(patientIds));
        ApiRequest<HttpAccessResponse> request = new ApiRequest<>(
                "/api/patient/chat", params, HttpAccessResponse.class,
                new ApiCallback<HttpAccessResponse>() {
                    @Override
                    public void onSuccessInMainThread(HttpAccessResponse data, int code, String rawData) {
                        if(!TextUtils.isEmpty(comment)){  //如果有评论，给每个患者发送一条消息
                            handlePatientNoteShare(departId, comment, patientIds);
                        } else {
                            // With no comment, this article request is the last one, so it reports
                            // completion here.
                            mViewer.onShareFinish(true, R.string.share_fail);
                        }
                    }
                }, new ApiFailureCallback() {
                    @Override
                    public void onFailureInMainThread(int code, String data, String errorMessage, Throwable ex) {
                        mViewer.onShareFinish(false, R.string.share_fail);
                    }
                });
        Logger.e(TAG, request.toString());
        if (departId > 0) {
            request.addUrlParam("departId", String.valueOf(departId));
        }
        addHttpRequest(request);
    }

    /**
     * Must be called before handlePatientShare.
     */
    public void setDataShare(DataShare dataShare) {
        mDataShare = dataShare;
    }
}
