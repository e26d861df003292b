/*
 * Maps a department's patient group to the dept_patient_group table with ORMLite and to JSON with
 * Gson. The JSON keys id, name and departId land in groupId, groupName and deptId. getGid and
 * getGroupId both read groupId and give 0 when it is unset, while setGid and setGroupId both write
 * it. updated has no column, so it lives only in memory and reads 0 after a reload.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = DeptPatientGroup.TABLE_NAME)
public class DeptPatientGroup implements BasePatientGroup {

	public static final String TABLE_NAME = "dept_patient_group";
	public static final String FIELD_GROUP_NAME = "group_name";
	public static final String FIELD_GROUP_ID = "group_id";
	public static final String FIELD_GROUP_PRIORITY = "priority";
	public static final String FIELD_DEPT_ID = "dept_id";

	/**
	 * id = true makes groupId the primary key, so it is unique on its own whatever its uniqueCombo
	 * pairing with deptId.
	 */
	@SerializedName("id")
	@DatabaseField(columnName = FIELD_GROUP_ID, id = true, uniqueCombo = true)
	private Long groupId;

	/**
	 * The defaultValue literal fills the column for rows inserted without a name.
	 */
	@DatabaseField(columnName = FIELD_GROUP_NAME, defaultValue = "未分组")
	@SerializedName("name")
	private String groupName;

	@SerializedName("departId")
	@DatabaseField(columnName = FIELD_DEPT_ID, uniqueCombo = true)
	private Long deptId;

	private Long updated;

	@DatabaseField(columnName = FIELD_GROUP_PRIORITY)
	private long priority;

	public DeptPatientGroup() {

	}

	public DeptPatientGroup(DeptPatientGroup source) {
		this.groupId = source.groupId;
		this.groupName = source.groupName;
		this.updated = source.updated;
		this.deptId = source.deptId;
		this.priority = source.priority;
	}

	public Long getDeptId() {
		return deptId;
	}

	@Override
	public long getGid() {
		if (null == groupId) {
			return 0L;
		}
		return this.groupId;
	}

	@Override
	public long getGroupId() {
		return groupId == null ? 0 : groupId;
	}

	@Override
	public String getGroupName() {
		return groupName;
	}

	@Override
	public long getPriority() {
		return priority;
	}

	@Override
	public long getUpdated() {
		if (null == updated) {
			return 0L;
		}
		return updated;
	}

	public void setDeptId(Long deptId) {
		this.deptId = deptId;
	}

	@Override
	public void setGid(long gid) {
		this.groupId = gid;
	}

	@Override
	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

	@Override
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	@Override
	public void setPriority(long priority) {
		this.priority = priority;
	}

	@Override
	public void setUpdated(long updated) {
		this.updated = updated;
	}

}
