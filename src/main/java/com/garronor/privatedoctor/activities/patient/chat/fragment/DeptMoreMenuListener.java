package com.garronor.privatedoctor.activities.patient.chat.fragment;

import com.garronor.privatedoctor.customview.ActionMenuDialog;

/**
 * The more menu of a department's patient: transfer, unbind; the last entry asks to unbind.
 */
class DeptMoreMenuListener extends MoreMenuListener {

    DeptMoreMenuListener(PatientPhoneFragment fragment, ActionMenuDialog menu) {
        super(fragment, menu);
    }

    @Override
    void confirmLast() {
        fragment.showUnbindConfirm();
    }
}
