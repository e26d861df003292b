package com.garronor.privatedoctor.activities.chat.impl;

import com.android.volley.Response;
import com.garronor.doctor.provider.model.network.http.response.doctor.GroupResponse;
import com.landelin.hippo.R;

import java.util.List;

/**
 * The doctors were added: their contacts are fetched to list them as members, and the group is
 * read again.
 */
class AddMembersListener implements Response.Listener<GroupResponse> {

    private final GroupChatPresenter host;
    private final List<Long> memberIds;

    AddMembersListener(GroupChatPresenter host, List<Long> memberIds) {
        this.host = host;
        this.memberIds = memberIds;
    }

    @Override
    public void onResponse(GroupResponse response) {
        if (!response.isSuccess()) {
            host.view.showToastMessage(R.string.common_send_failed);
            return;
        }
        host.queryDoctorContacts(memberIds);
        host.refresh();
    }
}
