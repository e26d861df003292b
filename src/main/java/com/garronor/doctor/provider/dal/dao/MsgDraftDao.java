package com.garronor.doctor.provider.dal.dao;

import com.garronor.doctor.provider.dal.pojo.MsgDraft;

import java.sql.SQLException;

/**
 * Message drafts (table msg_draft, no id; keyed by draft_type and target_id).
 */
public interface MsgDraftDao extends XDao<MsgDraft, Long> {

    /** The draft of this type for this target, or null. */
    MsgDraft queryMsgDraft(int type, long targetId) throws SQLException;
}
