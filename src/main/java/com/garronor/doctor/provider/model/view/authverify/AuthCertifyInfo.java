/*
 * Serializable view data for one certification check: a type code, a status code, a message, a
 * tip, a photo array and a flag for whether an invitor exists. Only the invitor flag is set when
 * an object is built; the other fields stay null until their setters run. The getters and setters
 * pass values through unchanged.
 */
package com.garronor.doctor.provider.model.view.authverify;

import java.io.Serializable;
import java.util.Arrays;

public class AuthCertifyInfo implements Serializable{

    private Integer typ;

    private Integer status;

    private String message;
    private String tip;

    private String[] photos;

    private Boolean hasInvitor;

    /**
     * There is no no-argument constructor, so every instance starts with the invitor flag given
     * here and every other field null.
     */
    public AuthCertifyInfo(Boolean hasInvitor){
        this.hasInvitor = hasInvitor;
    }

    public Boolean getHasInvitor() {
        return hasInvitor;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the same array reference that was set, so changing its elements also changes this
     * object.
     */
    public String[] getPhotos() {
        return photos;
    }

    public Integer getStatus() {
        return status;
    }

    public String getTip() {
        return tip;
    }

    public Integer getTyp() {
        return typ;
    }

    public void setHasInvitor(Boolean hasInvitor) {
        this.hasInvitor = hasInvitor;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPhotos(String[] photos) {
        this.photos = photos;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setTyp(Integer typ) {
        this.typ = typ;
    }

    @Override
    public String toString() {
        // The tip field is printed under the key "tips". Arrays.toString prints "null" when no
        // photo array has been set.
        return "AuthCertifyInfo{" +
            "typ=" + typ +
            ", status=" + status +
            ", message='" + message + '\'' +
            ", tips='" + tip + '\'' +
            ", photos=" + Arrays.toString(photos) +
            ", hasInvitor=" + hasInvitor +
            '}';
    }
}
