/*
 * Callbacks through which the department patient's settings screen receives outcomes: favorite
 * toggles and their failures, the loaded patient together with the department's groups, removal,
 * blocking, and action errors tagged with an edit type.
 */
package com.garronor.privatedoctor.activities.department.chat;

import com.garronor.doctor.provider.dal.pojo.DeptPatient;
import com.garronor.doctor.provider.dal.pojo.DeptPatientGroup;
import com.garronor.doctor.provider.dal.pojo.base.BasePatient;
import com.landelin.hippo.ui.Viewer;

import java.util.List;

/**
 * The department patient's settings screen as its presenter drives it.
 */
public interface DepartmentPatientSetView extends Viewer {

    void onFavoriteFailed(String error);

    void onFavoriteChanged(boolean isFavorite);

    void onPatientRemoved(BasePatient patient);

    void onPatientLoaded(DeptPatient patient, List<DeptPatientGroup> groups);

    void onActionError(DeptPatient patient, int editType);

    void onFavoriteAdded();

    void onFavoriteCanceled();

    void onPatientBlocked();
}
