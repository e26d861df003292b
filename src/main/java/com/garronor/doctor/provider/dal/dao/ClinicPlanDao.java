package com.garronor.doctor.provider.dal.dao;

import com.garronor.doctor.provider.dal.pojo.ClinicPlan;

import java.sql.SQLException;
import java.util.List;

/**
 * The doctor's clinic plan (table clinic_plan, no id; keyed by typ, day and part_of_day).
 */
public interface ClinicPlanDao extends XDao<ClinicPlan, Long> {

    /** The plan entries of a type (ClinicPlan.TYPE_WEEK or TYPE_MONTH), by day and part of day. */
    List<ClinicPlan> findClinicPlans(int type) throws SQLException;
}
