/*
 * Option row for a department's custom field. ORMLite keeps it in dept_common_field_option, and it
 * extends CommonFieldOption with a department id.
 */
package com.garronor.doctor.provider.dal.pojo.patient;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 科室自定义字段的可选项.
 *
 */
@DatabaseTable(tableName = DeptCommonFieldOption.TABLE_NAME)
public class DeptCommonFieldOption extends CommonFieldOption implements Serializable{
	/**
	 * 值"dept_common_field_option".
	 * 数据库表名称.
	 */
	public static final String TABLE_NAME = "dept_common_field_option";
	/**
	 * 值"dept_id".
	 * 数据库字段.
	 */
	public static final String FIELD_DEPT_ID = "dept_id";
	
	/**
	 * 所属科室ID.
	 */
	@DatabaseField(columnName = FIELD_DEPT_ID, uniqueCombo = true)
	private Long deptId;

	//构造函数
	public DeptCommonFieldOption() {
		// ORMLite builds the rows it reads through this no-arg constructor and then fills in the
		// fields.
		super();
	}
	
	public DeptCommonFieldOption(Long id, String option, Long deptId) {
		super(id, option);
		this.deptId = deptId;
	}


	//getter & setter	

	public Long getDeptId() {
		return deptId;
	}

	public void setDeptId(Long deptId) {
		this.deptId = deptId;
	}
	
	
}
