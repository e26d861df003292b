/*
 * Dispatches the toolbar's menu clicks to the fragment by item id. Each of the three handled ids
 * returns true to consume the click, and any other id returns false to mark it unhandled.
 */
package com.garronor.privatedoctor.activities.patient.chat.fragment;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.landelin.hippo.R;

/**
 * The toolbar's menu (menu_chat): refresh reloads the patient, phone starts the consultation,
 * more opens the chat controls.
 */
class ToolbarMenuItemListener implements Toolbar.OnMenuItemClickListener {

    private final PatientPhoneFragment fragment;

    ToolbarMenuItemListener(PatientPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_refresh:
                // The refresh animation starts before the reload is requested, so it is already
                // running while the presenter, cast to PatientPhonePresenter, works.
                fragment.refreshAnimation.start();
                ((PatientPhonePresenter) PatientPhoneFragment.access$6700(fragment)).refresh();
                return true;
            case R.id.action_phone:
                fragment.onPhoneClick();
                return true;
            case R.id.action_more:
                fragment.showScheduleMenu();
                return true;
        }
        return false;
    }
}
