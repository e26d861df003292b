/*
 * Reports the server's answer to an invite request as a single toast, shown through the
 * presenter's view; the response's group data is not read.
 */
package com.garronor.privatedoctor.activities.chat.impl;

import com.android.volley.Response;
import com.garronor.doctor.provider.model.network.http.response.doctor.GroupChatHttpAccessResponse;
import com.landelin.hippo.R;

/**
 * The server's answer to the send: told to the user.
 */
class InviteInfoListener implements Response.Listener<GroupChatHttpAccessResponse> {

    private final GroupChatPresenter host;

    InviteInfoListener(GroupChatPresenter host) {
        this.host = host;
    }

    @Override
    public void onResponse(GroupChatHttpAccessResponse response) {
        // Only the response's success flag decides the text: common_sent when it is set,
        // common_send_failed otherwise.
        host.view.showToastMessage(response.isSuccess() ? R.string.common_sent : R.string.common_send_failed);
    }
}
