package com.garronor.privatedoctor.activities.chat.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.landelin.hippo.R;

/**
 * The send did not reach the server: told to the user.
 */
class FriendMessageErrorListener implements Response.ErrorListener {

    private final GroupChatPresenter host;

    FriendMessageErrorListener(GroupChatPresenter host) {
        this.host = host;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        host.view.showToastMessage(R.string.common_send_failed);
    }
}
