/*
 * Gives callers typed access to the patient picker's result intent, with defaults when the intent
 * or an extra is missing.
 */
package com.garronor.privatedoctor.activities.common.selection;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/** Reads PatientMultiSelectionActivity's result. */
public class PatientSelectionResults {

    static final String EXTRA_DEPART_ID = "departId";
    static final String EXTRA_PATIENT_IDS = "patientIds";

    /** The department of the chosen patients; 0 for the doctor's own. */
    public static long getDepartId(Intent data) {
        return data == null ? 0 : data.getLongExtra(EXTRA_DEPART_ID, 0);
    }

    @SuppressWarnings("unchecked")
    public static List<Long> getPatientIds(Intent data) {
        // A missing intent or list gives a new empty list instead of null, so callers can iterate
        // at once.
        List<Long> ids = data == null ? null : (List<Long>) data.getSerializableExtra(EXTRA_PATIENT_IDS);
        return ids == null ? new ArrayList<Long>() : ids;
    }
}
