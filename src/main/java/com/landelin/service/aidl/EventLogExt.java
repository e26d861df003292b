/*
 * Holds the fields of one event-log entry and converts them to and from a Parcel. writeToParcel
 * writes all thirteen fields in one fixed order, and the Parcel constructor, called through
 * CREATOR on the receiving side, reads them back in that same order. A Parcel carries no field
 * names, so the two lists must stay in step. Plain getters and setters give access to each field.
 */
package com.landelin.service.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Extra data of an event log entry (push received / opened / clicked, or a network request's
 * outcome). It crosses the process boundary through ILogCallback as a Parcelable and is written
 * into the log as JSON by Gson.
 */
public class EventLogExt implements Parcelable, Serializable {
    /**
     * Top to bottom, these fields set the order used by both writeToParcel and the Parcel
     * constructor. A new field has to be added at the same position in both.
     */
    private boolean received;
    private boolean opened;
    private boolean clicked;
    private String deviceId;
    private int nw;
    private String url;
    private int method;
    private int state;
    private String ip;
    private String response;
    private String message;
    private boolean isWss;
    private boolean isDns;

    public EventLogExt() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote. Reading one field out of place shifts every
     * later read; for example, swapping nw and url would read an int where a string is expected.
     * Booleans come back from single bytes, with non-zero meaning true.
     */
    protected EventLogExt(Parcel in) {
        received = in.readByte() != 0;
        opened = in.readByte() != 0;
        clicked = in.readByte() != 0;
        deviceId = in.readString();
        nw = in.readInt();
        url = in.readString();
        method = in.readInt();
        state = in.readInt();
        ip = in.readString();
        response = in.readString();
        message = in.readString();
        isWss = in.readByte() != 0;
        isDns = in.readByte() != 0;
    }

    /**
     * Each boolean goes out as one byte, 1 or 0. Strings may be null, since writeString records a
     * null marker. flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (received ? 1 : 0));
        dest.writeByte((byte) (opened ? 1 : 0));
        dest.writeByte((byte) (clicked ? 1 : 0));
        dest.writeString(deviceId);
        dest.writeInt(nw);
        dest.writeString(url);
        dest.writeInt(method);
        dest.writeInt(state);
        dest.writeString(ip);
        dest.writeString(response);
        dest.writeString(message);
        dest.writeByte((byte) (isWss ? 1 : 0));
        dest.writeByte((byte) (isDns ? 1 : 0));
    }

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this static CREATOR. The Parcel constructor does the reading, and newArray
     * makes arrays for typed array reads.
     */
    public static final Creator<EventLogExt> CREATOR = new Creator<EventLogExt>() {
        @Override
        public EventLogExt createFromParcel(Parcel in) {
            return new EventLogExt(in);
        }

        @Override
        public EventLogExt[] newArray(int size) {
            return new EventLogExt[size];
        }
    };

    public boolean isReceived() {
        return received;
    }

    public void setReceived(boolean received) {
        this.received = received;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getNw() {
        return nw;
    }

    public void setNw(int nw) {
        this.nw = nw;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getMethod() {
        return method;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isWss() {
        return isWss;
    }

    public void setIsWss(boolean isWss) {
        this.isWss = isWss;
    }

    public boolean isDns() {
        return isDns;
    }

    public void setIsDns(boolean isDns) {
        this.isDns = isDns;
    }

    /**
     * Puts every field on one line for logging, with string fields quoted. A null string shows as
     * 'null'.
     */
    @Override
    public String toString() {
        return "EventLogExt{"
                + "received=" + received
                + ", opened=" + opened
                + ", clicked=" + clicked
                + ", deviceId='" + deviceId + "'"
                + ", nw=" + nw
                + ", url='" + url + "'"
                + ", method=" + method
                + ", state=" + state
                + ", ip='" + ip + "'"
                + ", response='" + response + "'"
                + ", message='" + message + "'"
                + ", isWss=" + isWss
                + ", isDns=" + isDns
                + "}";
    }
}
