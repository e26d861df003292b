/*
 * Builds the platform list for the share dialog, turns it and the caller's own items into named
 * rows, and keeps the chosen platform and share so the getters can read that platform's title,
 * text and link. startShare must run before startSocialShare or any getter, because they read the
 * fields it sets. Social platforms go back to the view to start the social share; the others hand
 * the share to the view for an in-app screen.
 */
package com.garronor.privatedoctor.activities.common.share;

import android.app.Activity;
import android.content.Context;

import com.garronor.doctor.provider.model.DataShare;
import com.garronor.doctor.provider.model.SharePlatform;
import com.landelin.hippo.ui.Presenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Decides what the share dialog offers (the given platforms, else the share's own, else all that
 * can be shared to here; by priority) and sends the chosen share to a social app or an in-app
 * screen, with the title, text, link and image the share has for that platform.
 */
public class DispatchShareActivityPresenter extends Presenter<DispatchShareActivityViewer> {

    /** A row of the share dialog: a platform, or a caller's own item that is handed back. */
    public static class ShareDialogItem {
        public final SharePlatform sharePlatform;
        public final boolean isCustomItem;
        /**
         * The row's label: a platform's display string, or the custom item's own name.
         */
        final String name;

        ShareDialogItem(SharePlatform sharePlatform, boolean isCustomItem, String name) {
            this.sharePlatform = sharePlatform;
            this.isCustomItem = isCustomItem;
            this.name = name;
        }
    }

    /**
     * Used only when neither a platform array nor the share's own list is given; they are listed
     * in this order before sorting.
     */
    private static final SharePlatform[] DEFAULT_PLATFORMS = {SharePlatform.WECHAT, SharePlatform.WECHAT_TIMELINE,
            SharePlatform.WEIBO, SharePlatform.QQ_FRIEND, SharePlatform.PATIENT, SharePlatform.FRIEND};

    private DataShare dataShare;
    private SharePlatform platform;

    public DispatchShareActivityPresenter(DispatchShareActivityViewer viewer) {
        super(viewer);
    }

    public List<SharePlatform> getSharePlatformList(DataShare dataShare, SharePlatform[] platforms) {
        List<SharePlatform> list = new ArrayList<>();
        // A non-null array wins even when it is empty, which gives an empty list. The share's own
        // list is used only when no array is given, and the defaults only when the share or its
        // list is null as well.
        if (platforms != null) {
            for (SharePlatform platform : platforms) {
                // Nulls and repeats are dropped and the first occurrence is kept; e.g. {QQ_FRIEND,
                // null, QQ_FRIEND} gives [QQ_FRIEND].
                if (platform != null && !list.contains(platform)) {
                    list.add(platform);
                }
            }
        } else if (dataShare != null && dataShare.getPlatforms() != null) {
            for (int ordinal : dataShare.getPlatforms()) {
                // The share stores platforms as ordinals; any outside 0..values().length-1 is
                // skipped and repeats are dropped.
                if (ordinal >= 0 && ordinal < SharePlatform.values().length && !list.contains(SharePlatform.values()[ordinal])) {
                    list.add(SharePlatform.values()[ordinal]);
                }
            }
        } else {
            Collections.addAll(list, DEFAULT_PLATFORMS);
        }
        // Sorts with the highest priority first. The sort is stable, so equal priorities keep the
        // order gathered above; e.g. priorities 1, 3, 3 put the two 3s first in their original
        // order.
        Collections.sort(list, new Comparator<SharePlatform>() {
            @Override
            public int compare(SharePlatform a, SharePlatform b) {
                return b.getPriority() - a.getPriority();
            }
        });
        return list;
    }

    public List<ShareDialogItem> getShareDialogItemList(Context context, List<SharePlatform> platforms,
                                                        List<CustomizeShareItem> customItems) {
        List<ShareDialogItem> items = new ArrayList<>();
        for (SharePlatform platform : platforms) {
            // Platform rows come first and custom items after them, each in list order.
            // customItems must not be null, since it is iterated directly.
            items.add(new ShareDialogItem(platform, false, context.getString(platform.getDisplayResId())));
        }
        for (CustomizeShareItem item : customItems) {
            if (item != null) {
                // Null custom items are skipped, so they take no row.
                items.add(new ShareDialogItem(item.getSharePlatform(), true, item.getName()));
            }
        }
        return items;
    }

    public List<String> getShareItemNameList(List<ShareDialogItem> items) {
        List<String> names = new ArrayList<>();
        for (ShareDialogItem item : items) {
            // Names come out in the same order as the items, so a grid position indexes back into
            // the item list.
            names.add(item.name);
        }
        return names;
    }

    public void startShare(Activity activity, SharePlatform platform, DataShare dataShare, int requestCode) {
        this.platform = platform;
        // A null share becomes an empty DataShare so the getters have something to read; shareTo
        // is told the platform before the view is called.
        this.dataShare = dataShare == null ? new DataShare() : dataShare;
        this.dataShare.shareTo(platform);
        // The four social platforms go to shareSocial with the request code; every other platform,
        // such as PATIENT or FRIEND, goes in-app with the share.
        switch (platform) {
            case WECHAT:
            case WECHAT_TIMELINE:
            case QQ_FRIEND:
            case WEIBO:
                getView().shareSocial(platform, requestCode);
                break;
            default:
                getView().shareWithinApp(platform, this.dataShare);
                break;
        }
    }

    public void startSocialShare(Activity activity, SocialSDKShareCreator.Platform social, int requestCode) {
        // The title, text and link come from the platform that startShare kept, while the image is
        // the same for every platform.
        SocialSDKShareCreator.share(activity, social, getShareTitle(), getShareContent(), getShareLink(),
                getImageUrl(), requestCode);
    }

    public String getShareTitle() {
        // Per-platform values are keyed by the platform's ordinal, the same numbering that the
        // share's platform list uses.
        return dataShare.getTitleByPlatform(platform.ordinal());
    }

    public String getShareContent() {
        return dataShare.getDescByPlatform(platform.ordinal());
    }

    public String getShareLink() {
        return dataShare.getLinkByPlatform(platform.ordinal());
    }

    public String getImageUrl() {
        return dataShare.getImgUrl();
    }
}
