package com.garronor.privatedoctor.activities.login;

import android.os.Handler;
import android.os.Looper;

import com.garronor.doctor.provider.dal.preferences.AppPreferences;

/**
 * Reads the account last logged in with and gives it to the screen.
 */
class LoginInitTask implements Runnable {

    final LoginPresenter presenter;

    LoginInitTask(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        final String account = AppPreferences.getInstance().getLoginAccount();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                presenter.getView().showAccount(account);
            }
        });
    }
}
