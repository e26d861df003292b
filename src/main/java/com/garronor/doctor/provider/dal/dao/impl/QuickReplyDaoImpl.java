package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.dao.QuickReplyDao;
import com.garronor.doctor.provider.dal.pojo.QuickReply;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

/**
 * The doctor's quick replies (table fast_reply, generated id).
 */
public class QuickReplyDaoImpl extends XDaoImpl<QuickReply, Long> implements QuickReplyDao {

    public QuickReplyDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, QuickReply.class);
    }

    /** The doctor's replies, most recently updated first. */
    @Override
    public List<QuickReply> queryForLoginId(long loginId) throws SQLException {
        return queryBuilder().orderBy(QuickReply.FIELD_UPDATE_DATE, false).orderBy(QuickReply.FIELD_ID, false)
                .where().eq(QuickReply.FIELD_LOGIN_ID, loginId).query();
    }

    /** Updates the reply with this id, or creates it when the id is 0 or not stored. */
    @Override
    public int createOrUpdateById(QuickReply quickReply) throws SQLException {
        if (quickReply.getId() > 0 && idExists(quickReply.getId())) {
            return update(quickReply);
        }
        return create(quickReply);
    }

    @Override
    public long getReplyCount() throws SQLException {
        return countOf();
    }

}
