/*
 * An RxJava Action1 for a failure: the throwable goes to the error log under the
 * "BackgroundFragment" tag; no toast is shown and no activity is started.
 */
package com.garronor.privatedoctor.main.base;

import com.landelin.hippo.utils.log.Logger;

import rx.functions.Action1;

/**
 * A failed logout is logged.
 */
class LogoutErrorAction implements Action1<Throwable> {

    final BackgroundFragment fragment;

    LogoutErrorAction(BackgroundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Throwable throwable) {
        Logger.e("BackgroundFragment", throwable);
    }
}
