package com.garronor.privatedoctor.activities.chat.impl;

import com.android.volley.Response;
import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;
import com.landelin.hippo.R;

/**
 * A member was removed (or the doctor left): the group and its members are read again.
 */
class RemoveMemberListener implements Response.Listener<HttpAccessResponse> {

    private final GroupChatPresenter host;

    RemoveMemberListener(GroupChatPresenter host) {
        this.host = host;
    }

    @Override
    public void onResponse(HttpAccessResponse response) {
        if (!response.isSuccess()) {
            host.view.showToastMessage(R.string.common_send_failed);
            return;
        }
        host.queryGroupMembers(host.groupChat);
        host.refresh();
    }
}
