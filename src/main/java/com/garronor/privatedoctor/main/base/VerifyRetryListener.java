package com.garronor.privatedoctor.main.base;

/**
 * The authority certification was refused: a click on retry opens the authority certification
 * page, as AuthCertifyViewListener does.
 */
class VerifyRetryListener extends AuthCertifyViewListener {

    VerifyRetryListener(BackgroundFragment fragment) {
        super(fragment);
    }
}
