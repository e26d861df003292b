/*
 * Shows the shared article's title and a comment box, and pressing send posts the link, title,
 * image and trimmed comment through the app's request queue. The two response callbacks then
 * report the outcome. The posted fields come only from the extras that newIntent writes, so the
 * screen must be started with newIntent. A failed or rejected post leaves the screen open with a
 * toast, so the doctor can press send again.
 */
package com.garronor.privatedoctor.activities.common.articleshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronor.doctor.provider.model.DataShare;
import com.garronor.doctor.provider.model.network.http.HttpWebApi;
import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;
import com.garronor.privatedoctor.application.XRApplication;
import com.garronor.privatedoctor.network.http.HttpRequest;
import com.landelin.hippo.R;
import com.landelin.hippo.service.network.http.toolbox.UrlEncodedRequestParams;

/**
 * Posts a shared link to the doctor's home page, or to the department's page, with an optional
 * comment (POST /api/feed/new/byLink); RESULT_OK once the server took it.
 */
public class ShareToFeedActivity extends Activity implements View.OnClickListener,
        Response.Listener<HttpAccessResponse>, Response.ErrorListener {

    /**
     * Intent extra keys shared by newIntent and onClick; the server's parameter names are separate
     * strings in onClick.
     */
    private static final String EXTRA_LINK = "link";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_IMAGE = "image";
    private static final String EXTRA_DEPART = "depart";

    /**
     * Only the link, title, image URL and the department flag travel in the intent; departPage
     * true becomes toDepart in the post.
     */
    public static Intent newIntent(Context context, String link, String title, String imageUrl, boolean departPage,
                                   DataShare dataShare) {
        return new Intent(context, ShareToFeedActivity.class)
                .putExtra(EXTRA_LINK, link)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_IMAGE, imageUrl)
                .putExtra(EXTRA_DEPART, departPage);
    }

    private EditText comment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_to_feed);
        ((TextView) findViewById(R.id.share_feed_title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        comment = (EditText) findViewById(R.id.share_feed_comment);
        findViewById(R.id.share_feed_send).setOnClickListener(this);
        findViewById(R.id.actionbar_common_backable_left_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the send button and the action bar's back item have this listener, so any other id
        // closes the screen without posting.
        if (v.getId() != R.id.share_feed_send) {
            finish();
            return;
        }
        UrlEncodedRequestParams params = new UrlEncodedRequestParams();
        params.putExtra("link", getIntent().getStringExtra(EXTRA_LINK));
        params.putExtra("title", getIntent().getStringExtra(EXTRA_TITLE));
        params.putExtra("image", getIntent().getStringExtra(EXTRA_IMAGE));
        // Surrounding whitespace is removed; an empty comment is still sent, as an empty content
        // value.
        params.putExtra("content", comment.getText().toString().trim());
        // Defaults to false when the extra is absent.
        params.putExtra("toDepart", getIntent().getBooleanExtra(EXTRA_DEPART, false));
        XRApplication.getInstance().addToRequestQueue(new HttpRequest<>(HttpWebApi.FEED_NEW_BY_LINK,
                HttpAccessResponse.class, params, this, this));
    }

    @Override
    public void onResponse(HttpAccessResponse response) {
        // A reply the server marks unsuccessful takes the same path as a network error, so both
        // show the fail toast and keep the screen open.
        if (!response.isSuccess()) {
            onErrorResponse(null);
            return;
        }
        Toast.makeText(this, R.string.share_success, Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Receives null when called from onResponse, so error must not be dereferenced here.
        Toast.makeText(this, R.string.share_fail, Toast.LENGTH_SHORT).show();
    }
}
