// Stand-in for the QQ client that the Tencent QQ SDK opens to share: there is no QQ here, so it
// answers as its user would. It checks the share's parameters (a req_type of 1 with a title and
// targetUrl, or 5 with an image) and fails an invalid one; otherwise the user sends it, or cancels
// when userCancels is set.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public class AuthActivity extends Activity {

    /** What the user does in QQ: cancel the share instead of sending it. */
    public static volatile boolean userCancels;

    static final String EXTRA_APP_ID = "appid";
    static final String EXTRA_PARAMS = "share_params";
    static final String EXTRA_ERROR = "share_error";
    static final String EXTRA_RESULT = "share_result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle params = getIntent().getBundleExtra(EXTRA_PARAMS);
        int type = params == null ? 0 : params.getInt("req_type", 0);
        String error = null;
        if (type == 1 && (TextUtils.isEmpty(params.getString("title")) || TextUtils.isEmpty(params.getString("targetUrl")))) {
            error = "title and targetUrl are required";
        } else if (type == 5 && TextUtils.isEmpty(params.getString("imageLocalUrl")) && TextUtils.isEmpty(params.getString("imageUrl"))) {
            error = "an image is required";
        } else if (type != 1 && type != 5) {
            error = "unsupported req_type " + type;
        }
        if (error != null) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_ERROR, error));
        } else if (userCancels) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, "{\"ret\":0}"));
        }
        finish();
    }
}
