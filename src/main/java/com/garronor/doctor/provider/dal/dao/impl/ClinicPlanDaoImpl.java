package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.dao.ClinicPlanDao;
import com.garronor.doctor.provider.dal.pojo.ClinicPlan;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

/**
 * The doctor's clinic plan (table clinic_plan). No id column: an entry is identified by (typ,
 * day, part_of_day).
 */
public class ClinicPlanDaoImpl extends XDaoImpl<ClinicPlan, Long> implements ClinicPlanDao {

    public ClinicPlanDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, ClinicPlan.class);
    }

    @Override
    public List<ClinicPlan> findClinicPlans(int type) throws SQLException {
        return queryBuilder().orderBy(ClinicPlan.FIELD_DAY, true).orderBy(ClinicPlan.FIELD_PART_OF_DAY, true)
                .where().eq(ClinicPlan.FIELD_CLINIC_TYPE, type).query();
    }
}
