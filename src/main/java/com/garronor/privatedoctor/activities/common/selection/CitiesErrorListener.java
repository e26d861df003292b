/*
 * Paired with CitiesSuccessListener on the location request. On failure it still calls
 * onChooseOptionRetrieved, just as the success path does, and then shows the load-failed toast.
 */
package com.garronor.privatedoctor.activities.common.selection;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.landelin.hippo.R;

/** No locations: the empty list is shown with a toast. */
class CitiesErrorListener implements Response.ErrorListener {

    private final LocationChooseActivity activity;

    CitiesErrorListener(LocationChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.onChooseOptionRetrieved();
        activity.showToast(activity.getString(R.string.load_failed));
    }
}
