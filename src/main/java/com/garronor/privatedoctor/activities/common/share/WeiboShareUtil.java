package com.garronor.privatedoctor.activities.common.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.wangjie.androidbucket.application.ABApplication;

/**
 * Weibo share util class, as a singleton.
 */
public enum WeiboShareUtil {

    // The single instance to wrap the static methods.
    Instance;

    /**
     * Wei bo api key.
     */
    private String APP_KEY;

    /**
     * Wei bo client share api.
     */
    private IWeiboShareAPI mWeiboShareAPI;

    /**
     * The logo of application.
     */
    public int LOGO_RESOURCE_ID;

    /**
     * The application name, used as default text on web page shares.
     */
    public String APP_NAME = null;

    /**
     * A check to guard initial call.
     */
    private boolean mNotInitial;

    /**
     * Initial method to instantiate {@link #mWeiboShareAPI}.
     */
    private void initial() {
        // mNotInitial is armed only by init and cleared here, so each init call creates at most
        // one API instance. Before init has been called this does nothing.
        if (mNotInitial) {
            mNotInitial = false;
            mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(ABApplication.getInstance(), APP_KEY);
            mWeiboShareAPI.registerApp();
        }
    }

    /**
     * Get a {@link IWeiboShareAPI} instance with initialization.
     *
     * @return {@link IWeiboShareAPI}.
     */
    public IWeiboShareAPI getWeiboShareAPI() {
        // If init was never called, initial() creates nothing and null is returned.
        if (mWeiboShareAPI == null) {
            initial();
        }
        return mWeiboShareAPI;
    }

    /**
     * Initiation for this utility class.
     *
     * @param appKey    Wei bo api key.
     * @param appName   Application name.
     * @param logoResId Application logo resource id.
     */
    public void init(String appKey, String appName, int logoResId) {
        if (appKey == null) throw new NullPointerException("Application key cannot be null.");
        if (appName == null) throw new NullPointerException("Application name cannot be null.");
        // Zero is the "no resource" id, so a logo is required. All three checks throw
        // NullPointerException.
        if (logoResId == 0) throw new NullPointerException("Application logo must be defined.");
        LOGO_RESOURCE_ID = logoResId;
        APP_NAME = appName;
        APP_KEY = appKey;
        // Creation is deferred until the next initial() or getWeiboShareAPI() call. Calling init
        // again re-arms it, and a new API instance then replaces the old one.
        mNotInitial = true;
    }

    /**
     * Image share, start up wei bo share activity for result, wei bo's response is received on {@link WeiboShareActivity#onResponse}. <br/>
     * A initial call is necessary for this method.
     *
     * @param context     Activity context.
     * @param imageResId  Resource id for the image which want to be shared.
     * @param requestCode Request code for this activity.
     */
    public void shareImg(Activity context, int imageResId, int requestCode) {
        // The API is created before the activity reads it in onCreate.
        initial();
        Intent intent = new Intent(context, WeiboShareActivity.class);
        // Resource images carry no text. The activity's resource path does not read the content.
        intent.putExtra(WeiboShareActivity.CONTENT, "");
        intent.putExtra(WeiboShareActivity.IMAGE_RES, imageResId);
        intent.putExtra(WeiboShareActivity.CONTENT_TYPE, WeiboShareActivity.Type.IMAGE);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Image share to wei bo.
     *
     * @param context     Activity context.
     * @param content     Text content which will be shared.
     * @param imageUrl    The URL of image which ready to be shared.
     * @param requestCode Request code for this activity.
     */
    public void shareImg(Activity context, String content, String imageUrl, int requestCode) {
        initial();
        Intent intent = new Intent(context, WeiboShareActivity.class);
        intent.putExtra(WeiboShareActivity.CONTENT, content);
        // A non-empty imageUrl selects the path-based share. An empty one falls back to IMAGE_RES,
        // which is never set here, so nothing is sent.
        intent.putExtra(WeiboShareActivity.IMAGE_PATH, imageUrl);
        intent.putExtra(WeiboShareActivity.CONTENT_TYPE, WeiboShareActivity.Type.IMAGE);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Share text content to wei bo.
     *
     * @param context     Activity context.
     * @param content     Text content which want to be shared.
     * @param requestCode Request code, not used by this method.
     */
    public void shareText(Activity context, String content, int requestCode) {
        initial();
        Intent intent = new Intent(context, WeiboShareActivity.class);
        intent.putExtra(WeiboShareActivity.CONTENT, content);
        intent.putExtra(WeiboShareActivity.CONTENT_TYPE, WeiboShareActivity.Type.TEXT);
        // The activity is started without a result, so requestCode is ignored and the caller gets
        // no onActivityResult.
        context.startActivity(intent);
    }

    /**
     * Share web page to wei bo.
     *
     * @param context    Activity context.
     * @param content    Content text.
     * @param resId      Resource id of thumb-nail image of the web page.
     * @param title      Title of the web page.
     * @param url        URL of the web page.
     * @param weiboRegId The wei bo request id for listening process result.
     */
    public void shareWebpage(Activity context, String content, int resId, String title, String url, int weiboRegId) {
        initial();
        Intent intent = new Intent(context, WeiboShareActivity.class);
        intent.putExtra(WeiboShareActivity.CONTENT, content);
        intent.putExtra(WeiboShareActivity.CONTENT_TYPE, WeiboShareActivity.Type.WEB_PAGE);
        intent.putExtra(WeiboShareActivity.TITLE, title);
        intent.putExtra(WeiboShareActivity.URL, url);
        // IMAGE_PATH is left unset, so the activity uses this resource as the thumb.
        intent.putExtra(WeiboShareActivity.IMAGE_RES, resId);
        context.startActivityForResult(intent, weiboRegId);
    }

    /**
     * Share web page to wei bo.
     *
     * @param context    Activity context.
     * @param content    Content text.
     * @param resId      Thumb-nail image path of the web page.
     * @param title      Title of the web page.
     * @param url        URL of the web page.
     * @param weiboRegId The wei bo request id for listening process result.
     */
    public void shareWebpage(Activity context, String content, String resId, String title, String url, int weiboRegId) {
        initial();
        Intent intent = new Intent(context, WeiboShareActivity.class);
        intent.putExtra(WeiboShareActivity.CONTENT, content);
        intent.putExtra(WeiboShareActivity.CONTENT_TYPE, WeiboShareActivity.Type.WEB_PAGE);
        intent.putExtra(WeiboShareActivity.TITLE, title);
        intent.putExtra(WeiboShareActivity.URL, url);
        // Any non-empty string here only makes the activity use the application logo as the thumb.
        // The string itself is not sent.
        intent.putExtra(WeiboShareActivity.IMAGE_PATH, resId);
        context.startActivityForResult(intent, weiboRegId);
    }

}
