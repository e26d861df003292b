package com.garronor.privatedoctor.activities.login;

import android.graphics.Bitmap;

import com.garronor.privatedoctor.main.base.BaseViewer;

/**
 * LoginActivity as LoginPresenter sees it.
 */
public interface LoginView extends BaseViewer {

    /** The account last logged in with, to fill the phone field. */
    void showAccount(String phone);

    void showCaptcha(Bitmap captcha);

    void onFastCodeSent();

    void onLoginSuccess();

    void onLoginFailed(String message);
}
