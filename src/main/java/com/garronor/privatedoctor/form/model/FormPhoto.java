package com.garronor.privatedoctor.form.model;

import java.io.Serializable;

/**
 * A photo of a form: a local path or the address of an uploaded one.
 */
public class FormPhoto implements Serializable {

    private final String pathOrUrl;

    public FormPhoto(String pathOrUrl) {
        this.pathOrUrl = pathOrUrl;
    }

    public String getPathOrUrl() {
        return pathOrUrl;
    }
}
