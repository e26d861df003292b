/*
 * Describes a gift as Gson reads it: a type code taken from the JSON key typ, a status, a display
 * Style and a list of Track entries. The class and both nested classes are Serializable. The whole
 * object can therefore go through Java serialization, as long as the list used for track is itself
 * serializable. There are no ORM annotations here.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 礼品
 */
public class Gift implements Serializable{

    /**
     * Maps the JSON key typ onto type; a missing key leaves it null.
     */
    @SerializedName("typ")
    private Integer type;
    private Integer status;
    private Style style;
    /**
     * Null when the JSON has no track entry. getTrack hands out this same list rather than a copy,
     * so changes made through it affect this gift.
     */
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

    /** How a gift is shown: its picture and colours. */
    public static class Style implements Serializable {
        private String image;
        /**
         * Colours are kept as the strings received; nothing here parses or checks them.
         */
        private String color;
        private String background;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getBackground() {
            return background;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        @Override
        public String toString() {
            return "Style{image='" + image + "', color='" + color + "', background='" + background + "'}";
        }
    }

    /** One step of a gift's delivery: what happened and when. */
    public static class Track implements Serializable {
        private String content;
        /**
         * Boxed, so an entry without a time stays null.
         */
        private Long created;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public Long getCreated() {
            return created;
        }

        public void setCreated(Long created) {
            this.created = created;
        }

        @Override
        public String toString() {
            return "Track{content='" + content + "', created=" + created + "}";
        }
    }
}
