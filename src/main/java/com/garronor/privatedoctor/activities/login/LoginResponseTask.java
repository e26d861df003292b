package com.garronor.privatedoctor.activities.login;

import android.os.Handler;
import android.os.Looper;

import com.garronor.doctor.provider.dal.preferences.AppPreferences;
import com.garronor.doctor.provider.model.network.http.response.doctor.DoctorInfoHttpAccessResponse;

/**
 * Off the main thread: a login the server accepted is set up (handleLoginResponse), the trial
 * flag and the account are kept; then the screen hears the outcome on the main thread.
 */
class LoginResponseTask implements Runnable {

    final LoginPresenter presenter;
    final DoctorInfoHttpAccessResponse response;
    final boolean registerExp;
    final String phone;

    LoginResponseTask(LoginPresenter presenter, DoctorInfoHttpAccessResponse response, boolean registerExp, String phone) {
        this.presenter = presenter;
        this.response = response;
        this.registerExp = registerExp;
        this.phone = phone;
    }

    @Override
    public void run() {
        if (response.isSuccess()) {
            presenter.handleLoginResponse(response);
            AppPreferences.getInstance().setIsExperienceMode(registerExp);
            if (!registerExp) {
                AppPreferences.getInstance().setLoginAccount(phone != null ? phone : response.getDoctor().getPhone());
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (response.isSuccess()) {
                    presenter.getView().onLoginSuccess();
                } else {
                    presenter.getView().onLoginFailed(response.getMessage());
                }
            }
        });
    }
}
