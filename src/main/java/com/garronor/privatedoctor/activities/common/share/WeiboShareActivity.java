package com.garronor.privatedoctor.activities.common.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.Toast;

import com.blueware.agent.android.api.v2.TraceFieldInterface;
import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.blueware.agent.android.instrumentation.Instrumented;
import com.blueware.agent.android.tracing.TraceMachine;
import com.garronor.privatedoctor.customview.toast.CustomToast;
import com.pelrovo.agent.android.core.background.ApplicationStateMonitor;
import com.pelrovo.agent.android.module.analysis.AnalysisModule;
import com.sina.weibo.sdk.api.BaseMediaObject;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.utils.Utility;
import com.wangjie.androidbucket.utils.ABTextUtil;
import com.landelin.hippo.R;
import com.landelin.hippo.service.BaseAccessService;
import com.landelin.hippo.utils.log.Logger;

/**
 * A subclass to handle steps for share to wei bo.
 */
@Instrumented
public class WeiboShareActivity extends Activity implements IWeiboHandler.Response, TraceFieldInterface {

    private static final String TAG = WeiboShareActivity.class.getSimpleName();

    /**
     * The string of content which need to be shared.
     */
    public static final String CONTENT = "content";

    /**
     * Title string, only for web page sharing.
     */
    public static final String TITLE = "title";

    /**
     * URL string, only for web page sharing.
     */
    public static final String URL = "url";

    /**
     * Argument name for the image which need to be shared.
     */
    public static final String IMAGE_PATH = "imageUrl";

    /**
     * Argument name for the image which need to be shared.
     */
    public static final String IMAGE_RES = "imageResource";

    /**
     * Argument name for content type, see Type interface below.
     */
    public static final String CONTENT_TYPE = "contentType";

    /**
     * Authorization failed state code from wei bo.
     */
    private static final int AUTH_FAILED = 2;

    /**
     * Content type interface definition.
     */
    public interface Type {
        /**
         * Only text shared.
         */
        int TEXT = 0;

        /**
         * Only image shared.
         */
        int IMAGE = 1;

        /**
         * Web page shared.
         */
        int WEB_PAGE = 2;
    }

    /**
     * Wei bo share interface.
     */
    private IWeiboShareAPI mWeiBoAPI;

    /**
     * The weibo api supporting level.
     */
    public int SUPPORT_API;

    /**
     * Flag represents that weather this activity is resumed first time.
     */
    private boolean isFirst = true;

    /*============================= pri methods =================================*/

    /**
     * Try send message to wei bo.
     *
     * @param mediaObject Media object, a multiple part message must be wrapped by a {@link WeiboMultiMessage} object, see {@link #sendMultiMessage}.
     */
    private void sendMessage(BaseMediaObject mediaObject) {
        WeiboMessage message = new WeiboMessage();
        message.mediaObject = mediaObject;
        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        // The transaction id is the current time in milliseconds. Two requests built in the same
        // millisecond would share one id.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = message;
        mWeiBoAPI.sendRequest(this, request);
    }

    /**
     * Try send multiple message to wei bo.
     *
     * @param multiMessage The multiple message object.
     */
    private void sendMultiMessage(WeiboMultiMessage multiMessage) {
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = multiMessage;
        mWeiBoAPI.sendRequest(this, request);
    }

    /**
     * Share method for image.
     *
     * @param resId Resource id of the image need to be shared.
     */
    private void share(int resId) {
        ImageObject image = new ImageObject();
        Bitmap originImage = BitmapFactoryInstrumentation.decodeResource(getResources(), resId);
        image.setImageObject(originImage);
        share(image);
    }

    /**
     * Share method for image.
     *
     * @param imageObject Image object.
     */
    private void share(ImageObject imageObject) {
        // Clients whose reported API level is 10351 or higher get a WeiboMultiMessage. Older
        // clients get only the single media object through sendMessage. The same threshold is used
        // in every share overload.
        if (SUPPORT_API >= 10351) {
            // The client supports multiple messages.
            WeiboMultiMessage message = new WeiboMultiMessage();
            message.imageObject = imageObject;
            TextObject text = new TextObject();
            // The text part reuses the image description, so a caption only appears when one was
            // set. With a resource image it is left unset.
            text.text = imageObject.description;
            message.textObject = text;
            sendMultiMessage(message);
        } else {
            // The client does not support multiple messages.
            sendMessage(imageObject);
        }
    }

    /**
     * Share method for text content.
     *
     * @param textObject Text object.
     */
    private void share(TextObject textObject) {
        if (SUPPORT_API >= 10351) {
            WeiboMultiMessage message = new WeiboMultiMessage();
            message.textObject = textObject;
            sendMultiMessage(message);
        } else {
            sendMessage(textObject);
        }
    }

