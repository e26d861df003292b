/*
 * One hospital's name from a search reply; getName returns the stored value, null when absent.
 */
package com.garronor.doctor.provider.model.view.doctor.profile;

import java.io.Serializable;

/**
 * A hospital found by SearchHospitalHttpAccessResponse.
 */
public class HospitalViewModel implements Serializable {

    private String name;

    public String getName() {
        return name;
    }
}
