/*
 * Maps one member of a group to a row of group_participant. The group ID and participant ID form a
 * unique pair, so one person appears at most once in each group. Gson fills groupChatId from the
 * JSON key groupId. A row can be built empty, from a group ID and a DoctorContact, or as a copy of
 * another participant. isDelete flags a member who has left, and its column defaults to 0.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 分组的成员信息
 */
@DatabaseTable(tableName = GroupParticipant.TABLE_NAME)
public class GroupParticipant implements Serializable
{

	/**
	 * DB: 表名
	 */
	public static final String TABLE_NAME = "group_participant";

	/**
	 * DB: 字段-群组ID
	 */
	public static final String FIELD_GROUP_ID = "group_id";

	/**
	 * DB: 字段-用户ID
	 */
	public static final String FIELD_PARTICIPANT_ID = "participant_id";

	/**
	 * DB: 字段-用户姓名
	 */
	public static final String FIELD_NAME = "name";

	/**
	 * DB: 字段-所在医院
	 */
	public static final String FIELD_HOSPITAL = "hospital";

	/**
	 * DB: 字段-所在科室
	 */
	public static final String FIELD_DEPARTMENT = "department";

	/**
	 * DB: 字段-职称
	 */
	public static final String FIELD_TITLE = "title";

	/**
	 * DB: 字段-头像
	 */
	public static final String FIELD_THUMBNAIL = "thumbnail";


	/**
	 * DB: 字段-分组中角色
	 */
	public static final String FIELD_ROLE = "role";

	/**
	 * DB: 字段-是否退出
	 */
	public static final String FIELD_DELETE = "is_delete";

	/**
	 * 群组ID
	 */
	@SerializedName("groupId")
	@DatabaseField(columnName = FIELD_GROUP_ID, uniqueCombo = true)
	private Long groupChatId;

	/**
	 * 用户ID
	 */
	@DatabaseField(columnName = FIELD_PARTICIPANT_ID, uniqueCombo = true)
	private Long participantId;

	/**
	 * 用户姓名
	 */
	@DatabaseField(columnName = FIELD_NAME)
	private String name;

	/**
	 * 所在医院
	 */
	@DatabaseField(columnName = FIELD_HOSPITAL)
	private String hospital;

	/**
	 * 所在科室
	 */
	@DatabaseField(columnName = FIELD_DEPARTMENT)
	private String department;

	/**
	 * 职称
	 */
	@DatabaseField(columnName = FIELD_TITLE)
	private String title;

	/**
	 * thumbnail
	 */
	@DatabaseField(columnName = FIELD_THUMBNAIL)
	private String thumbnail;

	/**
	 * role
	 */
	@DatabaseField(columnName = FIELD_ROLE)
	private int role;

	/**
	 * 是否删除
	 */
	@DatabaseField(columnName = FIELD_DELETE, defaultValue = "0")
	private Boolean isDelete;

	/**
	 * ORMLite uses this no-arg constructor to create an instance before it fills the fields.
	 */
	public GroupParticipant()
	{
	}

	/**
	 * Takes the participant ID from the doctor's login ID and copies the profile fields. role
	 * stays 0, and isDelete is set to false, which matches the column default.
	 */
	public GroupParticipant(long groupId, DoctorContact doctor)
	{
		this.groupChatId = groupId;
		this.participantId = doctor.getLoginId();
		this.name = doctor.getName();
		this.thumbnail = doctor.getThumbnail();
		this.title = doctor.getTitle();
		this.department = doctor.getDepartment();
		this.hospital = doctor.getHospital();
		this.isDelete = false;
	}

	/**
	 * Copies all nine persisted fields, so the copy maps to the same group and participant pair as
	 * its source.
	 */
	public GroupParticipant(GroupParticipant groupParticipant)
	{
		this.groupChatId = groupParticipant.getGroupChatId();
		this.participantId = groupParticipant.getParticipantId();
		this.name = groupParticipant.getName();
		this.thumbnail = groupParticipant.getThumbnail();
		this.role = groupParticipant.getRole();
		this.title = groupParticipant.getTitle();
		this.department = groupParticipant.getDepartment();
		this.hospital = groupParticipant.getHospital();
		this.isDelete = groupParticipant.isDelete;
	}

	public String getDepartment()
	{
		return department;
	}

	public Long getGroupChatId()
	{
		return groupChatId;
	}

	public String getHospital()
	{
		return hospital;
	}

	public String getName()
	{
		return name;
	}

	public Long getParticipantId()
	{
		return participantId;
	}

	/**
	 * Returns 0 for a participant built from a DoctorContact, since that constructor never sets
	 * role.
	 */
	public int getRole()
	{
		return role;
	}

	public String getThumbnail()
	{
		return thumbnail;
	}

	public String getTitle()
	{
		return title;
	}

	public Boolean isDelete()
	{
		// Null for an instance made by the no-arg constructor until it is loaded or set, so check
		// before unboxing.
		return isDelete;
	}

	public void setDepartment(String department)
	{
		this.department = department;
	}

	public void setGroupChatId(Long id)
	{
		this.groupChatId = id;
	}

	public void setHospital(String hospital)
	{
		this.hospital = hospital;
	}

	public void setIsDelete(Boolean isDelete)
	{
		this.isDelete = isDelete;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setParticipantId(Long id)
	{
		this.participantId = id;
	}

	public void setRole(int role)
	{
		this.role = role;
	}

	public void setThumbnail(String thumbnail)
	{
		this.thumbnail = thumbnail;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	@Override
	public String toString()
	{
		return "GroupParticipant{" +
				"groupChatId=" + groupChatId +
				", participantId=" + participantId +
				", name='" + name + '\'' +
				", hospital='" + hospital + '\'' +
				", department='" + department + '\'' +
				", title='" + title + '\'' +
				", thumbnail='" + thumbnail + '\'' +
				", role=" + role +
				'}';
	}
}
