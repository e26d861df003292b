/*
 * Shows each option of the shared editable choose list by its patient group name; option data must
 * be a PatientGroup, or the cast throws.
 */
package com.garronor.privatedoctor.activities.common.selection;

import android.content.Context;

import com.garronor.doctor.provider.dal.pojo.PatientGroup;
import com.landelin.hippo.ui.Viewer;

/** The doctor's own patient groups. */
public class PatientGroupListAdapter extends EditableChooseAdapter {

    public PatientGroupListAdapter(Context context, EditableChooseActivity host, Viewer viewer) {
        super(context, host, viewer);
    }

    @Override
    protected String getLabel(Object data) {
        return ((PatientGroup) data).getGroupName();
    }
}
