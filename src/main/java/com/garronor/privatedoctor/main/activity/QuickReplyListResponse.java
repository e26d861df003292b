/*
 * Wraps the reply list the server sent and can reduce it to the set of the replies' ids.
 */
package com.garronor.privatedoctor.main.activity;

import com.garronor.doctor.provider.dal.pojo.QuickReply;
import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The server's quick replies (GET /api/quickreply).
 */
public class QuickReplyListResponse extends HttpAccessResponse {
    List<QuickReply> replies;

    /**
     * Builds a new HashSet from each reply's id on every call, so a repeated id counts once and
     * the set can be smaller than the list.
     */
    Set<Long> ids() {
        Set<Long> ids = new HashSet<>();
        for (QuickReply reply : replies) {
            ids.add(reply.getId());
        }
        return ids;
    }
}
