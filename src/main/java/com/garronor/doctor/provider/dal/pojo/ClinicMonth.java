/*
 * Maps ClinicMonth to the clinic_month table for ORMLite; the class declares no columns.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = ClinicMonth.TABLE_NAME)
public class ClinicMonth implements Serializable {

    public static final String TABLE_NAME = "clinic_month";

}
