/*
 * Serializable holder for an image's URL, size, original-or-thumbnail flag, and width and height.
 * The getters turn a missing size or flag into a default.
 */
package com.garronor.doctor.provider.model.common;

import java.io.Serializable;

/**
 * 图片信息，包括图片URL，图片大小，是否原图
 */
public class ImageInfo implements Serializable {

    /**
     * 图片URL
     */
    private String picUrl;

    /**
     * 图片尺寸
     */
    private Long size;

    /**
     * 图片原/缩略图，TRUE：原图，FALSE：缩略图
     */
    private Boolean original;

    /**
     * Width and height are primitives, so an unset value reads as 0.
     */
    private int w;
    private int h;

    public ImageInfo() {}

    public ImageInfo(String picUrl, Long size, Boolean original, int w, int h) {
        this.picUrl = picUrl;
        this.size = size;
        this.original = original;
        this.w = w;
        this.h = h;
    }

    public int getH() {
        return h;
    }

    /**
     * A null flag reads as false, so this getter never returns null.
     */
    public Boolean getOriginal() {
        return null != original && original;
    }

    public String getPicUrl() {
        return picUrl;
    }

    /**
     * A null size reads as 0. The other branch unboxes size only when it is non-null, so no
     * exception is thrown.
     */
    public Long getSize() {
        return null == size ? 0 : size;
    }

    public int getW() {
        return w;
    }

    public void setH(int h) {
        this.h = h;
    }

    public void setOriginal(Boolean original) {
        this.original = original;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public void setW(int w) {
        this.w = w;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so a missing size or flag shows as null here, even though the
        // getters report 0 and false.
        return "ImageInfo{" +
                "picUrl='" + picUrl + '\'' +
                ", size=" + size +
                ", original=" + original +
                ", w=" + w +
                ", h=" + h +
                '}';
    }
}
