package com.garronor.privatedoctor.photo;

import java.io.Serializable;

/**
 * A picked picture: its file path.
 */
public class PhotoData implements Serializable {

    private final String path;

    public PhotoData(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
