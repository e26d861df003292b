/*
 * Serializable entity with an ORMLite table annotation and a no-argument constructor but no mapped
 * columns.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "clinic_month")
public class ClinicWeek implements Serializable {

	public final static String TABLE_NAME = "clinic_week";

	public ClinicWeek() {

	}

}
