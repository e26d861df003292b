/*
 * Maps one group to the DepartmentInfo table, keyed by an id the caller supplies, with name,
 * hospital, approval and push settings and the group chat id. getId and getGroupChatId return -1
 * for null, while the Boolean getters return null when unset. isPushEnabledDefault supplies a
 * fallback for the push flag.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 群组信息
 */
@DatabaseTable(tableName="DepartmentInfo")
public class DepartmentInfo implements Serializable{

	public final static String TABLE_NAME = "DepartmentInfo";
	/**
	 * id is the primary key given by the caller (id = true, not generated), so it must be set
	 * before the row is created.
	 */
	public final static String FIELD_ID = "id";
	public final static String FIELD_GROUP_ID = "groupChatId";
	public final static String FIELD_HAS_REQUESTS = "hasRequests";
	public final static String FIELD_PUSH_ENABLE = "pushEnabled";

	/**
	 * id
	 */
    @DatabaseField(columnName=FIELD_ID, id = true)
	private Long id;
	/**
	 * 群名
	 */
	@DatabaseField
	private String name;
	/**
	 * 群缩略图
	 */
	@DatabaseField
	private String thumbnail;
	/**
	 * 团队编码
	 */
	@DatabaseField
	private String serial;
	/**
	 * 所在医院
	 */
	@DatabaseField
	private String hospital;
	/**
	 * 擅长
	 */
	@DatabaseField
	private String expertise;
	/**
	 * 申请管理
	 */
	@DatabaseField
	private Boolean needApprove;
	/**
	 * 通讯录版本号
	 */
	@DatabaseField
	private Long updated;
	/**
	 * 群聊id
	 */
	@DatabaseField(columnName = FIELD_GROUP_ID)
	private Long groupChatId;

	/**
	 * 是否含有请求
	 */
	@DatabaseField(columnName = FIELD_HAS_REQUESTS)
	private Boolean hasRequests;

	/**
	 * push enabled
	 */
	@DatabaseField(columnName = FIELD_PUSH_ENABLE)
	private Boolean pushEnabled;

	public String getExpertise() {
		return expertise;
	}

	/**
	 * Returns a boxed -1, never null, when the group chat id is unset; compare with -1, not with
	 * null.
	 */
	public Long getGroupChatId() {
		return groupChatId == null ? -1 : groupChatId;
	}

	/**
	 * May return null, so unboxing it directly throws NullPointerException.
	 */
	public Boolean getHasRequests() {
		return hasRequests ;
	}

	public String getHospital() {
		return hospital;
	}

	/**
	 * Same -1 fallback as getGroupChatId; a stored id of -1 cannot be told apart from an unset
	 * one.
	 */
	public Long getId() {
		return id == null ? -1 : id;
	}

	public String getName() {
		return name;
	}

	public String getSerial() {
		return serial;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public Long getUpdated() {
		return updated;
	}




	/**
	 * Null when unset; there is no overload with a default here, unlike isPushEnabledDefault.
	 */
	public Boolean isNeedApprove() {
		return needApprove;
	}

	public Boolean isPushEnabled() {
		return pushEnabled;
	}

	/**
	 * Example: with pushEnabled null, isPushEnabledDefault(true) returns true; with pushEnabled
	 * false it returns false whatever the argument.
	 */
	public boolean isPushEnabledDefault(boolean defaultV) {
		return pushEnabled == null ? defaultV  : pushEnabled;
	}

	public void setExpertise(String expertise) {
		this.expertise = expertise;
	}

	public void setGroupChatId(Long groupChatId) {
		this.groupChatId = groupChatId;
	}

	public void setHasRequests(Boolean hasRequests) {
		this.hasRequests = hasRequests;
	}

	public void setHospital(String hospital) {
		this.hospital = hospital;
	}

	/**
	 * Sets the primary key; changing it on a loaded object makes a later update target a different
	 * row.
	 */
	public void setId(Long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNeedApprove(Boolean needApprove) {
		this.needApprove = needApprove;
	}

	public void setPushEnabled(Boolean pushEnabled) {
		this.pushEnabled = pushEnabled;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public void setUpdated(Long updated) {
		this.updated = updated;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("DeptCrew{");
		sb.append("id=").append(id);
		sb.append(", name='").append(name).append('\'');
		sb.append(", thumbnail='").append(thumbnail).append('\'');
		sb.append(", serial='").append(serial).append('\'');
		sb.append(", hospital='").append(hospital).append('\'');
		sb.append(", expertise='").append(expertise).append('\'');
		sb.append(", needApprove=").append(needApprove);
		sb.append(", updated=").append(updated);
		sb.append(", groupChatId=").append(groupChatId);
		sb.append(", hasRequests=").append(hasRequests);
		sb.append(", pushEnabled=").append(pushEnabled);
		sb.append('}');
		return sb.toString();
	}
}
