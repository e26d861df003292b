// Stand-in for the Tencent QQ open SDK's entry: shareToQQ opens the "QQ client" (AuthActivity,
// which answers as its user would) for a result, and onActivityResult turns that result into the
// listener's onComplete, onError or onCancel.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {

    public static final int REQUEST_QQ_SHARE = 10103;

    private final String appId;
    private IUiListener shareListener;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        shareListener = listener;
        Intent intent = new Intent(activity, AuthActivity.class)
                .putExtra(AuthActivity.EXTRA_APP_ID, appId)
                .putExtra(AuthActivity.EXTRA_PARAMS, params);
        activity.startActivityForResult(intent, REQUEST_QQ_SHARE);
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_QQ_SHARE || shareListener == null) {
            return false;
        }
        IUiListener listener = shareListener;
        shareListener = null;
        if (resultCode != Activity.RESULT_OK) {
            listener.onCancel();
        } else if (data != null && data.hasExtra(AuthActivity.EXTRA_ERROR)) {
            listener.onError(new UiError(-6, data.getStringExtra(AuthActivity.EXTRA_ERROR), null));
        } else {
            listener.onComplete(data == null ? null : data.getStringExtra(AuthActivity.EXTRA_RESULT));
        }
        return true;
    }
}
