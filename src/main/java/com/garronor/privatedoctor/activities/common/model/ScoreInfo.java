package com.garronor.privatedoctor.activities.common.model;

/**
 * Points the doctor just earned, as the server's "scores" push gives them: the score, and a
 * picture, page and button text for the overlay.
 */
public class ScoreInfo {

    private String button;
    private String picUrl;
    private String url;
    private String score;

    public void setButton(String button) {
        this.button = button;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    @Override
    public String toString() {
        return "ScoreInfo{score=" + score + ", url=" + url + ", pic=" + picUrl + ", button=" + button + "}";
    }
}
