package com.garronor.doctor.provider.model.view.common.message;

import java.io.Serializable;

/**
 * Content of an article message, stored as JSON in the message's content: a title, a summary, the
 * page it links to, its picture (a URL, or a drawable resource for local cards) and its source.
 */
public class MessageArticle implements Serializable {

    private String title;
    private String summary;
    private String url;
    private String image;
    private int imageRes;
    private String from;

    public MessageArticle() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    @Override
    public String toString() {
        return "MessageArticle{title='" + title + "', summary='" + summary + "', url='" + url
                + "', image='" + image + "', imageRes=" + imageRes + ", from='" + from + "'}";
    }
}
