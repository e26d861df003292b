/*
 * Turns a hospital search reply into choose options: each hospital's name is added to the screen's
 * option list, and then the screen is told the options are ready.
 */
package com.garronor.privatedoctor.activities.common.selection;

import com.android.volley.Response;
import com.garronor.doctor.provider.model.network.http.response.doctor.profile.SearchHospitalHttpAccessResponse;
import com.garronor.doctor.provider.model.view.doctor.profile.HospitalViewModel;
import com.landelin.hippo.ui.controls.select.ChooseOption;

/** The district's hospitals become the screen's options. */
class HospitalSearchListener implements Response.Listener<SearchHospitalHttpAccessResponse> {

    private final HospitalChooseActivity activity;

    HospitalSearchListener(HospitalChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(SearchHospitalHttpAccessResponse response) {
        // A failed reply, or one without a hospital list, adds nothing, but
        // onChooseOptionRetrieved is still called.
        if (response.isSuccess() && response.getHospitals() != null) {
            for (HospitalViewModel hospital : response.getHospitals()) {
                activity.mChooseOption.addItem(new ChooseOption(hospital.getName()));
            }
        }
        activity.onChooseOptionRetrieved();
    }
}
