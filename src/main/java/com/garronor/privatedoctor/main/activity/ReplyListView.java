package com.garronor.privatedoctor.main.activity;

import com.garronor.doctor.provider.dal.pojo.QuickReply;

import java.util.List;

public interface ReplyListView {

    /** The replies stored on the phone. */
    void showReplies(List<QuickReply> replies);

    /** The replies as the server has them; refresh says they replace the shown ones even if none. */
    void showRepliesWithRefresh(List<QuickReply> replies, boolean refresh);

    void onReplyDeleted(boolean success, QuickReply reply);
}
