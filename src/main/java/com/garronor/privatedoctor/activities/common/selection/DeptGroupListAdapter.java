/*
 * Supplies EditableChooseAdapter with labels for department patient groups; the row layout and
 * edit mode all come from the base class.
 */
package com.garronor.privatedoctor.activities.common.selection;

import android.content.Context;

import com.garronor.doctor.provider.dal.pojo.DeptPatientGroup;
import com.landelin.hippo.ui.Viewer;

/** A department's patient groups. */
public class DeptGroupListAdapter extends EditableChooseAdapter {

    public DeptGroupListAdapter(Context context, EditableChooseActivity host, Viewer viewer) {
        super(context, host, viewer);
    }

    /**
     * Each option's data must be a DeptPatientGroup; any other type throws ClassCastException.
     */
    @Override
    protected String getLabel(Object data) {
        return ((DeptPatientGroup) data).getGroupName();
    }
}
