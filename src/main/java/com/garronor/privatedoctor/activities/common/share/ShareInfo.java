/*
 * Holds what a share needs: the content, the platforms to offer, extra custom items and the
 * current activity. It is Serializable, but the activity is transient, so a deserialized copy has
 * a null activity until setActivity is called again.
 */
package com.garronor.privatedoctor.activities.common.share;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.garronor.doctor.provider.model.DataShare;
import com.garronor.doctor.provider.model.SharePlatform;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 分享信息
 */
public class ShareInfo implements Serializable {

    private transient Activity activity;  //当前activity
    private DataShare dataShare;
    private SharePlatform[] sharePlatforms;
    private CustomizeShareItem[] customizeShareItems;

    public ShareInfo(@NonNull Activity activity, @NonNull DataShare dataShare, SharePlatform[] sharePlatforms, CustomizeShareItem[] customizeShareItems) {
        this.activity = activity;
        this.dataShare = dataShare;
        this.sharePlatforms = sharePlatforms;
        this.customizeShareItems = customizeShareItems;
    }

    public Activity getActivity() {
        return activity;
    }

    public CustomizeShareItem[] getCustomizeShareItems() {
        return customizeShareItems;
    }

    public DataShare getDataShare() {
        return dataShare;
    }

    public SharePlatform[] getSharePlatforms() {
        return sharePlatforms;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setCustomizeShareItems(CustomizeShareItem[] customizeShareItems) {
        this.customizeShareItems = customizeShareItems;
    }

    public void setDataShare(DataShare dataShare) {
        this.dataShare = dataShare;
    }

    public void setSharePlatforms(SharePlatform[] sharePlatforms) {
        this.sharePlatforms = sharePlatforms;
    }

    @Override
    public String toString() {
        // Arrays.toString prints "null" for a missing array, so this works with either array
        // unset.
        return "ShareInfo{" +
                "activity=" + activity +
                ", dataShare=" + dataShare +
                ", sharePlatforms=" + Arrays.toString(sharePlatforms) +
                ", customizeShareItems=" + Arrays.toString(customizeShareItems) +
                '}';
    }
}
