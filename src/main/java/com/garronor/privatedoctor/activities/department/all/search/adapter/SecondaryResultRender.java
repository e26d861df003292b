/*
 * Shows a patient's name and a message's text on two lines, reports type 2, and keeps the parent's
 * binding and tap handling.
 */
package com.garronor.privatedoctor.activities.department.all.search.adapter;

import android.content.Context;

import com.garronor.doctor.provider.model.view.department.search.DepartmentPatientSearchResult;

/**
 * A found message: the patient's name and the message's text.
 */
class SecondaryResultRender extends PrimaryResultRender {

    SecondaryResultRender(Context context, DepartmentPatientSearchAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    CharSequence text(DepartmentPatientSearchResult result) {
        // A result with no patient gives an empty first line; e.g. the content "hi" then shows as
        // "\nhi".
        String name = result.getPatient() == null ? "" : result.getPatient().getDisplayName();
        return name + "\n" + result.getMsg().getContent();
    }
}
