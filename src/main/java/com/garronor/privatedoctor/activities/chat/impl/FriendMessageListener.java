/*
 * Reports the server's answer to a friend message send as a single toast, shown through the
 * presenter's view.
 */
package com.garronor.privatedoctor.activities.chat.impl;

import com.android.volley.Response;
import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;
import com.landelin.hippo.R;

/**
 * The server's answer to the send: told to the user.
 */
class FriendMessageListener implements Response.Listener<HttpAccessResponse> {

    private final GroupChatPresenter host;

    FriendMessageListener(GroupChatPresenter host) {
        this.host = host;
    }

    @Override
    public void onResponse(HttpAccessResponse response) {
        // A successful response gives common_sent; any unsuccessful one, whatever else it carries,
        // gives common_send_failed, the same text the error listeners here show.
        host.view.showToastMessage(response.isSuccess() ? R.string.common_sent : R.string.common_send_failed);
    }
}
