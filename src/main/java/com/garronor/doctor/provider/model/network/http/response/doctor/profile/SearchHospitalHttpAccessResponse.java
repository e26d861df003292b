/*
 * Response wrapper for hospital search. It holds a list of HospitalViewModel entries and returns
 * the same list reference that was stored.
 */
package com.garronor.doctor.provider.model.network.http.response.doctor.profile;

import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;
import com.garronor.doctor.provider.model.view.doctor.profile.HospitalViewModel;

import java.util.List;

public class SearchHospitalHttpAccessResponse extends HttpAccessResponse {
    private List<HospitalViewModel> hospitals;

    public List<HospitalViewModel> getHospitals() {
        return hospitals;
    }

    public void setHospitals(List<HospitalViewModel> hospitals) {
        this.hospitals = hospitals;
    }
}
