package com.garronor.privatedoctor.view;

import com.garronor.doctor.provider.Constants;

/**
 * The push services a device token can come from, with the platform number the server knows them
 * by (Constants.PushPlatform).
 */
public enum PushChannel {
    HUAWEI(Constants.PushPlatform.HW_PUSH);

    private final int platform;

    PushChannel(int platform) {
        this.platform = platform;
    }

    public int getPlatform() {
        return platform;
    }
}
