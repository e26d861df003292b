package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.pojo.BaseMessage;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

/**
 * What the message DAOs share. Messages live in one table per conversation kind, all with
 * BaseMessage's columns:
 * <ul>
 * <li>status: 0 unread, 1 forwarded but unread, 2 read (BaseMessage.isRead is status &gt;= 2);</li>
 * <li>sendStatus: {@link #SEND_OK}, {@link #SEND_SENDING} or {@link #SEND_FAILED};</li>
 * <li>type: {@link #TYPE_IMAGE} for pictures (content is the picture's path or URL), {@link #TYPE_VOICE},
 * {@link #TYPE_SYSTEM} for system notes;</li>
 * <li>deleted: true for messages the user removed; they are kept but never listed.</li>
 * </ul>
 * Pages of a conversation are in ascending id order: {@link #pageAfter} gives the newest page, or
 * what came after a message, and {@link #pageBefore} what came before it.
 */
public abstract class MessageDaoSupport<T extends BaseMessage> extends XDaoImpl<T, Long> {

    public static final int STATUS_UNREAD = 0;
    public static final int STATUS_READ = 2;

    public static final int SEND_OK = 0;
    public static final int SEND_SENDING = 1;
    public static final int SEND_FAILED = 2;

    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VOICE = 2;
    public static final int TYPE_SYSTEM = 7;

