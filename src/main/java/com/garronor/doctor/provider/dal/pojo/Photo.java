/*
 * ORMLite row for a stored photo path with its id, creation time, patient id and type in the Photo
 * table. All fields are primitives, so an unset value reads as 0 rather than null, and the id is
 * not generated, so callers assign it before saving.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = Photo.TABLE_NAME)
public class Photo implements Serializable {
	
	public static final String TABLE_NAME = "Photo";
	
	@DatabaseField(id = true)
	private long id;
	
	@DatabaseField
	private String path;
	
	@DatabaseField
	private long created;
	
	@DatabaseField
	private long patientId;
	
	@DatabaseField
	private int typ;

	public Photo() {
	}

	public long getCreated() {
		return created;
	}

	public long getId() {
		return id;
	}

	public String getPath() {
		return path;
	}

	public long getPatientId() {
		return patientId;
	}

	public int getTyp() {
		return typ;
	}

	public void setCreated(long created) {
		this.created = created;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setPatientId(long patientId) {
		this.patientId = patientId;
	}

	public void setTyp(int typ) {
		this.typ = typ;
	}
	
}
