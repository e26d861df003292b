/*
 * Reads and clears the locally stored clinic plans through the clinic plan DAO and wraps each
 * stored plan in a view model. SQL failures are logged, not thrown.
 */
package com.garronor.doctor.provider.bll.doctor;

import com.garronor.doctor.provider.bll.BaseManager;
import com.garronor.doctor.provider.dal.DaoAlias;
import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.doctor.provider.dal.dao.ClinicPlanDao;
import com.garronor.doctor.provider.dal.pojo.ClinicPlan;
import com.garronor.doctor.provider.model.view.doctor.profile.ClinicPlanViewModel;
import com.wangjie.androidbucket.mvp.ABInteractor;
import com.wangjie.androidbucket.utils.ABTextUtil;
import com.landelin.hippo.utils.log.Logger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ClinicPlanManager extends BaseManager implements ABInteractor {

    /**
     * Removes every clinic plan row, because the delete builder has no where clause. Returns the
     * number of rows deleted, or -1 when the delete fails.
     */
    public int clearClinicPlans() {
        try {
            return ((ClinicPlanDao) DatabaseHelper.getXDao(DaoAlias.CLINIC_PLAN)).deleteBuilder().delete();
        } catch (SQLException e) {
            Logger.e(TAG, e);
        }
        return -1;
    }

    /**
     * Never returns null. An empty list stands both for a year with no plans and for a failed
     * query, and the view models keep the order the DAO returned.
     */
    public List<ClinicPlanViewModel> findClinicPlans(int year) {
        try {
            List<ClinicPlan> clinicPlans = ((ClinicPlanDao) DatabaseHelper.getXDao(DaoAlias.CLINIC_PLAN)).findClinicPlans(year);

            if (ABTextUtil.isEmpty(clinicPlans)) {
                return new ArrayList<>();
            } else {
                List<ClinicPlanViewModel> clinicPlanViewModels = new ArrayList<>();
                for (ClinicPlan clinicPlan : clinicPlans) {
                    clinicPlanViewModels.add(new ClinicPlanViewModel(clinicPlan));
                }
                return clinicPlanViewModels;
            }
        } catch (SQLException e) {
            Logger.e(TAG, e);
            return new ArrayList<>();
        }
    }
}
