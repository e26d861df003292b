/*
 * An RxJava Action1 for failures on the connection-state stream: each throwable goes to the error
 * log under the "BackgroundFragment" tag.
 */
package com.garronor.privatedoctor.main.base;

import com.landelin.hippo.utils.log.Logger;

import rx.functions.Action1;

/**
 * A failure reading the connection state is logged.
 */
class ConnectionErrorAction implements Action1<Throwable> {

    final BackgroundFragment fragment;

    ConnectionErrorAction(BackgroundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Throwable throwable) {
        Logger.e("BackgroundFragment", throwable);
    }
}
