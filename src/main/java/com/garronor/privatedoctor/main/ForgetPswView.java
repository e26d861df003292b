package com.garronor.privatedoctor.main;

import android.graphics.Bitmap;

/**
 * ForgetPswActivity as its presenter sees it.
 */
public interface ForgetPswView {

    void showCaptcha(Bitmap bitmap);

    /** The SMS code was right: go on to the new password. */
    void openResetPassword();

    /** An SMS code went out: the resend countdown starts again on the phone step. */
    void onCodeSent();

    /** The server wants a (new) captcha before it sends a code. */
    void onCaptchaRequired();

    void onError();
}
