package com.garronor.privatedoctor.main.activity;

import com.garronor.doctor.provider.dal.pojo.QuickReply;
import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;

import java.util.List;

/**
 * The server's quick replies (GET /api/quickreply), or the one just saved (POST).
 */
public class QuickReplyListResponse extends HttpAccessResponse {
    List<QuickReply> replies;
    QuickReply reply;
}
