package com.garronor.privatedoctor.activities.common.share;

import com.garronor.doctor.provider.model.SharePlatform;

import java.io.Serializable;

/**
 * Customize share item, we can define out name for it. If we define platform through {@Link com.garronor.doctor.provider.model.SharePlatform}. {@Link DispatchShareActivity} will not
 * handle the intent. It will just return it.
 */
public class CustomizeShareItem implements Serializable {

    /**
     * Instances are put into intent extras as an array, so every field must stay serializable for
     * the array to come back whole.
     */
    private String name;

    private SharePlatform sharePlatform;

    /**
     * Neither argument is checked; a null name or platform is stored as given.
     */
    public CustomizeShareItem(String name, SharePlatform sharePlatform) {
        this.name = name;
        this.sharePlatform = sharePlatform;
    }

    public String getName() {
        return name;
    }

    public SharePlatform getSharePlatform() {
        return sharePlatform;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSharePlatform(SharePlatform sharePlatform) {
        this.sharePlatform = sharePlatform;
    }

}
