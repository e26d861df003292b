/*
 * Stores a message in the DeptMessage table by extending BaseMessage with the department id it
 * belongs to.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Dept Message
 * 
 */
@DatabaseTable(tableName = DeptMessage.TABLE_NAME)
public class DeptMessage extends BaseMessage implements Serializable {

	private static final String TAG = "DeptMessage";

	public static final String TABLE_NAME = "DeptMessage";
	public static final String FIELD_DEPART_ID = "departId";

	@Expose
	@DatabaseField(columnName = FIELD_DEPART_ID)
	private Long departId;

	public DeptMessage() {
	}

	/**
	 * Copies only what BaseMessage holds; departId stays null until setDepartId is called.
	 */
	public DeptMessage(BaseMessage message) {
		super(message);
	}

	public DeptMessage(DeptMessage message) {
		super(message);
		this.departId = message.departId;
	}

	public Long getDepartId() {
		return departId;
	}

	public void setDepartId(Long departId) {
		this.departId = departId;
	}

	@Override
	public String toString() {
		return super.toString() + "]]]" + "DeptMessage{" + "departId=" + departId + '}';
	}
}
