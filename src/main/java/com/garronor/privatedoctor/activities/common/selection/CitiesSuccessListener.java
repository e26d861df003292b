/*
 * Handles a location reply for LocationChooseActivity. addLocationOptions runs only for a
 * successful reply with a non-null list, but onChooseOptionRetrieved runs for every reply. An
 * unsuccessful reply therefore ends the same way as a network failure, only without the toast.
 */
package com.garronor.privatedoctor.activities.common.selection;

import com.android.volley.Response;
import com.garronor.doctor.provider.model.network.http.response.common.RetrieveLocationHttpAccessResponse;

/** The server's provinces, cities and districts become the screen's options. */
class CitiesSuccessListener implements Response.Listener<RetrieveLocationHttpAccessResponse> {

    private final LocationChooseActivity activity;

    CitiesSuccessListener(LocationChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(RetrieveLocationHttpAccessResponse response) {
        if (response.isSuccess() && response.getLocations() != null) {
            activity.addLocationOptions(response.getLocations());
        }
        activity.onChooseOptionRetrieved();
    }
}
