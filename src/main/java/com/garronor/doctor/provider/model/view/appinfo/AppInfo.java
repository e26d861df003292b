/*
 * Holds device and app details. Every string getter substitutes UNKNOWN for a null field, so
 * callers never get a null string, while getNw returns the raw Integer, which stays null until
 * setNw is called.
 */
package com.garronor.doctor.provider.model.view.appinfo;

import java.io.Serializable;

public class AppInfo implements Serializable {

    public static final String UNKNOWN = "Unknown";

    /**
     * 设备唯一识别码
     */
    private String deviceId;

    /**
     * 应用版本号
     */
    private String appver;

    /**
     * 系统类型
     */
    private String os;

    /**
     * 系统版本号
     */
    private String osver;

    /**
     * 机型
     */
    private String model;

    /**
     * 网络类型
     */
    private Integer nw;

    /**
     * 渠道
     */
    private String channel;

    public String getAppver() {
        return appver != null ? appver : UNKNOWN;
    }

    public String getChannel() {
        return channel != null ? channel : UNKNOWN;
    }

    public String getDeviceId() {
        return deviceId != null ? deviceId : UNKNOWN;
    }

    public String getModel() {
        return model != null ? model : UNKNOWN;
    }

    /**
     * Unlike the string getters this has no fallback, so unboxing the result before setNw is
     * called throws a NullPointerException.
     */
    public Integer getNw() {
        return nw;
    }

    public String getOs() {
        return os != null ? os : UNKNOWN;
    }

    public String getOsver() {
        return osver != null ? osver : UNKNOWN;
    }

    public void setAppver(String appver) {
        this.appver = appver;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setModel(String model) {
        this.model = model;
    }

    /**
     * Takes a primitive int, so once set the network type can no longer be cleared back to null.
     */
    public void setNw(int nw) {
        this.nw = nw;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOsver(String osver) {
        this.osver = osver;
    }

    /**
     * Prints the raw fields, so unset values show as null here rather than as UNKNOWN.
     */
    @Override
    public String toString() {
        return "AppInfo{" +
                "deviceId='" + deviceId + '\'' +
                ", appver='" + appver + '\'' +
                ", os='" + os + '\'' +
                ", osver='" + osver + '\'' +
                ", model='" + model + '\'' +
                ", nw=" + nw +
                ", channel='" + channel + '\'' +
                '}';
    }
}
