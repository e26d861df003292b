/*
 * Serves the support conversation by passing a null scope to the MessageDaoSupport paging and
 * image helpers. It also adds a bulk read-marking update and an unread lookup.
 */
package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.dao.SupportMessageDao;
import com.garronor.doctor.provider.dal.pojo.BaseMessage;
import com.garronor.doctor.provider.dal.pojo.SupportMessage;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

/**
 * The conversation with customer support (table supportMessage): the whole table is one
 * conversation.
 */
public class SupportMessageDaoImpl extends MessageDaoSupport<SupportMessage> implements SupportMessageDao {

    public SupportMessageDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, SupportMessage.class);
    }

    @Override
    public List<SupportMessage> queryMessage(long id, long limit) throws SQLException {
        // With no scope, paging runs over the whole table from the given id.
        return pageAfter(null, id, limit);
    }

    @Override
    public List<SupportMessage> queryMoreMessage(long id, long limit) throws SQLException {
        return pageBefore(null, id, limit);
    }

    @Override
    public List<SupportMessage> queryImageMessageUrl() throws SQLException {
        return imagesOf(null);
    }

    /** Marks every unread message read except voice messages, which are read when played. */
    @Override
    public int markAllReadExceptVoice() throws SQLException {
        // Sets the status column to STATUS_READ on the rows the WHERE below selects, and returns
        // how many were changed.
        UpdateBuilder<SupportMessage, Long> ub = updateBuilder();
        ub.updateColumnValue(BaseMessage.FIELD_MESSAGE_STATUS, STATUS_READ);
        Where<SupportMessage, Long> where = ub.where();
        unread(where);
        where.or(where.ne(BaseMessage.FIELD_TYPE, TYPE_VOICE), where.isNull(BaseMessage.FIELD_TYPE));
        where.and(2);
        return ub.update();
    }

    /** The newest unread message, or null. */
    @Override
    public SupportMessage queryLatestUnreadMsg() throws SQLException {
        List<SupportMessage> unread = unreadOf(null);
        // Takes the last element of unreadOf's list, so the result depends on the order unreadOf
        // returns. An empty list gives null.
        return unread.isEmpty() ? null : unread.get(unread.size() - 1);
    }
}
