/*
 * Carries upgrade details read from JSON by Gson, with each field bound to its key through
 * SerializedName; the class only holds and exposes the values and checks none of them.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 升级信息类
 */
public class UpdateInfo implements Serializable {
    @SerializedName("version")
    private String version;
    @SerializedName("url")
    private String url;
    /**
     * Primitive, so it stays false when the key is absent or null.
     */
    @SerializedName("force")
    private boolean  force;
    @SerializedName("md5")
    private String md5;

    /**
     * Bound to the JSON key desc; setDesc writes this field, and md5 has no setter.
     */
    @SerializedName("desc")
    private List<String> descs;

    public List<String> getDescs() {
        return descs;
    }

    public String getMd5() {
        return md5;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public boolean isForce() {
        return force;
    }

    public void setDesc(List<String> desces) {
        descs = desces;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "UpdateInfo{" +
                "version='" + version + '\'' +
                ", url='" + url + '\'' +
                ", force=" + force +
                ", md5='" + md5 + '\'' +
                ", descs=" + descs +
                '}';
    }
}