    /**
     * Share method to support text with an image.
     *
     * @param text  Content text.
     * @param image Image needs to be sent.
     */
    private void share(TextObject text, ImageObject image) {
        if (SUPPORT_API >= 10351) {
            WeiboMultiMessage message = new WeiboMultiMessage();
            message.textObject = text;
            message.imageObject = image;
            sendMultiMessage(message);
        } else {
            // Below the multi-message level only the image is sent, and the text object is
            // dropped.
            sendMessage(image);
        }
    }

    /**
     * Share for multiple media object.
     *
     * @param media Web page object.
     */
    private void share(WebpageObject media) {
        if (SUPPORT_API >= 10351) {
            WeiboMultiMessage message = new WeiboMultiMessage();
            message.mediaObject = media;
            TextObject text = new TextObject();
            // The text part repeats the page title, so a null title gives an empty text object.
            text.text = media.title;
            message.textObject = text;
            sendMultiMessage(message);
        } else {
            sendMessage(media);
        }
    }

    /**
     * Share for media object and an image.
     *
     * @param media Web page object.
     * @param image Image.
     */
    private void share(WebpageObject media, ImageObject image) {
        if (SUPPORT_API >= 10351) {
            WeiboMultiMessage message = new WeiboMultiMessage();
            message.mediaObject = media;
            TextObject text = new TextObject();
            text.text = media.title;
            message.textObject = text;
            message.imageObject = image;
            sendMultiMessage(message);
        } else {
            // Below the multi-message level only the web page goes out, and the image is dropped.
            sendMessage(media);
        }
    }

    /**
     * Share text content.
     *
     * @param content Content to be sent.
     */
    private void share(String content) {
        TextObject text = new TextObject();
        text.text = content;
        share(text);
    }

    /**
     * Share web page.
     *
     * @param description Description of the web page.
     * @param resId       Resource id of the thumb image.
     * @param title       Title.
     * @param actionUrl   URL.
     */
    final void share(String description, int resId, String title, String actionUrl) {
        // Only the description is checked. A null title or URL is passed on as is. The exception
        // is raised inside doInBackground, not in the caller.
        if (description == null) {
            throw new NullPointerException("Content cannot be empty.");
        }
        WebpageObject webPage = new WebpageObject();
        webPage.identify = Utility.generateGUID();
        webPage.title = title;
        webPage.description = description;

        Bitmap thumbImage = BitmapFactoryInstrumentation.decodeResource(getResources(), resId);
        webPage.setThumbImage(thumbImage);
        webPage.actionUrl = actionUrl;
        // APP_NAME stays null until WeiboShareUtil.init has been called.
        webPage.defaultText = WeiboShareUtil.Instance.APP_NAME;
        share(webPage);
    }

    /**
     * Share to wei bo client with image and text.
     *
     * @param imagePath Path of image need to be shared.
     * @param content   Content text.
     */
    private void share(String imagePath, String content) {
        ImageObject imageObject = new ImageObject();
        imageObject.imagePath = imagePath;
        imageObject.description = content;
        Bitmap thumbImage = BitmapFactoryInstrumentation.decodeResource(getResources(), WeiboShareUtil.Instance.LOGO_RESOURCE_ID);
        imageObject.setThumbImage(thumbImage);
        TextObject textObject = new TextObject();
        textObject.text = content;
        share(textObject, imageObject);
    }

    /**
     * Share web page with the application logo as thumb image.
     *
     * @param description Description of the web page.
     * @param title       Title.
     * @param actionUrl   URL.
     */
    final void share(String description, String title, String actionUrl) {
        if (description == null) {
            throw new NullPointerException("Content cannot be empty.");
        }
        WebpageObject webPage = new WebpageObject();
        webPage.identify = Utility.generateGUID();
        webPage.title = title;
        webPage.description = description;

        Bitmap thumbImage = BitmapFactoryInstrumentation.decodeResource(getResources(), WeiboShareUtil.Instance.LOGO_RESOURCE_ID);
        webPage.setThumbImage(thumbImage);
        webPage.actionUrl = actionUrl;
        webPage.defaultText = WeiboShareUtil.Instance.APP_NAME;
        share(webPage);
    }

