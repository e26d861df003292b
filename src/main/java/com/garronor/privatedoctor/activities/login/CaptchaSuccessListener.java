package com.garronor.privatedoctor.activities.login;

import android.graphics.BitmapFactory;

import com.android.volley.Response;
import com.garronor.doctor.provider.model.network.http.response.doctor.RegisterCaptchaHttpAccessResponse;

/**
 * A new captcha: its key is kept for the next code request, its picture goes to the screen.
 */
class CaptchaSuccessListener implements Response.Listener<RegisterCaptchaHttpAccessResponse> {

    final LoginPresenter presenter;

    CaptchaSuccessListener(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(RegisterCaptchaHttpAccessResponse response) {
        if (!response.isSuccess()) {
            presenter.getView().onLoginFailed(response.getMessage());
            return;
        }
        presenter.captchaKey = response.getCaptchaKey();
        byte[] image = response.getCaptchaImage();
        presenter.getView().showCaptcha(BitmapFactory.decodeByteArray(image, 0, image.length));
    }
}
