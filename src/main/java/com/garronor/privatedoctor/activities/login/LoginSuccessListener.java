package com.garronor.privatedoctor.activities.login;

import com.android.volley.Response;
import com.garronor.doctor.provider.model.network.http.response.doctor.DoctorInfoHttpAccessResponse;

/**
 * The server's answer to a password or trial login.
 */
class LoginSuccessListener implements Response.Listener<DoctorInfoHttpAccessResponse> {

    final LoginPresenter presenter;
    final boolean registerExp;

    LoginSuccessListener(LoginPresenter presenter, boolean registerExp) {
        this.presenter = presenter;
        this.registerExp = registerExp;
    }

    @Override
    public void onResponse(DoctorInfoHttpAccessResponse response) {
        presenter.execute(new LoginResponseTask(presenter, response, registerExp, null));
    }
}
