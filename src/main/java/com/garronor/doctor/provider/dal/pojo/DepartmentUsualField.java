/*
 * Adds a team id to BaseUsualField and turns the inherited option strings into
 * DepartmentUsualOption objects on demand. Two lists are built the same way but kept apart,
 * usualOptions from the base class and departmentUsualOptions declared here, so each getter
 * returns its own objects.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.garronor.doctor.provider.dal.pojo.base.BaseUsualField;
import com.wangjie.androidbucket.utils.ABTextUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@DatabaseTable
public class DepartmentUsualField extends BaseUsualField<DepartmentUsualOption> implements Serializable {

	public static final String FIELD_DEPARTMENT_ID = "departmentId";
	@DatabaseField(columnName = FIELD_DEPARTMENT_ID)
	private Long departmentId;

	/**
	 * departmentId is not copied from the source.
	 */
	public DepartmentUsualField(BaseUsualField clone) {
		super(clone);
	}

	public DepartmentUsualField() {
	}

	public Long getDepartmentId() {
		return departmentId;
	}

	protected List<DepartmentUsualOption> departmentUsualOptions;
	/**
	 * Builds one option per entry of optionStrs, tied to this field's id, only while usualOptions
	 * is still empty, so repeated calls return the same options.
	 */
	@Override
	public List<DepartmentUsualOption> getUsualOptions() {
		// Each option takes this.id at the moment it is built; setting the id later leaves options
		// already in the list unchanged.
		if(this.usualOptions == null) {
			this.usualOptions =  new ArrayList<>();
		}
		if(this.usualOptions.isEmpty() && !ABTextUtil.isEmpty(optionStrs)) {
			for(String op : this.optionStrs) {
				DepartmentUsualOption uo = new DepartmentUsualOption();
				uo.setContent(op);
				uo.setUsualFieldId(this.id);
				this.usualOptions.add(uo);
			}
		}
		return this.usualOptions;
	}

	public List<DepartmentUsualOption> getDepartmentUsualOptions() {
		if (this.departmentUsualOptions == null) {
			this.departmentUsualOptions = new ArrayList<>();
		}
		// Once filled, the list is not rebuilt, so later changes to optionStrs are not reflected.
		if (this.departmentUsualOptions.isEmpty() && !ABTextUtil.isEmpty(optionStrs)) {
			for (String op : this.optionStrs) {
				DepartmentUsualOption uo = new DepartmentUsualOption();
				uo.setContent(op);
				uo.setUsualFieldId(this.id);
				this.departmentUsualOptions.add(uo);
			}
		}
		return departmentUsualOptions;
	}

	public void setDepartmentId(Long departmentId) {
		this.departmentId = departmentId;
	}
}
