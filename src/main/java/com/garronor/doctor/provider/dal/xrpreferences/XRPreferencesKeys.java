/*
 * Names the integer keys stored in the unique _key column of xr_preferences, so each constant must
 * stay distinct or two settings would share one row; comments above most constants give the stored
 * value type.
 */
package com.garronor.doctor.provider.dal.xrpreferences;

public interface XRPreferencesKeys {

    int KEY_XXXX = 1;
    /**
     * int
     */
    int KEY_SCREEN_MESSAGE_NOTIFY = 2;

    /**
     * int
     */
    int KEY_ENABLE_ANDFIX = 24;

    /**
     * int
     */
    int KEY_START_FAILED_COUNT = 25;

    /**
     * String
     */
    int KEY_JS_BRIDGE = 22;

    /**String 手机外网ip*/
    int KEY_EXTERNAL_IP = 27;

    /**
     * int，输入面板的默认高度
     */
    int KEY_INPUT_HEIGHT = 28;

    /**
     * 选项
     */
    int KEY_OPTIONS = 29;
}
