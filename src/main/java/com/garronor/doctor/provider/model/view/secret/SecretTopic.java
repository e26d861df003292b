/*
 * Serializable topic with type tag 0, built empty or filled from a SecretMessage or SecretNotice.
 * Counts, flags and the creation time are boxed so unset values stay null, and their getters turn
 * null into 0 or false, while getContent turns null into an empty string; toString prints the raw
 * fields, so it can show null where a getter shows a default. isPicked matches topics by id.
 */
package com.garronor.doctor.provider.model.view.secret;

import com.garronor.doctor.provider.dal.pojo.SecretMessage;
import com.garronor.doctor.provider.model.common.ImageInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class SecretTopic extends BaseSecretTopic implements Serializable {
  private long id; // 健康贴ID
  private String content; // 内容
  private String images; // 图片信息
  private Boolean isHot; // 是不是热帖
  private Boolean isTop; // 是不是置顶
  private Boolean isMine; // 是不是自己的
  private Boolean isFriend; // 好友关系
  private String province; // 省份
  private Long commentCount; // 评论数量
  private Long likeCount; // 喜欢的数量
  private Boolean isLike; // 当前用户是不是喜欢
  private String url; // 分享帖子的地址
  private Long created;
  private ArrayList<ImageInfo> imageInfos; // 图片详情

  /**
   * Sets the type tag to 0; both copying constructors call this first, so they carry the same tag.
   */
  public SecretTopic() {
    setType(0);
  }

  /**
   * Copies id, text, flags, province, time, share url and comment count from the message; likes
   * and the top flag stay unset and read as 0 or false, and images stay null.
   */
  public SecretTopic(SecretMessage message) {
    this();
    setId(message.getSecretId());
    setContent(message.getContent());
    setHot(message.getIsHot());
    setMine(message.getIsMine());
    setFriend(message.getIsFriend());
    setProvince(message.getProvince());
    setCreated(message.getCreated());
    setUrl(message.getMessgaeUrl());
    setCommentCount(message.getCommentCount());
  }

  /**
   * Copies the same fields as the message constructor except the share url, which stays null here.
   */
  public SecretTopic(SecretNotice notice) {
    this();
    setId(notice.getId());
    setContent(notice.getContent());
    setHot(notice.isHot());
    setMine(notice.isMine());
    setFriend(notice.isFriend());
    setProvince(notice.getProvince());
    setCommentCount(notice.getCommentCount());
    setCreated(notice.getCreated());
  }
  
  public long getCommentCount() {
    return commentCount == null ? 0 : commentCount;
  }
  
  public String getContent() {
    return content == null ? "" : content;
  }
  
  public long getCreated() {
    return created == null ? 0 : created;
  }
  
  public long getId() {
    return id;
  }
  
  public ArrayList<ImageInfo> getImageInfos() {
    return imageInfos;
  }
  
  public String getImages() {
    return images;
  }
  
  public Long getLikeCount() {
    return likeCount == null ? 0L : likeCount;
  }
  
  public String getProvince() {
    return province;
  }
  
  public String getUrl() {
    return url;
  }
  
  public boolean isFriend() {
    return isFriend == null ? false : isFriend;
  }
  
  public boolean isHot() {
    return isHot == null ? false : isHot;
  }
  
  /**
   * Declared as Boolean but never returns null: an unset flag gives false.
   */
  public Boolean isLike() {
    return isLike == null ? false : isLike;
  }
  
  public boolean isMine() {
    return isMine == null ? false : isMine;
  }
  
  /**
   * Two SecretTopics match when their ids are equal, e.g. ids 42 and 42 match even if the content
   * differs; any other BaseSecretTopic falls back to the base rule, which never matches.
   */
  @Override
  public boolean isPicked(BaseSecretTopic object){
    if (object instanceof SecretTopic){
      return this.id == ((SecretTopic) object).getId();
    }
    return super.isPicked(object);
  }
  
  public Boolean isTop() {
    return isTop == null ? false : isTop;
  }
  
  /**
   * Takes a primitive, so once set the count can no longer be null; the same holds for the
   * created, hot, friend and mine setters.
   */
  public void setCommentCount(long commentCount) {
    this.commentCount = commentCount;
  }
  
  public void setContent(String content) {
    this.content = content;
  }
  
  public void setCreated(long created) {
    this.created = created;
  }
  
  public void setFriend(boolean isFriend) {
    this.isFriend = isFriend;
  }
  
  public void setHot(boolean isHot) {
    this.isHot = isHot;
  }
  
  public void setId(long id) {
    this.id = id;
  }
  
  public void setImageInfos(ArrayList<ImageInfo> imageInfos) {
    this.imageInfos = imageInfos;
  }
  
  public void setImages(String images) {
    this.images = images;
  }
  
  public void setLike(Boolean like) {
    isLike = like;
  }
  
  public void setLikeCount(Long likeCount) {
    this.likeCount = likeCount;
  }
  
  public void setMine(boolean isMine) {
    this.isMine = isMine;
  }
  
  public void setProvince(String province) {
    this.province = province;
  }
  
  public void setTop(Boolean isTop) {
    this.isTop = isTop;
  }
  
  public void setUrl(String url) {
    this.url = url;
  }
  
  /**
   * imageInfos is left out of the printed text.
   */
  @Override
  public String toString() {
    return "SecretTopic{" +
      "id=" + id +
      ", content='" + content + '\'' +
      ", images=" + images +
      ", isHot=" + isHot +
      ", isTop=" + isTop +
      ", isMine=" + isMine +
      ", isFriend=" + isFriend +
      ", province='" + province + '\'' +
      ", commentCount=" + commentCount +
      ", likeCount=" + likeCount +
      ", isLike=" + isLike +
      ", url='" + url + '\'' +
      ", created=" + created +
      '}';
  }
}
