package com.garronor.doctor.provider.model.network.http.response.doctor;

import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;

/**
 * Reply to /api/groupchat/#{groupId}/invite.
 */
public class GroupChatHttpAccessResponse extends HttpAccessResponse {
}
