/*
 * Holds one user's notification and friend-permission settings as a row of departPreference, keyed
 * by a generated id, with loginId unique so each user has at most one row. Five push flags start
 * true on a new object, and four of their getters also read null as true. The feeds flags,
 * pushPreview and noDisturb read null as false. secretPushEnabled, needApprove and
 * referralRequestCount come back as raw boxed values, so callers that unbox them must handle null.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 群组偏好设置Vo<br/>
 * 群组偏好设置
 *
 */
@DatabaseTable(tableName="departPreference")
public class DepartPreference implements Serializable {

	public static final String TABLE_NAME = "departPreference";
	/**
	 * Column name for loginId, which is unique, so a lookup by it returns at most one row.
	 */
	public static final String FIELD_LOGIN_ID = "loginId";
	/**
	 * 主键
	 */
	@DatabaseField(generatedId=true)
	private Long id;
	/**
	 * 用户id
	 */
	@DatabaseField(unique=true,columnName=FIELD_LOGIN_ID)
	private Long loginId;
	/**
	 * 是否开启
	 */
	@DatabaseField
	private Boolean pushPreview;
	/**
	 * 勿扰模式
	 */
	@DatabaseField
	private Boolean noDisturb;
	/**
	 * 勿扰模式消息
	 */
	@DatabaseField
	private String noDisturbMsg;
	/**
	 * 日程每日提醒
	 */
	@DatabaseField
	private Boolean pushDaily = true;
	/**
	 * 接收群组推送
	 */
	@DatabaseField
	private Boolean pushEnabled = true;
	/**
	 * 接收保密推送
	 */
	@DatabaseField
	private Boolean secretPushEnabled = true;
	/**
	 * 声音
	 */
	@DatabaseField
	private Boolean pushRing = true;
	/**
	 * 震动
	 */
	@DatabaseField
	private Boolean pushVibration = true;

	/**
	 * 好友权限：申请管理
	 */
	@DatabaseField
	private Boolean needApprove;

	/**
	 * 好友权限：允许所有人关注
	 */
	@DatabaseField
	private Boolean feedsAllowAll;
	/**
	 * 好友权限：允许所有好友关注
	 */
	@DatabaseField
	private Boolean feedsAllowFriend;
	/**
	 * 关闭朋友圈评论
	 */
	@DatabaseField
	private Boolean feedsCloseComment;

	/**
	 * 记录请求处理的数量情况
	 */
	@DatabaseField
	private Integer referralRequestCount;

	public boolean getFeedsAllowAll() {
		return feedsAllowAll == null ? false :  feedsAllowAll;
	}

	public boolean getFeedsAllowFriend() {
		return feedsAllowFriend == null ? false :  feedsAllowFriend;
	}

	/**
	 * Declared Boolean yet never returns null: null maps to false.
	 */
	public Boolean getFeedsCloseComment() {
		return feedsCloseComment == null ? false :  feedsCloseComment;
	}

	/**
	 * 0 means no id yet; ORMLite assigns the generated id when the row is created.
	 */
	public long getId() {
		return id == null ? 0 : id;
	}

	public long getLoginId() {
		return loginId == null ? 0 : loginId;
	}

	public String getNoDisturbMsg() {
		return noDisturbMsg;
	}

	/**
	 * Null counts as enabled, matching the field's initial value true.
	 */
	public boolean getPushDaily() {
		return pushDaily == null ? true : pushDaily;
	}

	public boolean getPushEnabled() {
		return pushEnabled == null ? true : pushEnabled;
	}

	public boolean getPushRing() {
		return pushRing == null ? true : pushRing;
	}

	public boolean getPushVibration() {
		return pushVibration == null ? true : pushVibration;
	}

	/**
	 * May be null when no count has been stored.
	 */
	public Integer getReferralRequestCount() {
		return referralRequestCount;
	}

	/**
	 * Returns the raw Boolean; it starts true, but the setter accepts null, so unboxing the result
	 * can throw.
	 */
	public Boolean getSecretPushEnabled() {
		return secretPushEnabled;
	}

	public Boolean isNeedApprove() {
		return needApprove;
	}

	/**
	 * Use this overload where needApprove may be unset; it falls back to defaultValue, while the
	 * no-argument form returns null.
	 */
	public boolean isNeedApprove(boolean defaultValue) {
		return needApprove == null ? defaultValue : needApprove;
	}

	public boolean isNoDisturb() {
		return noDisturb == null ?  false : noDisturb;
	}

	public boolean isPushPreview() {
		return pushPreview == null ?  false : pushPreview;
	}

	public void setFeedsAllowAll(Boolean feedsAllowAll) {
		this.feedsAllowAll = feedsAllowAll;
	}

	public void setFeedsAllowFriend(Boolean feedsAllowFriend) {
		this.feedsAllowFriend = feedsAllowFriend;
	}

	public void setFeedsCloseComment(Boolean feedsCloseComment) {
		this.feedsCloseComment = feedsCloseComment;
	}

	/**
	 * Boxes into the Long id; changing it on a loaded object makes a later ORMLite update target a
	 * different row.
	 */
	public void setId(long id) {
		this.id = id;
	}

	public void setLoginId(long loginId) {
		this.loginId = loginId;
	}

	public void setNeedApprove(Boolean needApprove) {
		this.needApprove = needApprove;
	}

	/**
	 * Takes a primitive, so after any call noDisturb is never null, unlike the Boolean setters,
	 * which accept null.
	 */
	public void setNoDisturb(boolean noDisturb) {
		this.noDisturb = noDisturb;
	}

	public void setNoDisturbMsg(String noDisturbMsg) {
		this.noDisturbMsg = noDisturbMsg;
	}

	public void setPushDaily(Boolean pushDaily) {
		this.pushDaily = pushDaily;
	}

	public void setPushEnabled(Boolean pushEnabled) {
		this.pushEnabled = pushEnabled;
	}

	public void setPushPreview(boolean pushPreview) {
		this.pushPreview = pushPreview;
	}

	public void setPushRing(Boolean pushRing) {
		this.pushRing = pushRing;
	}

	public void setPushVibration(Boolean pushVibration) {
		this.pushVibration = pushVibration;
	}

	public void setReferralRequestCount(Integer referralRequestCount) {
		this.referralRequestCount = referralRequestCount;
	}

	public void setSecretPushEnabled(Boolean secretPushEnabled) {
		this.secretPushEnabled = secretPushEnabled;
	}

	@Override
	public String toString() {
		// Prints fields as stored, so nulls show as null rather than as the getters' defaults.
		final StringBuilder sb = new StringBuilder("DepartPreference{");
		sb.append("id=").append(id);
		sb.append(", loginId=").append(loginId);
		sb.append(", pushPreview=").append(pushPreview);
		sb.append(", noDisturb=").append(noDisturb);
		sb.append(", noDisturbMsg='").append(noDisturbMsg).append('\'');
		sb.append(", pushDaily=").append(pushDaily);
		sb.append(", pushEnabled=").append(pushEnabled);
		sb.append(", pushRing=").append(pushRing);
		sb.append(", pushVibration=").append(pushVibration);
		sb.append(", feedsAllowAll=").append(feedsAllowAll);
		sb.append(", feedsAllowFriend=").append(feedsAllowFriend);
		sb.append(", secretPushEnabled=").append(secretPushEnabled);
		sb.append(", feedsCloseComment=").append(feedsCloseComment);
		sb.append(", referralRequestCount=").append(referralRequestCount);
		sb.append('}');
		return sb.toString();
	}
}
