/*
 * The intent builders set only the address, plus the department id in the three-argument form, so
 * a caller who wants a title must add the TITLE extra itself.
 */
package com.garronor.privatedoctor.main.activity.webcommon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows a web page: extras WebCommonKey.URL (the address) and WebCommonKey.TITLE; a department's
 * pages also carry its id.
 */
public class WebCommonActivity extends Activity {

    public enum WebCommonKey {
        TITLE, URL, DEPART_ID
    }

    public static Intent createIntent(Context context, String url) {
        return new Intent(context, WebCommonActivity.class).putExtra(WebCommonKey.URL.name(), url);
    }

    public static Intent createIntent(Context context, String url, long departId) {
        return createIntent(context, url).putExtra(WebCommonKey.DEPART_ID.name(), departId);
    }

    public static Intent newUrlIntent(Context context, String url) {
        return createIntent(context, url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(WebCommonKey.TITLE.name());
        // Without a title extra the activity keeps its default title.
        if (title != null) {
            setTitle(title);
        }
        WebView webView = new WebView(this);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // onCreate reads only TITLE and URL; a DEPART_ID extra is carried in the intent but not
        // used here.
        webView.loadUrl(getIntent().getStringExtra(WebCommonKey.URL.name()));
    }
}
