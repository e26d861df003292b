/*
 * Picks a route by platform. QQ opens the QQ share screen for a result with a web-page share.
 * Weibo sets up the share helper with the app's key, name and logo and then shares a web page.
 * Every other value, which means both WeChat ones, opens the system chooser. Each route is given
 * the request code.
 */
package com.garronor.privatedoctor.activities.common.share;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.landelin.hippo.R;

/**
 * Starts a share in a social app: QQ and Weibo through their SDK screens, WeChat (whose SDK the
 * app does not hold) through the system's share sheet with the title and link as text.
 */
public class SocialSDKShareCreator {

    public enum Platform {
        WECHAT, WECHAT_TIMELINE, QQ, WEIBO
    }

    public static void share(Activity activity, Platform platform, String title, String content, String link,
                             String imageUrl, int requestCode) {
        switch (platform) {
            case QQ:
                activity.startActivityForResult(new Intent(activity, QQShareActivity.class)
                        .putExtra(QQShareActivity.TITLE, title)
                        .putExtra(QQShareActivity.SUMMARY, content)
                        .putExtra(QQShareActivity.URL, link)
                        .putExtra(QQShareActivity.IMAGE_URL, imageUrl)
                        .putExtra(QQShareActivity.CONTENT_TYPE, QQShareActivity.Type.WEBPAGE), requestCode);
                break;
            case WEIBO:
                // The helper is set up on every Weibo share, just before shareWebpage, so no
                // earlier setup is needed.
                WeiboShareUtil.Instance.init(activity.getString(R.string.weibo_app_key),
                        activity.getString(R.string.app_name), R.drawable.ic_share_logo);
                // Content is passed first and the title after the logo id, as the helper's
                // argument order requires.
                WeiboShareUtil.Instance.shareWebpage(activity, content, WeiboShareUtil.Instance.LOGO_RESOURCE_ID,
                        title, link, requestCode);
                break;
            default:
                // The text is the title alone when the link is null or empty, else the title, a
                // space and the link; e.g. "Tips" and a link L give "Tips L". The chooser's
                // heading is the title too.
                Intent send = new Intent(Intent.ACTION_SEND)
                        .setType("text/plain")
                        .putExtra(Intent.EXTRA_SUBJECT, title)
                        .putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(link) ? title : title + " " + link);
                activity.startActivityForResult(Intent.createChooser(send, title), requestCode);
                break;
        }
    }
}
