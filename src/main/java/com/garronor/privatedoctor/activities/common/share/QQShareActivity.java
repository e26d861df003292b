/*
 * Shares a picture or a web page to QQ through the Tencent SDK. It reads the content from the
 * launch extras, builds the parameter Bundle for the chosen type and starts the SDK share. The
 * listener shows a toast and sets the result. onActivityResult passes the SDK's reply back and
 * then closes the screen.
 */
package com.garronor.privatedoctor.activities.common.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.landelin.hippo.utils.log.Logger;

public class QQShareActivity extends Activity {

    public static final String CONTENT_TYPE = "contentType";

    public static final String TITLE = "title";
    public static final String SUMMARY = "summary";
    public static final String IMAGE_URL = "imageUrl";
    public static final String URL = "url";

    /**
     * Values for the CONTENT_TYPE extra; share fills parameters only for IMAGE and WEBPAGE, so
     * AUDIO (the default) and APP send an empty Bundle.
     */
    public interface Type {
        public static final int AUDIO = 0;
        public static final int IMAGE = 1;
        public static final int APP = 2;
        public static final int WEBPAGE = 3;
    }
    private static final String TAG = "QQShareActivity";
    private Tencent mTencent;

    private void init() {
        Intent i = getIntent();
        String title = i.getStringExtra(TITLE);
        String summary = i.getStringExtra(SUMMARY);
        String url = i.getStringExtra(URL);
        String imageUrl = i.getStringExtra(IMAGE_URL);
        // A missing content type defaults to AUDIO.
        int contentType = i.getIntExtra(CONTENT_TYPE, Type.AUDIO);
        share(title, summary, url, imageUrl, contentType);
    }

    private void share(String title, String summary, String url, String imageUrl, int contentType) {
        Bundle params = new Bundle();
        switch (contentType) {
            case Type.IMAGE:
                params.putString("imageUrl", imageUrl);
                params.putInt("req_type", 5);
                break;
            case Type.WEBPAGE:
                params.putInt("req_type", 1);
                params.putString("targetUrl", url);
                params.putString("title", title);
                params.putString("imageUrl", imageUrl);
                params.putString("summary", summary);
                break;
        }
        // The listener reports success, error or cancel with a short toast and sets the matching
        // result code; the screen itself is finished in onActivityResult.
        mTencent.shareToQQ(this, params, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                Toast.makeText(getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
            }
            @Override
            public void onError(UiError uiError) {
                Logger.d(TAG, "qq share error: " + uiError.errorMessage);
                Toast.makeText(getApplicationContext(), "分享失败", Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);
            }
            @Override
            public void onCancel() {
                Toast.makeText(getApplicationContext(), "分享取消", Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded so the SDK can deliver the outcome to the listener registered in share;
        // finishing afterwards ends this screen whatever the outcome.
        mTencent.onActivityResult(requestCode, resultCode, data);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before init because share uses mTencent straight away.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
        init();
    }
}
