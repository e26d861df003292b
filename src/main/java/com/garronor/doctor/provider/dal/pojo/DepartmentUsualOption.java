/*
 * Subclass of BaseUsualOption with no fields of its own, stored through ORMLite;
 * DepartmentUsualField builds these from its option strings.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.j256.ormlite.table.DatabaseTable;
import com.garronor.doctor.provider.dal.pojo.base.BaseUsualOption;

import java.io.Serializable;

@DatabaseTable
public class DepartmentUsualOption extends BaseUsualOption implements Serializable {

	public static final String FIELD_DEPARTMENT_ID = "departmentId";

	public DepartmentUsualOption(BaseUsualOption clone) {
		super(clone);
	}

	public DepartmentUsualOption() {
	}
}
