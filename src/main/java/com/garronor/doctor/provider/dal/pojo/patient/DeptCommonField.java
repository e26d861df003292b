/*
 * Department-scoped variant of CommonField that adds one department id. ORMLite stores it in the
 * dept_common_field table, and Gson exchanges it under the JSON key departmentId.
 */
package com.garronor.doctor.provider.dal.pojo.patient;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

/**
 * 科室自定义字段.
 *
 */
@DatabaseTable(tableName = DeptCommonField.TABLE_NAME)
public class DeptCommonField extends CommonField implements Serializable{
	
	public static final String TABLE_NAME = "dept_common_field";
	
	public static final String FIELD_DEPT_ID = "deptId";
	
	/**
	 * Gson maps this field to the JSON key departmentId, while the database column is deptId. With
	 * uniqueCombo set, ORMLite puts this column in one unique constraint with any other
	 * uniqueCombo columns of the table.
	 */
	@SerializedName("departmentId")
	@DatabaseField(columnName = FIELD_DEPT_ID, uniqueCombo = true)
	private Long deptId;
	
	public DeptCommonField() {
		super();
	}

	public DeptCommonField(CommonField commonField, Long deptId) {
		super(commonField);
		this.deptId = deptId;
	}

	public DeptCommonField(Long fieldId, String fieldName, Integer type, List<String> optionList, Long deptId) {
		super(fieldId, fieldName, type, optionList);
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
