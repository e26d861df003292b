/*
 * ORMLite and Gson mapping for a doctor's patient group in patient_group, keyed by gid. Gson reads
 * and writes the group id as "id" and the group name as "name". The updated value has no column,
 * so it lives only in memory and in JSON. getGid and getGroupId are two names for one field, as
 * are setGid and setGroupId, and both getters return 0 for a null id.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = PatientGroup.TABLE_NAME)
public class PatientGroup implements BasePatientGroup {

    public static final String TABLE_NAME = "patient_group";
    public static final String FIELD_DOCTOR_ID = "doctor_id";
    public static final String FIELD_GROUP_ID = "gid";
	public static final String FIELD_GROUP_NAME = "group_name";
	public static final String FIELD_GROUP_PRIORITY = "priority";

    @DatabaseField(columnName = FIELD_DOCTOR_ID)
    private Long doctorId;

    @DatabaseField(id = true, columnName = FIELD_GROUP_ID)
    @SerializedName("id")
    private Long groupId;

	/**
	 * When a row is inserted without a name, the column default supplies a fixed label.
	 */
	@DatabaseField(columnName = FIELD_GROUP_NAME, defaultValue = "未分组")
	@SerializedName("name")
	private String groupName;
	
	/**
	 * A primitive long, so a group never given a priority reports 0.
	 */
	@DatabaseField(columnName = FIELD_GROUP_PRIORITY)
	private long priority;
	
    /**
     * Not annotated for ORMLite, so it is never written to or read from the table; Gson still
     * handles it under its field name.
     */
    private Long updated;

	// Default constructor
	public PatientGroup() {

	}

    /**
     * Copies doctorId, groupId, groupName, priority and updated.
     */
    public PatientGroup(PatientGroup other) {
        this.doctorId = other.doctorId;
        this.groupId = other.groupId;
        this.groupName = other.groupName;
        this.priority = other.priority;
        this.updated = other.updated;
    }

    /**
     * Leaves priority at 0, because this constructor takes no priority.
     */
    public PatientGroup(Long gid, String groupName, Long doctorId, Long updated) {
        this.doctorId = doctorId;
        this.groupId = gid;
        this.groupName = groupName;
        this.updated = updated;
    }

    /**
     * Unboxes doctorId directly, so doctorId must be set before this is called.
     */
    public long getDoctorId() {
		return doctorId;
	}

	@Override
    public long getGid() {
		// Reads the same field as getGroupId and also returns 0 when unset.
		return groupId == null ? 0 : groupId;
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
		return updated == null ? 0 : updated;
	}

	public void setDoctorId(long doctorId) {
		this.doctorId = doctorId;
	}

	@Override
	public void setGid(long gid) {
		// Writes the same field as setGroupId, so either setter changes the row's primary key.
		this.groupId = gid;
	}

    @Override
    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

	@Override
	public void setGroupName(String name) {
		this.groupName = name;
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
