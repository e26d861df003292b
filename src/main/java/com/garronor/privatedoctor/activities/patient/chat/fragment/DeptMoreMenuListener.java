package com.garronor.privatedoctor.activities.patient.chat.fragment;

import com.garronor.privatedoctor.customview.ActionMenuDialog;

/**
 * The more menu of a department's patient: transfer, unbind; the last entry asks to unbind.
 */
class DeptMoreMenuListener implements ActionMenuDialog.OnItemClickListener {

    private final PatientPhoneFragment fragment;
    private final ActionMenuDialog menu;

    DeptMoreMenuListener(PatientPhoneFragment fragment, ActionMenuDialog menu) {
        this.fragment = fragment;
        this.menu = menu;
    }

    @Override
    public void onItemClick(int position, ActionMenuDialog.Item item) {
        menu.dismiss();
        if (position == menu.getCount() - 1) {
            fragment.showUnbindConfirm();
        } else {
            fragment.onNoAction();
        }
    }
}
