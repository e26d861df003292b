package com.garronor.doctor.provider.model.network.http.response.domain;

import java.io.Serializable;

/**
 * A service a patient holds, as the server lists it in PatientServiceResponse.
 */
public class PatientService implements Serializable {

    private String name;
    private long price;

    public String getName() {
        return name;
    }

    public long getPrice() {
        return price;
    }
}