    /**
     * Routine method for share to wei bo client.
     *
     * @param title    Title from web page share.
     * @param content  Content text.
     * @param url      URL.
     * @param imageUrl URL of the image.
     * @param resId    The resource id of the image.
     * @param type     Content type, see Type interface.
     */
    private void share(final String title, final String content, final String url, final String imageUrl, final int resId, final int type) {
        // All share work, including the bitmap decoding and sendRequest, is placed in
        // doInBackground rather than run inline in onCreate.
        new BaseAccessService() {

            @Override
            protected Object doInBackground(Object... voids) {
                switch (type) {
                    case Type.TEXT:
                        share(content);
                        break;
                    case Type.IMAGE:
                        // May share image URL or image resource id.
                        if (!TextUtils.isEmpty(imageUrl)) {
                            // Share image by URL.
                            share(imageUrl, content);
                        } else {
                            // Zero means no resource. An IMAGE request with neither a URL nor a
                            // resource sends nothing, and the activity then waits for a resume,
                            // touch or response to close.
                            if (resId != 0) {
                                // Share image by resource id.
                                share(resId);
                            }
                        }
                        break;
                    case Type.WEB_PAGE:
                        // An empty imageUrl takes the resource-id thumb. A non-empty imageUrl only
                        // switches the thumb to the application logo; the URL itself is never
                        // sent.
                        if (TextUtils.isEmpty(imageUrl)) {
                            // Thumb image from the given resource id.
                            share(content, resId, title, url);
                        } else {
                            // Thumb image from the application logo.
                            share(content, title, url);
                        }
                        break;
                    // Unknown content types send nothing.
                    default:
                }
                return null;
            }
        }.execute();
    }

    /**
     * Show result of sharing.
     *
     * @param msg     Message show after finishing this activity.
     * @param success Weather success.
     */
    private void showShareResult(String msg, boolean success) {
        if (success) {
            CustomToast.makeText(this, getString(R.string.share_success), Toast.LENGTH_SHORT, R.drawable.icon_toast_success).show();
            // The result is set before finish() so a caller that used startActivityForResult
            // receives RESULT_OK or RESULT_CANCELED.
            this.setResult(RESULT_OK);
        } else {
            // A null or empty message falls back to the share_cancel string.
            if (ABTextUtil.isEmpty(msg)) {
                msg = getString(R.string.share_cancel);
            }
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            this.setResult(RESULT_CANCELED);
        }
        this.finish();
    }

    /*============================= override =================================*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceMachine.startTracing(this.getClass().getSimpleName() + "#" + "onCreate");
		// If the _nr_trace field does not exist at runtime, tracing continues with a null trace
		// object.
		try {
			TraceMachine.enterMethod(_nr_trace, this.getClass().getSimpleName() + "#" + "onCreate", null );
		} catch ( NoSuchFieldError e ) {
			TraceMachine.enterMethod( null, this.getClass().getSimpleName() + "#" + "onCreate", null );
		}
        super.onCreate(savedInstanceState);
        Logger.w(TAG, "Share to weibo.");
        // The support level is read once per creation and decides the message form for every share
        // below.
        mWeiBoAPI = WeiboShareUtil.Instance.getWeiboShareAPI();
        SUPPORT_API = mWeiBoAPI.getWeiboAppSupportAPI();
        Intent intent = getIntent();
        String title = intent.getStringExtra(TITLE);
        String content = intent.getStringExtra(CONTENT);
        String url = intent.getStringExtra(URL);
        String imageUrl = intent.getStringExtra(IMAGE_PATH);
        // Zero is the "no image resource" value tested in the IMAGE branch.
        int resId = intent.getIntExtra(IMAGE_RES, 0);
        // A missing content type is treated as plain text.
        int type = intent.getIntExtra(CONTENT_TYPE, Type.TEXT);
        // A recreated activity first hands its intent to handleWeiboResponse. The share below
        // still starts again afterwards.
        if (savedInstanceState != null) {
            mWeiBoAPI.handleWeiboResponse(intent, this);
        }
        // The app is registered with the client before each share is started.
        mWeiBoAPI.registerApp();
        share(title, content, url, imageUrl, resId, type);
        TraceMachine.exitMethod();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The client's result arrives as a new intent. handleWeiboResponse dispatches it to
        // onResponse.
        mWeiBoAPI.handleWeiboResponse(intent, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalysisModule.onPause();
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        Logger.w(TAG, "Response from weibo share: " + baseResponse.toString());
        // Codes 0, 1 and 2 each close the activity with a result. Any other code is only logged,
        // and the activity stays open.
        switch (baseResponse.errCode) {
            case 0:
                // Share succeed.
                showShareResult("分享成功", true);
                break;
            case 1:
                // Share cancel.
                showShareResult("分享取消", false);
                break;
            case 2:
                // Share fail.
                Logger.d(TAG, "error code:" + baseResponse.errCode);
                // AUTH_FAILED equals 2, so in this case the app is re-registered and the activity
                // closes as not successful.
                if (baseResponse.errCode == AUTH_FAILED) {
                    mWeiBoAPI.registerApp();
                    showShareResult("授权成功，开始分享吧", false);
                } else {
                    showShareResult("分享失败", false);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        AnalysisModule.onResume();
        super.onResume();
        // The first resume is the launch itself. Any later resume finishes the activity without
        // setResult, so the caller sees the default RESULT_CANCELED.
        if (isFirst) {
            isFirst = false;
        } else {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This is paired with activityStopped in onStop so the monitor sees every visible period
        // of this activity.
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch closes the activity and consumes the event.
        finish();
        return true;
    }

}
