/*
 * Queries and updates messages exchanged with doctor friends by building Scope lambdas and handing
 * them to the MessageDaoSupport helpers for paging, last message, unread counts, mark-read, delete
 * and images. friend limits rows to those where the friend is a party, and friendOf also requires
 * the owning doctor id. Methods built on friend alone match messages under every login doctor,
 * while those built on friendOf stay within one doctor's history. The two time-based pages build
 * their own queries, and both return their messages oldest first.
 */
package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.dao.FriendMessageDao;
import com.garronor.doctor.provider.dal.pojo.BaseMessage;
import com.garronor.doctor.provider.dal.pojo.FriendMessage;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

/**
 * Messages between the doctor and doctor friends (table friendMessage). doctorId is the login
 * doctor the message belongs to; a friend's conversation is what the friend sent or received.
 */
public class FriendMessageDaoImpl extends MessageDaoSupport<FriendMessage> implements FriendMessageDao {

    /** Page size of the calls that take no size. */
    public static final long PAGE_SIZE = 20;

    public FriendMessageDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, FriendMessage.class);
    }

    /**
     * Matches any message in which friendId is a party, whichever doctor owns it.
     */
    private Scope<FriendMessage> friend(final long friendId) {
        return where -> withParty(where, friendId);
    }

    private Scope<FriendMessage> friendOf(final long friendId, final long loginId) {
        // Adds the owning doctor, so the same friend's messages under another login are excluded.
        return where -> where.and(withParty(where, friendId), where.eq(BaseMessage.FIELD_DOCTOR_ID, loginId));
    }

    @Override
    public List<FriendMessage> queryUnreadMessageFrom(final long friendId, final long loginId) throws SQLException {
        // Covers only messages the friend sent, not those the doctor sent to the friend.
        return unreadOf(where -> where.and(where.eq(BaseMessage.FIELD_FROM, friendId),
                where.eq(BaseMessage.FIELD_DOCTOR_ID, loginId)));
    }

    @Override
    public long queryFriendMessageCountByLoginId(final long loginId) throws SQLException {
        // Counts every message the doctor owns, across all friends.
        return countIn(where -> where.eq(BaseMessage.FIELD_DOCTOR_ID, loginId));
    }

    @Override
    public List<FriendMessage> queryMessageByFriendId(long friendId, long loginId, long maxId) throws SQLException {
        // Fetches a page of PAGE_SIZE (20) in the forward direction from maxId through pageAfter;
        // queryMoreMessageByFriendId uses pageBefore for the other direction.
        return pageAfter(friendOf(friendId, loginId), maxId, PAGE_SIZE);
    }

    @Override
    public int setReadFriendMessageByFriendId(long friendId, long userId) throws SQLException {
        // Marks messages read only within this doctor's conversation with the friend.
        return markReadIn(friendOf(friendId, userId));
    }

    @Override
    public int markAllRead(long friendId) throws SQLException {
        // Marks messages read under every owning doctor, because only the friend scope is applied.
        return markReadIn(friend(friendId));
    }

    @Override
    public long countOfUnReadFrom(final long friendId) throws SQLException {
        // Counts unread messages the friend sent, under any owning doctor.
        return countUnread(where -> where.eq(BaseMessage.FIELD_FROM, friendId));
    }

    @Override
    public long countOfUnRead(final long userId) throws SQLException {
        // userId is matched as the owning doctor.
        return countUnread(where -> where.eq(BaseMessage.FIELD_DOCTOR_ID, userId));
    }

    @Override
    public FriendMessage queryLastMessage(long friendId) throws SQLException {
        return last(friend(friendId));
    }

    @Override
    public FriendMessage getLastFriendMessageByLoginIdNotSystem(final long userId, final long friendId)
            throws SQLException {
        // Skips system messages; the isNull branch keeps rows with no type, which a plain ne would
        // drop because NULL <> x is never true in SQL.
        return last(where -> where.and(withParty(where, friendId), where.eq(BaseMessage.FIELD_DOCTOR_ID, userId),
                where.or(where.ne(BaseMessage.FIELD_TYPE, TYPE_SYSTEM), where.isNull(BaseMessage.FIELD_TYPE))));
    }

    @Override
    public boolean isNew(String guid) throws SQLException {
        // Returns true when no message with this guid is stored.
        return !isExists(guid);
    }

    @Override
    public List<FriendMessage> queryMoreMessageByFriendId(long friendId, long loginId, long maxId) throws SQLException {
        return pageBefore(friendOf(friendId, loginId), maxId, PAGE_SIZE);
    }

    /** The doctor's messages whose content contains like, newest first. */
    @Override
    public List<FriendMessage> findByLike(final String like, final long userId) throws SQLException {
        // No limit is applied, so every match is returned, newest id first.
        return scoped(where -> where.and(where.eq(BaseMessage.FIELD_DOCTOR_ID, userId),
                where.like(BaseMessage.FIELD_CONTENT, containsPattern(like))))
                .orderBy(BaseMessage.FIELD_ID, false).query();
    }

    @Override
    public List<FriendMessage> queryImageMessageUrlByFriendId(long friendId) throws SQLException {
        return imagesOf(friend(friendId));
    }

    @Override
    public List<FriendMessage> getFriendMessageBeforeId(long loginId, long friendId, long messageId, long size)
            throws SQLException {
        // Same as queryMoreMessageByFriendId but with a size the caller chooses.
        return pageBefore(friendOf(friendId, loginId), messageId, size);
    }

    @Override
    public List<FriendMessage> getFriendMessageAfterId(long loginId, long friendId, long messageId, long size)
            throws SQLException {
        return pageAfter(friendOf(friendId, loginId), messageId, size);
    }

    /** Up to size messages created before time, oldest first. */
    @Override
    public List<FriendMessage> getFriendMessageBeforeTime(final long loginId, final long friendId, final long time,
                                                          long size) throws SQLException {
        QueryBuilder<FriendMessage, Long> qb = scoped(where -> where.and(withParty(where, friendId),
                where.eq(BaseMessage.FIELD_DOCTOR_ID, loginId), where.lt(BaseMessage.FIELD_CREATED, time)));
        // Descending order makes the limit keep the messages nearest to time; when times are
        // equal, id decides the order.
        qb.orderBy(BaseMessage.FIELD_CREATED, false).orderBy(BaseMessage.FIELD_ID, false);
        // A size of 0 or below means no limit.
        if (size > 0) {
            qb.limit(size);
        }
        List<FriendMessage> list = qb.query();
        // Reversal restores oldest-first order. For example, with messages at times 1 to 10, time
        // 8 and size 3, the query yields 7, 6, 5 and the caller gets 5, 6, 7; the message at
        // exactly 8 is excluded by lt.
        Collections.reverse(list);
        return list;
    }

    /** Up to size messages created after time, oldest first. */
    @Override
    public List<FriendMessage> getFriendMessageAfterTime(final long loginId, final long friendId, final long time,
                                                         long size) throws SQLException {
        QueryBuilder<FriendMessage, Long> qb = scoped(where -> where.and(withParty(where, friendId),
                where.eq(BaseMessage.FIELD_DOCTOR_ID, loginId), where.gt(BaseMessage.FIELD_CREATED, time)));
        // Ascending order already yields the nearest messages after time, oldest first, so no
        // reversal is needed; gt excludes a message at exactly time.
        qb.orderBy(BaseMessage.FIELD_CREATED, true).orderBy(BaseMessage.FIELD_ID, true);
        if (size > 0) {
            qb.limit(size);
        }
        return qb.query();
    }

    @Override
    public FriendMessage queryMessageByPosition(long friendId, int position) throws SQLException {
        // Delegates to atPosition over the friend's messages under every owning doctor.
        return atPosition(friend(friendId), position);
    }

    @Override
    public long clearFriendMessageHistoryByFriendId(long userId, long friendId) throws SQLException {
        // Removes only this doctor's history with the friend.
        return deleteIn(friendOf(friendId, userId));
    }

    @Override
    public int deleteByFriendId(Long id) throws SQLException {
        // A null id deletes nothing and returns 0 without running a query.
        if (id == null) {
            return 0;
        }
        // Deletes messages with this friend under every owning doctor.
        return deleteIn(friend(id));
    }
}
