/*
 * Extends Doctor with arrays of PatientGroup, ClinicPlan, DoctorTask and Template, plus four int
 * flags that ORMLite maps to columns through @DatabaseField. Three of the flags are read as
 * booleans. Each getter returns true only when the stored int equals exactly 1, and each setter
 * stores 1 for true and 0 for false, so any other stored value reads as false.
 */
package com.garronor.doctor.provider.model.network.http.response.login;

import com.j256.ormlite.field.DatabaseField;
import com.garronor.doctor.provider.dal.pojo.ClinicPlan;
import com.garronor.doctor.provider.dal.pojo.Doctor;
import com.garronor.doctor.provider.dal.pojo.DoctorTask;
import com.garronor.doctor.provider.dal.pojo.PatientGroup;
import com.garronor.doctor.provider.dal.pojo.Template;

public class DoctorResponse extends Doctor {

	private PatientGroup[] groups;

	private ClinicPlan[] plans;

	private DoctorTask[] tasks;

	private Template[] templates;
	
	/**
	 * 分组和别名配置，1-已配置  0-未配置
	 */
	@DatabaseField(columnName = "is_alias_config")
	private int isAliasConfig;

	/**
	 * 屏蔽推送时间段：不屏蔽：0，开启屏蔽：1
	 */
	@DatabaseField(columnName = "no_disturb")
	private int noDisturb;

    /**
     * 消息推送预览 开启：1，关闭：0
     */
    @DatabaseField(columnName = "push_preview")
    private int pushPreview;

    @DatabaseField(columnName = "is_department")
    private int isDepartment;
	
	public PatientGroup[] getGroups() {
		return groups;
	}
	
	/**
	 * A stored value of 2 or -1 also yields false here; only 1 counts as configured.
	 */
	public boolean getIsAliasConfig() {
		if (this.isAliasConfig == 1) {
			return true;
		}
		return false;
	}
	
	public boolean getNoDisturb() {
		if (this.noDisturb == 1) {
			return true;
		}
		return false;
	}
	
	public ClinicPlan[] getPlans() {
		return plans;
	}
	
	public DoctorTask[] getTasks() {
		return tasks;
	}
	
	public Template[] getTemplates() {
		return templates;
	}

    /**
     * Overrides the Doctor accessor so the value comes from this class's isDepartment int, mapped
     * to the is_department column; for example, a stored 1 gives true and a stored 0 gives false.
     */
    @Override
    public boolean isDepartment() {
        if (this.isDepartment == 1){
            return true;
        }
        return false;
    }

    @Override
    public void setDepartment(boolean department) {
        // Stores true as 1 and false as 0, the same encoding that isDepartment() reads back.
        this.isDepartment = department == true?1:0;
    }

    public void setGroups(PatientGroup[] groups) {
		this.groups = groups;
	}
	
	public void setIsAliasConfig(boolean isAliasConfig) {
		this.isAliasConfig = isAliasConfig == true ? 1 : 0;
	}
	
	public void setTasks(DoctorTask[] tasks) {
		this.tasks = tasks;
	}
	public void setTemplates(Template[] templates) {
		this.templates = templates;
	}
}
