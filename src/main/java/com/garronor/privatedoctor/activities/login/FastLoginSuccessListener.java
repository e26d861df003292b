package com.garronor.privatedoctor.activities.login;

import com.android.volley.Response;
import com.garronor.doctor.provider.model.network.http.response.doctor.DoctorInfoHttpAccessResponse;

/**
 * The server's answer to an SMS-code login with the given phone.
 */
class FastLoginSuccessListener implements Response.Listener<DoctorInfoHttpAccessResponse> {

    final LoginPresenter presenter;
    final String phone;

    FastLoginSuccessListener(LoginPresenter presenter, String phone) {
        this.presenter = presenter;
        this.phone = phone;
    }

    @Override
    public void onResponse(DoctorInfoHttpAccessResponse response) {
        presenter.execute(new LoginResponseTask(presenter, response, false, phone));
    }
}
