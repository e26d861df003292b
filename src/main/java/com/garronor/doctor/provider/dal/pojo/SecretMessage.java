/*
 * Maps a secret-feed item to the secret_message table, built either empty or from a SecretNotice.
 * The images column holds a JSON array, and getContentImageUrl parses it with the shared Gson
 * instance to return the first picture URL, or "" when there is none. Other fields are nullable
 * wrappers, and their getters return them unchanged.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.blueware.agent.android.instrumentation.GsonInstrumentation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.garronor.doctor.provider.model.view.secret.SecretImages;
import com.garronor.doctor.provider.model.view.secret.SecretNotice;
import com.wangjie.androidbucket.utils.ABTextUtil;
import com.landelin.hippo.utils.io.json.GsonHelper;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

@DatabaseTable(tableName = SecretMessage.TABLE_NAME)
public class SecretMessage implements Serializable{

    public static final String TABLE_NAME = "secret_message";

    public static final String FIELD_ID = "id";

    /**
     * The row's own generated, indexed key; the notice's id is kept separately in secretId.
     */
    @DatabaseField(columnName = FIELD_ID,generatedId = true,index = true)
    private Long id;
    /**
     * 消息类型
     */
    @DatabaseField
    private Integer messageType;
    /**
     * 显示内容
     */
    @DatabaseField
    private String content;
    /**
     * 打开url
     */
    @DatabaseField
    private String messgaeUrl;
    /**
     * 所有赞
     */
    @DatabaseField
    private Long likeCount;
    /**
     * 所有评论数
     */
    @DatabaseField
    private Long replyCount;
    /**
     * 内容图片url
     */
    @DatabaseField
    private String images;
    /**
     * 实际篇章id
     */
    @DatabaseField
    private Long secretId;
    /**
     * 是否为热门
     */
    @DatabaseField
    private Boolean isHot;
    /**
     * 是否为登录客户端原创者
     */
    @DatabaseField
    private Boolean isMine;

    /**
     * 是否为好友
     */
    @DatabaseField
    private Boolean isFriend;

    /**
     * 发布的地址
     */
    @DatabaseField
    private String province;

    /**
     *  创建时间
     */
    @DatabaseField
    private Long created;

    /**
     * Filled by the SecretNotice constructor, whereas replyCount and likeCount are set only
     * through their setters.
     */
    @DatabaseField
    private Long commentCount;

    public SecretMessage(){

    }

    /**
     * Copies nine fields from the notice and dereferences it directly, so a null argument throws
     * NullPointerException. messageType, messgaeUrl, likeCount, replyCount and id stay null, and
     * the notice's id goes into secretId.
     */
    public SecretMessage(SecretNotice secretNotice){
        this.content = secretNotice.getContent();
        this.images = secretNotice.getImages();
        this.secretId = secretNotice.getId();
        this.isHot = secretNotice.isHot();
        this.isMine = secretNotice.isMine();
        this.isFriend = secretNotice.isFriend();
        this.province = secretNotice.getProvince();
        this.created = secretNotice.getCreated();
        this.commentCount = secretNotice.getCommentCount();
    }

    public Long getCommentCount() {
        return commentCount;
    }

    /**
     * Get the 'content' value.
     *
     */
    public String getContent() {
        return content;
    }

    /**
     * 获取内容图片url
     * @return 图片url
     */
    @SuppressWarnings("unchecked")
    public String getContentImageUrl(){
        // A null or empty images string returns "" without parsing.
        String json = this.images;
        if (json == null || json.length() <= 0){
            return "";
        }

        Gson gson = GsonHelper.getGsonInstance();

        // The anonymous TypeToken subclass keeps the generic type List<SecretImages> available to
        // Gson at runtime.
        Type type = new TypeToken<List<SecretImages>>() { }.getType();
        Object result;
        // gson is declared as Gson, so this test is false only when gson is null; for a non-null
        // instance, parsing goes through GsonInstrumentation.fromJson with the same json and type.
        if (!(gson instanceof Gson)) {
            result = gson.fromJson(json, type);
        } else {
            result = GsonInstrumentation.fromJson((Gson) gson, json, type);
        }
        // Unchecked cast of the parsed result, which the @SuppressWarnings on this method covers.
        List<SecretImages> list = (List<SecretImages>) result;

        // Returns "" when ABTextUtil.isEmpty reports the parsed list as empty, so get(0) below is
        // not called on it.
        if (ABTextUtil.isEmpty(list)){
            return "";
        }
        // Only the first entry is used; a JSON array of three images yields the picUrl of the
        // first.
        SecretImages secretImages = list.get(0);

        return secretImages.getPicUrl();
    }

    /**
     * Get the 'created' value.
     *
     */
    public Long getCreated() {
        return created;
    }

    /**
     * Get the 'id' value.
     *
     */
    public Long getId() {
        return id;
    }

    public Boolean getIsFriend() {
        return this.isFriend;
    }

    public Boolean getIsHot() {
        return this.isHot;
    }

    public Boolean getIsMine() {
        return this.isMine;
    }

    /**
     * Get the 'likeCount' value.
     *
     */
    public Long getLikeCount() {
        return likeCount;
    }

    /**
     * Get the 'messageType' value.
     *
     */
    public Integer getMessageType() {
        return messageType;
    }

    /**
     * Get the 'messgaeUrl' value.
     *
     */
    public String getMessgaeUrl() {
        return messgaeUrl;
    }

    /**
     * Get the 'province' value.
     *
     */
    public String getProvince() {
        return province;
    }

    /**
     * Get the 'replyCount' value.
     *
     */
    public Long getReplyCount() {
        return this.replyCount;
    }

    /**
     * Get the 'secretId' value.
     *
     */
    public Long getSecretId() {
        return secretId;
    }

    public void setCommentCount(Long commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * Set the 'content' value.
     *
     * @param content the new value
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Set the 'created' value.
     *
     * @param created the new value
     */
    public void setCreated(Long created) {
        this.created = created;
    }

    /**
     * Set the 'id' value.
     *
     * @param id the new value
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Stores the string unchanged; getContentImageUrl expects it to be a JSON array of
     * SecretImages, and malformed JSON makes Gson throw when it is parsed.
     */
    public void setImages(String image) {
        this.images = image;
    }

    public void setIsFriend(Boolean isfriend) {
        this.isFriend = isfriend;
    }

    public void setIsHot(Boolean isHot) {
        this.isHot = isHot;
    }

    public void setIsMine(Boolean isMine) {
        this.isMine = isMine;
    }

    /**
     * Set the 'likeCount' value.
     *
     * @param likeCount the new value
     */
    public void setLikeCount(Long likeCount) {
        this.likeCount = likeCount;
    }

    /**
     * Set the 'messageType' value.
     *
     * @param messageType the new value
     */
    public void setMessageType(Integer messageType) {
        this.messageType = messageType;
    }

    /**
     * Set the 'messgaeUrl' value.
     *
     * @param messgaeUrl the new value
     */
    public void setMessgaeUrl(String messgaeUrl) {
        this.messgaeUrl = messgaeUrl;
    }

    /**
     * Set the 'province' value.
     *
     * @param province the new value
     */
    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * Set the 'replyCount' value.
     *
     * @param replyCount the new value
     */
    public void setReplyCount(Long replyCount) {
        this.replyCount = replyCount;
    }

    public void setSecretId(Long secretId) {
        this.secretId = secretId;
    }

    /**
     * Labels the raw images JSON as contentImageUrl rather than the parsed URL, and leaves out
     * commentCount.
     */
    @Override
    public String toString() {
        return "SecretMessage{" +
                "id=" + id +
                ", messageType=" + messageType +
                ", content='" + content + '\'' +
                ", messgaeUrl='" + messgaeUrl + '\'' +
                ", likeCount=" + likeCount +
                ", replyCount=" + replyCount +
                ", contentImageUrl='" + images + '\'' +
                ", secretId=" + secretId +
                ", isHot=" + isHot +
                ", isMine=" + isMine +
                ", isFriend=" + isFriend +
                ", province='" + province + '\'' +
                ", created=" + created +
                '}';
    }
}
