/*
 * Response for looking up a doctor by account. It holds one DoctorContact, which is null until
 * set.
 */
package com.garronor.doctor.provider.model.network.http.response.doctor;

import com.garronor.doctor.provider.dal.pojo.DoctorContact;
import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;

/**
 * @Description 添加好友，根据账号搜索医生
 */

public class SearchDoctorHttpAccessResponse extends HttpAccessResponse {
    private DoctorContact contact;

    public DoctorContact getContact() {
        return contact;
    }

    public void setContact(DoctorContact contact) {
        this.contact = contact;
    }
}
