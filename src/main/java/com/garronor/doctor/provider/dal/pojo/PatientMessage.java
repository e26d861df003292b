/*
 * ORMLite entity that stores BaseMessage data in the patientMessage table; it declares no columns
 * itself and copies through BaseMessage's copy constructor.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = PatientMessage.TABLE_NAME)
public class PatientMessage extends BaseMessage implements Serializable {
	
	public static final String TABLE_NAME = "patientMessage";

    public PatientMessage(){}

    public PatientMessage(BaseMessage copy) {
        super(copy);
    }
}
