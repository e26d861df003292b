/*
 * Holds one secret-circle post's fields, filled from the server reply or through the setters. The
 * id, time and count getters turn a missing value into 0, and the three flag getters turn it into
 * false. Content, images and province come back exactly as stored. The setters accept null, and a
 * null set this way reads back as 0 or false through the getters above.
 */
package com.garronor.doctor.provider.model.view.secret;

import java.io.Serializable;

/**
 * A secret-circle post as the server sends it. images holds the post's pictures as a JSON list of
 * SecretImages. The getters never return null, so callers may unbox them.
 */
public class SecretNotice implements Serializable {

    private Long id;
    private String content;
    private String images;
    private Boolean isHot;
    private Boolean isMine;
    private Boolean isFriend;
    private String province;
    private Long created;
    private Long commentCount;

    public SecretNotice() {
    }

    public Long getId() {
        // A post whose JSON has no id reads as id 0.
        return id == null ? 0L : id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public Boolean isHot() {
        // isHot, isMine and isFriend each return true only when the stored value is true; null and
        // false both give false.
        return isHot != null && isHot;
    }

    public void setHot(Boolean hot) {
        isHot = hot;
    }

    public Boolean isMine() {
        return isMine != null && isMine;
    }

    public void setMine(Boolean mine) {
        isMine = mine;
    }

    public Boolean isFriend() {
        return isFriend != null && isFriend;
    }

    public void setFriend(Boolean friend) {
        isFriend = friend;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public Long getCreated() {
        // created and commentCount follow the same rule: a post whose reply has no comment count
        // shows 0 comments.
        return created == null ? 0L : created;
    }

    public void setCreated(Long created) {
        this.created = created;
    }

    public Long getCommentCount() {
        return commentCount == null ? 0L : commentCount;
    }

    public void setCommentCount(Long commentCount) {
        this.commentCount = commentCount;
    }
}
