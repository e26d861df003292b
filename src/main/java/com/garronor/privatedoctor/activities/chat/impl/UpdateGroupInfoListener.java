package com.garronor.privatedoctor.activities.chat.impl;

import com.android.volley.Response;
import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;
import com.landelin.hippo.R;

/**
 * The group's name or push setting changed: the group is read again from the server.
 */
class UpdateGroupInfoListener implements Response.Listener<HttpAccessResponse> {

    private final GroupChatPresenter host;

    UpdateGroupInfoListener(GroupChatPresenter host) {
        this.host = host;
    }

    @Override
    public void onResponse(HttpAccessResponse response) {
        if (!response.isSuccess()) {
            host.view.showToastMessage(R.string.common_send_failed);
            return;
        }
        host.refresh();
    }
}
