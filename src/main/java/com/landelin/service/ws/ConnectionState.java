package com.landelin.service.ws;

import com.landelin.hippo.BaseApplication;
import com.landelin.hippo.R;

/**
 * The websocket link's state. States whose code is above CONNECTING's count as connected; the
 * message is the status line shown for the state (empty hides it).
 */
public enum ConnectionState {
    NEVER_CONNECTED(0, R.string.ws_state_disconnected),
    DISCONNECTED(1, R.string.ws_state_disconnected),
    CONNECTING(2, R.string.ws_state_connecting),
    GETTING(3, R.string.ws_state_getting),
    INITIALIZING(4, R.string.ws_state_initializing),
    CONNECTED(5, 0);

    private final int code;
    private final int messageRes;

    ConnectionState(int code, int messageRes) {
        this.code = code;
        this.messageRes = messageRes;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return messageRes == 0 ? "" : BaseApplication.getInstance().getString(messageRes);
    }
}
