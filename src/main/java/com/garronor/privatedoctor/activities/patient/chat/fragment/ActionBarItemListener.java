/*
 * Moves the patient page's view pager to the tab chosen in the action bar, using the fragment's
 * pager field.
 */
package com.garronor.privatedoctor.activities.patient.chat.fragment;

import com.garronor.privatedoctor.activities.patient.chat.view.PatientSessionActionBar;

/**
 * A tab of the action bar shows its page.
 */
class ActionBarItemListener implements PatientSessionActionBar.OnActionBarItemSelectedListener {

    private final PatientPhoneFragment fragment;

    ActionBarItemListener(PatientPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActionBarItemSelected(int index) {
        // The tab index is used as the pager's page index, so tabs and pages must be in the same
        // order.
        fragment.viewPager.setCurrentItem(index);
    }
}
