/*
 * Handles a failed hospital search by ending the option load with whatever the screen already
 * holds, then showing a load-failed toast.
 */
package com.garronor.privatedoctor.activities.common.selection;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.landelin.hippo.R;

/** No hospitals: the empty list is shown with a toast. */
class HospitalSearchErrorListener implements Response.ErrorListener {

    private final HospitalChooseActivity activity;

    HospitalSearchErrorListener(HospitalChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.onChooseOptionRetrieved();
        activity.showToast(activity.getString(R.string.load_failed));
    }
}
