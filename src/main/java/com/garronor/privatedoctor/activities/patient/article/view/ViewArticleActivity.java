/*
 * Shows an education article in a web view that fills the screen. The article's title becomes the
 * screen title, and its link is loaded. The factory also packs the patient, group chat, department
 * and WeChat extras, but onCreate reads only the article.
 */
package com.garronor.privatedoctor.activities.patient.article.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.garronor.doctor.provider.model.view.patient.education.PatientEducationResourceViewModel;

/**
 * Shows an education article (extra "article") for a patient (extras patientId, departId,
 * isWeixin).
 */
public class ViewArticleActivity extends Activity {

    /**
     * The article travels as a Serializable extra and is read back under the same "article" key in
     * onCreate.
     */
    public static Intent createIntent(Context context, long patientId, long groupChatId, long departId,
                                      PatientEducationResourceViewModel article, boolean isWeixin) {
        return new Intent(context, ViewArticleActivity.class).putExtra("patientId", patientId)
                .putExtra("groupChatId", groupChatId).putExtra("departId", departId)
                .putExtra("article", article).putExtra("isWeixin", isWeixin);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        PatientEducationResourceViewModel article = (PatientEducationResourceViewModel) getIntent().getSerializableExtra("article");
        setTitle(article.getTitle());
        // The link is loaded into the web view that was already set as the content.
        webView.loadUrl(article.getLink());
    }
}
