package com.garronor.privatedoctor.activities.login;

import com.android.volley.Response;
import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;

/**
 * The server's answer to a request for an SMS login code. A refusal asks for a (new) captcha:
 * without one the server wants a captcha, with one it was wrong.
 */
class FastCodeSuccessListener implements Response.Listener<HttpAccessResponse> {

    final LoginPresenter presenter;
    final String captchaCode;

    FastCodeSuccessListener(LoginPresenter presenter, String captchaCode) {
        this.presenter = presenter;
        this.captchaCode = captchaCode;
    }

    @Override
    public void onResponse(HttpAccessResponse response) {
        if (response.isSuccess()) {
            presenter.getView().onFastCodeSent();
        } else {
            if (captchaCode != null) {
                presenter.getView().onLoginFailed(response.getMessage());
            }
            presenter.requestCaptcha();
        }
    }
}
