/*
 * Carries the parameters of one share request: a default title, description and link, optional
 * per-platform overrides in TreeMaps keyed by platform number, image URLs, a callback name and
 * free-form extras. The ByPlatform getters look up the override first and fall back to the
 * default. shareTo records the chosen SharePlatform so that getCallback can build a call string
 * reporting it.
 */
package com.garronor.doctor.provider.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.landelin.hippo.utils.log.Logger;
import com.landelin.utils.ServerConfig;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

public class DataShare implements Serializable{

    private static final String TAG = DataShare.class.getSimpleName();

    private String callback;

    private int[] platforms;

    /**
     * 分享的内容
     */
    private String link;

    /**
     * 分享图片的url
     */
    @SerializedName("img_url")
    private String imgUrl;

    /**
     * 默认的标题
     */
    private String title;

    /**
     * 分享到不同平台上时显示的标题，优先级高于{@code title}
     */
    private TreeMap<Integer, String> titles;

    private String desc;

    /**
     * 分享到不同平台上时显示的描述，优先级高于{@code desc}
     */
    private TreeMap<Integer, String> descs;


    /**
     * 分享到不同平台时不同的链接，优先级高于{@code link}
     */
    private TreeMap<Integer, String> links;

    /**
     * 图片的url列表
     */
    private List<String> images;

    private SharePlatform sharedTo;

    private String platform;

    /**
     * Created eagerly, so putExtra and getExtra work without any setup; keys are compared with
     * equals and hashCode.
     */
    private HashMap<Object, Object> params = new HashMap<Object, Object>();

    public String getCallback() {
        if(callback == null){
            return null;
        }

        if(sharedTo != null){
            // Builds a script-style call on the callback name; for example, callback "cb" after
            // shareTo(WECHAT_TIMELINE) gives "cb({ success: true, shareTo: 'wechat_timeline' })".
            // The enum constant name is lowercased rather than its alias, so QQ_FRIEND reports
            // 'qq_friend'.
            return callback + String.format("({ success: true, shareTo: '%s' })", sharedTo.name().toLowerCase());
        }else {
            return callback + "({success:true})";
        }
    }

    public String getDesc() {
        return desc;
    }

    public String getDescByPlatform(int platform){
        String resultDesc = null;
        if(descs != null){
            resultDesc = descs.get(platform);
        }
        // A null or empty override falls back to desc, and a missing desc yields an empty string,
        // so the result is never null.
        if(!TextUtils.isEmpty(resultDesc)){
            return resultDesc;
        }
        return getDesc()==null?"":getDesc();
    }

    public Object getExtra(Object key){
        return params.get(key);
    }

    public List<String> getImages() {
        return images;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLink() {
        // The raw link is passed through ServerConfig.resolveLink, and the result is logged before
        // it is returned.
        String linked = ServerConfig.resolveLink(link);
        Logger.d(TAG, "linked: " + linked);
        return linked;
    }

    public String getLinkByPlatform(int platform){
        String link = links == null ? null : links.get(platform);
        // Unlike titles and descs, only a null entry falls back to the default link; an empty
        // string from links is used as it is.
        if(link == null){
            link = this.link;
        }
        return ServerConfig.resolveLink(link);
    }

    public String getPlatform() {
        return platform;
    }

    public int[] getPlatforms() {
        return platforms;
    }

    public SharePlatform getSharedTo() {
        return sharedTo;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleByPlatform(int platform){
        String resultTitle = null;
        if(titles != null){
            resultTitle = titles.get(platform);
        }
        // Uses the same fallback as getDescByPlatform; for example, titles {9: ""} with title "A"
        // gives "A" for platform 9.
        if(!TextUtils.isEmpty(resultTitle)){
            return resultTitle;
        }
        return getTitle()==null?"":getTitle();
    }

    public void putExtra(Object key, Object value){
        params.put(key, value);
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDescs(TreeMap<Integer, String> descs) {
        this.descs = descs;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLinks(TreeMap<Integer, String> links) {
        this.links = links;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPlatforms(int[] platforms) {
        this.platforms = platforms;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitles(TreeMap<Integer, String> titles) {
        this.titles = titles;
    }

    public void shareTo(SharePlatform platform){
        // Must be called before getCallback for the result to name the platform; until then the
        // callback reports only success.
        this.sharedTo = platform;
    }

    @Override
    public String toString() {
        // Lists every field except platform and TAG.
        return "DataShare{" +
                "callback='" + callback + '\'' +
                ", platforms=" + Arrays.toString(platforms) +
                ", link='" + link + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", title='" + title + '\'' +
                ", titles=" + titles +
                ", desc='" + desc + '\'' +
                ", descs=" + descs +
                ", links=" + links +
                ", images=" + images +
                ", sharedTo=" + sharedTo +
                ", params=" + params +
                '}';
    }
}
