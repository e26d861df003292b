package com.garronor.privatedoctor.main.base;

/**
 * The authority certification was refused: a click on retry opens the authority certification
 * page, as VerifyLaterListener does.
 */
class VerifyRetryListener extends VerifyLaterListener {

    VerifyRetryListener(BackgroundFragment fragment) {
        super(fragment);
    }
}
