package com.garronor.doctor.provider.model.view.common.message;

import java.io.Serializable;

/**
 * The JSON content of a text-and-image message (AccountMessageViewModel.getContentObject).
 */
public class MessageTextGraphic implements Serializable {

    private String image;

    public String getImage() {
        return image;
    }
}
