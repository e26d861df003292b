package com.garronor.doctor.provider.model.view.secret;

import java.io.Serializable;

/**
 * One picture of a secret-circle post, an element of the JSON list in SecretNotice.images.
 */
public class SecretImages implements Serializable {

    private String picUrl;

    public SecretImages() {
    }

    public SecretImages(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
