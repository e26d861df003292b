/*
 * An RxJava Action1 given each new ConnectionState; it only writes a debug line under the
 * "BackgroundFragment" tag.
 */
package com.garronor.privatedoctor.main.base;

import com.landelin.hippo.utils.log.Logger;
import com.landelin.service.ws.ConnectionState;

import rx.functions.Action1;

/**
 * The websocket's new state is logged.
 */
class ConnectionStateAction implements Action1<ConnectionState> {

    final BackgroundFragment fragment;

    ConnectionStateAction(BackgroundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(ConnectionState state) {
        // String concatenation is used, so a null state logs as "null" rather than throwing.
        Logger.d("BackgroundFragment", "Connection state: " + state);
    }
}
