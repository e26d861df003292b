package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.dao.MsgDraftDao;
import com.garronor.doctor.provider.dal.pojo.MsgDraft;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * Message drafts (table msg_draft). No id column: a draft is identified by (draft_type,
 * target_id), one per conversation.
 */
public class MsgDraftDaoImpl extends XDaoImpl<MsgDraft, Long> implements MsgDraftDao {

    public MsgDraftDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, MsgDraft.class);
    }

    @Override
    public MsgDraft queryMsgDraft(int type, long targetId) throws SQLException {
        return queryBuilder().where().eq(MsgDraft.FIELD_TYPE, type).and().eq(MsgDraft.FIELD_TARGET_ID, targetId)
                .queryForFirst();
    }
}
