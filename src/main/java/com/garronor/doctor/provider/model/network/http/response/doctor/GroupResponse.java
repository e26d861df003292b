package com.garronor.doctor.provider.model.network.http.response.doctor;

import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;

/**
 * Reply to /api/groupchat/#{groupId}/add.
 */
public class GroupResponse extends HttpAccessResponse {
}
