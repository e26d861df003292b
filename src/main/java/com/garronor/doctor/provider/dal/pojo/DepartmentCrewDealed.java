/*
 * Stores group members that have already been handled in their own departmentCrewDealed table,
 * reusing the DeptCrew fields; the copy constructor turns a DeptCrew into a row for that table.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.j256.ormlite.table.DatabaseTable;

/**
 * 已经处理的群成员
 */
@DatabaseTable(tableName="departmentCrewDealed")
public class DepartmentCrewDealed extends DeptCrew {

	public final static String TABLE_NAME = "departmentCrewDealed";




	public DepartmentCrewDealed() {
	}

	public DepartmentCrewDealed(DeptCrew clone) {
		super(clone);
	}

}