    protected MessageDaoSupport(ConnectionSource connectionSource, Class<T> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    // ---- where-clause pieces -------------------------------------------------------------

    /** Adds "deleted is false or null" to where and returns where. */
    protected Where<T, Long> notDeleted(Where<T, Long> where) throws SQLException {
        return where.or(where.eq(BaseMessage.FIELD_DELETE, false), where.isNull(BaseMessage.FIELD_DELETE));
    }

    /** Adds "sent by or to party" to where and returns where. */
    protected Where<T, Long> withParty(Where<T, Long> where, long party) throws SQLException {
        return where.or(where.eq(BaseMessage.FIELD_FROM, party), where.eq(BaseMessage.FIELD_TO, party));
    }

    /** Adds "not read yet" to where and returns where. */
    protected Where<T, Long> unread(Where<T, Long> where) throws SQLException {
        return where.or(where.lt(BaseMessage.FIELD_MESSAGE_STATUS, STATUS_READ),
                where.isNull(BaseMessage.FIELD_MESSAGE_STATUS));
    }

    /**
     * Restricts a fresh query to the conversation the subclass means by its arguments and to
     * undeleted messages. Subclasses build their conversation clauses on it.
     */
    protected interface Scope<T> {
        /** Adds the conversation's clauses (already combined into one) to where. */
        void apply(Where<T, Long> where) throws SQLException;
    }

    protected QueryBuilder<T, Long> scoped(Scope<T> scope) throws SQLException {
        QueryBuilder<T, Long> qb = queryBuilder();
        Where<T, Long> where = qb.where();
        if (scope != null) {
            scope.apply(where);
            notDeleted(where);
            where.and(2);
        } else {
            notDeleted(where);
        }
        return qb;
    }

    // ---- pages -----------------------------------------------------------------------------

    /**
     * Up to limit messages of the conversation with an id above afterId, oldest first. With
     * afterId &lt;= 0 these are the newest limit messages. limit &lt;= 0 means no limit.
     */
    protected List<T> pageAfter(final Scope<T> scope, long afterId, long limit) throws SQLException {
        if (afterId <= 0) {
            QueryBuilder<T, Long> qb = scoped(scope).orderBy(BaseMessage.FIELD_ID, false);
            if (limit > 0) {
                qb.limit(limit);
            }
            List<T> list = qb.query();
            Collections.reverse(list);
            return list;
        }
        return idPage(scope, afterId, true, limit);
    }

    /** Up to limit messages of the conversation with an id below beforeId, oldest first. */
    protected List<T> pageBefore(Scope<T> scope, long beforeId, long limit) throws SQLException {
        return idPage(scope, beforeId, false, limit);
    }

    /** Up to limit messages of the conversation with an id after (or before) the given one, oldest first. */
    private List<T> idPage(Scope<T> scope, long id, boolean after, long limit) throws SQLException {
        QueryBuilder<T, Long> qb = queryBuilder();
        Where<T, Long> where = qb.where();
        if (scope != null) {
            scope.apply(where);
        }
        notDeleted(where);
        if (after) {
            where.gt(BaseMessage.FIELD_ID, id);
        } else {
            where.lt(BaseMessage.FIELD_ID, id);
        }
        where.and(scope != null ? 3 : 2);
        // Before: the newest ones below the id, taken newest first and then put back in order.
        qb.orderBy(BaseMessage.FIELD_ID, after);
        if (limit > 0) {
            qb.limit(limit);
        }
        List<T> list = qb.query();
        if (!after) {
            Collections.reverse(list);
        }
        return list;
    }

    /** The message at offset position from the newest (0 = newest), or null. */
    protected T atPosition(Scope<T> scope, long position) throws SQLException {
        // queryForFirst would add a second LIMIT after OFFSET, so the page of one is read as a list.
        List<T> one = scoped(scope).orderBy(BaseMessage.FIELD_ID, false).limit(1L).offset(Math.max(0, position))
                .query();
        return one.isEmpty() ? null : one.get(0);
    }

    /** The newest message of the conversation, or null. */
    protected T last(Scope<T> scope) throws SQLException {
        return scoped(scope).orderBy(BaseMessage.FIELD_ID, false).queryForFirst();
    }

    /** The conversation's undeleted messages that also meet the clause. */
    private QueryBuilder<T, Long> undeletedIn(Scope<T> scope, Scope<T> clause) throws SQLException {
        QueryBuilder<T, Long> qb = queryBuilder();
        Where<T, Long> where = qb.where();
        int clauses = 2;
        if (scope != null) {
            scope.apply(where);
            clauses++;
        }
        notDeleted(where);
        clause.apply(where);
        where.and(clauses);
        return qb;
    }

    /** The conversation's unread messages, oldest first. */
    protected List<T> unreadOf(Scope<T> scope) throws SQLException {
        return undeletedIn(scope, this::unread).orderBy(BaseMessage.FIELD_ID, true).query();
    }

    /** How many of the conversation's messages are unread. */
    protected long countUnread(Scope<T> scope) throws SQLException {
        return undeletedIn(scope, this::unread).countOf();
    }

    /** How many undeleted messages the conversation has. */
    protected long countIn(Scope<T> scope) throws SQLException {
        return scoped(scope).countOf();
    }

    /** The conversation's picture messages, oldest first. */
    protected List<T> imagesOf(Scope<T> scope) throws SQLException {
        return undeletedIn(scope, where -> where.eq(BaseMessage.FIELD_TYPE, TYPE_IMAGE)).orderBy(BaseMessage.FIELD_ID, true).query();
    }

    /** Marks the conversation's messages read; returns the rows changed. */
    protected int markReadIn(Scope<T> scope) throws SQLException {
        UpdateBuilder<T, Long> ub = updateBuilder();
        setRead(ub);
        Where<T, Long> where = ub.where();
        if (scope != null) {
            scope.apply(where);
            unread(where);
            where.and(2);
        } else {
            unread(where);
        }
        return ub.update();
    }

    /** The columns a read message gets. */
    protected void setRead(UpdateBuilder<T, Long> ub) throws SQLException {
        ub.updateColumnValue(BaseMessage.FIELD_MESSAGE_STATUS, STATUS_READ);
    }

    /** Deletes the conversation's rows; returns the rows deleted. */
    protected int deleteIn(Scope<T> scope) throws SQLException {
        DeleteBuilder<T, Long> db = deleteBuilder();
        if (scope != null) {
            scope.apply(db.where());
        }
        return db.delete();
    }

    // ---- by guid or id ---------------------------------------------------------------------

    public T queryMessageByGuid(String guid) throws SQLException {
        return queryBuilder().where().eq(BaseMessage.FIELD_GUID, guid).queryForFirst();
    }

    public boolean isExists(String guid) throws SQLException {
        return queryBuilder().where().eq(BaseMessage.FIELD_GUID, guid).countOf() > 0;
    }

    public int deleteMessageByGuid(String guid) throws SQLException {
        DeleteBuilder<T, Long> db = deleteBuilder();
        db.where().eq(BaseMessage.FIELD_GUID, guid);
        return db.delete();
    }

    public void markRead(String guid) throws SQLException {
        UpdateBuilder<T, Long> ub = updateBuilder();
        ub.updateColumnValue(BaseMessage.FIELD_MESSAGE_STATUS, STATUS_READ);
        ub.where().eq(BaseMessage.FIELD_GUID, guid);
        ub.update();
    }

    public int markMessageFailed(long id) throws SQLException {
        UpdateBuilder<T, Long> ub = updateBuilder();
        ub.updateColumnValue(BaseMessage.FIELD_SEND_STATUS, SEND_FAILED);
        ub.where().eq(BaseMessage.FIELD_ID, id);
        return ub.update();
    }

    /** Messages that failed or are still marked as sending, oldest first. */
    public List<T> queryFailedOrTimeOutMessage() throws SQLException {
        QueryBuilder<T, Long> qb = queryBuilder();
        Where<T, Long> where = qb.where();
        where.in(BaseMessage.FIELD_SEND_STATUS, SEND_SENDING, SEND_FAILED);
        notDeleted(where);
        where.and(2);
        return qb.orderBy(BaseMessage.FIELD_ID, true).query();
    }

    /** Every undeleted message, oldest first. */
    public List<T> queryDisplayMessageList() throws SQLException {
        return scoped(null).orderBy(BaseMessage.FIELD_ID, true).query();
    }

    /** Marks every message read; returns the rows changed. */
    public int markAllRead() throws SQLException {
        return markReadIn(null);
    }

    /** How many messages with a status below upperStatus there are (0/1 = unread kinds). */
    public int getAllUnReadMessage(long upperStatus) throws SQLException {
        QueryBuilder<T, Long> qb = queryBuilder();
        Where<T, Long> where = qb.where();
        where.lt(BaseMessage.FIELD_MESSAGE_STATUS, upperStatus);
        notDeleted(where);
        where.and(2);
        return (int) qb.countOf();
    }
}
