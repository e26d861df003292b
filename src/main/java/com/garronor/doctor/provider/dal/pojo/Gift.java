package com.garronor.doctor.provider.dal.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 礼品
 */
public class Gift implements Serializable{

    /**
     * Mapped from the JSON key typ. The class carries no ORMLite annotations.
     */
    @SerializedName("typ")
    private Integer type;
    /**
     * Fields are boxed, so keys missing from the JSON stay null rather than becoming 0.
     */
    private Integer status;
    private Style style;
    private List<Track> track;

    /**
     * getter
     * */
    public Integer getStatus() {
        return status;
    }

    public Style getStyle() {
        return style;
    }

    public List<Track> getTrack() {
        return track;
    }

    public Integer getType() {
        return type;
    }

    /**
     * setter
     * */
    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    public void setTrack(List<Track> track) {
        this.track = track;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "Gift{" +
                "type=" + type +
                ", status=" + status +
                ", style=" + style +
                ", track=" + track +
                '}';
    }
}
