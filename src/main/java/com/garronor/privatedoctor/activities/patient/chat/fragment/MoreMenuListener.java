/*
 * Handles the patient page's more menu. Only the last entry leads on, to a confirmation. Every
 * other entry goes to the fragment's onNoAction. Subclasses change the confirmation by overriding
 * confirmLast.
 */
package com.garronor.privatedoctor.activities.patient.chat.fragment;

import com.garronor.privatedoctor.customview.ActionMenuDialog;

/**
 * The more menu of the doctor's patient: unbind; the last entry asks to unbind.
 */
class MoreMenuListener implements ActionMenuDialog.OnItemClickListener {

    final PatientPhoneFragment fragment;
    private final ActionMenuDialog menu;

    MoreMenuListener(PatientPhoneFragment fragment, ActionMenuDialog menu) {
        this.fragment = fragment;
        this.menu = menu;
    }

    @Override
    public void onItemClick(int position, ActionMenuDialog.Item item) {
        // The menu is dismissed before any confirmation or action opens.
        menu.dismiss();
        // With three entries getCount() - 1 is 2, so position 2 calls confirmLast and positions 0
        // and 1 call onNoAction.
        if (position == menu.getCount() - 1) {
            confirmLast();
        } else {
            fragment.onNoAction();
        }
    }

    void confirmLast() {
        fragment.showDeleteConfirm();
    }
}
