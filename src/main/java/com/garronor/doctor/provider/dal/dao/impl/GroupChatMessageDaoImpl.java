/*
 * Builds the group-chat message queries on MessageDaoSupport by passing it Scope lambdas, each of
 * which pushes exactly one combined clause selecting a group's messages by the to column.
 * MessageDaoSupport then adds the not-deleted clause, ordering and paging, so each method here
 * mostly just chooses a scope. Read marking goes through the overridden setRead. The login
 * doctor's id is read from AppPreferences on each call that needs it.
 */
package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.dao.GroupChatMessageDao;
import com.garronor.doctor.provider.dal.pojo.BaseMessage;
import com.garronor.doctor.provider.dal.pojo.GroupChatMessage;
import com.garronor.doctor.provider.dal.preferences.AppPreferences;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Messages of doctor group chats (table group_chat_message). A group's messages are addressed to
 * the group (to = group id) and sent by members (from). Marking read sets both status and isRead.
 */
public class GroupChatMessageDaoImpl extends MessageDaoSupport<GroupChatMessage> implements GroupChatMessageDao {

    public GroupChatMessageDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, GroupChatMessage.class);
    }

    /**
     * Pushes a single clause, so MessageDaoSupport can count it as one when it combines clauses
     * with and(n).
     */
    private Scope<GroupChatMessage> group(final long groupId) {
        return where -> where.eq(BaseMessage.FIELD_TO, groupId);
    }

    /**
     * The two tests are combined into one clause here for the same reason, leaving one entry on
     * the where stack.
     */
    private Scope<GroupChatMessage> groupNotFrom(final long groupId, final long userId) {
        return where -> where.and(where.eq(BaseMessage.FIELD_TO, groupId), where.ne(BaseMessage.FIELD_FROM, userId));
    }

    /**
     * A null group id becomes 0, so those queries then look for messages whose to column is 0.
     */
    private static long id(Long groupId) {
        return groupId == null ? 0L : groupId;
    }

    @Override
    protected void setRead(UpdateBuilder<GroupChatMessage, Long> ub) throws SQLException {
        // Keeps the base status update (status 2) and adds isRead, so markReadIn writes both
        // columns in one UPDATE.
        super.setRead(ub);
        ub.updateColumnValue(GroupChatMessage.FIELD_IS_READ, true);
    }

    /** The group's messages whose content contains keyword, newest first. */
    @Override
    public List<GroupChatMessage> findByLike(final String keyword, final long groupId) throws SQLException {
        // The group and keyword tests form one clause, which scoped combines with the not-deleted
        // clause.
        return scoped(where -> where.and(where.eq(BaseMessage.FIELD_TO, groupId),
                where.like(BaseMessage.FIELD_CONTENT, containsPattern(keyword))))
                .orderBy(BaseMessage.FIELD_ID, false).query();
    }

    @Override
    public GroupChatMessage queryByGuid(String guid) throws SQLException {
        return queryMessageByGuid(guid);
    }

    @Override
    public List<GroupChatMessage> queryMessageByGroupId(Long groupId, long msgGuid, long size) throws SQLException {
        // msgGuid is the id bound. At or below 0 this gives the newest size messages; otherwise it
        // gives up to size messages with a larger id. Either way they come oldest first, and a
        // size of 0 or less means no limit.
        return pageAfter(group(id(groupId)), msgGuid, size);
    }

    @Override
    public List<GroupChatMessage> queryMoreMessageByGroupId(long groupId, long maxId, long size) throws SQLException {
        // Up to size messages with an id below maxId, returned oldest first. For example, with ids
        // 1..10, maxId 8 and size 3, the result is 5, 6, 7.
        return pageBefore(group(groupId), maxId, size);
    }

    @Override
    public int markAllRead(Long groupId) throws SQLException {
        // Updates only rows that are still unread (status below 2 or null), so the returned count
        // covers just the messages that changed.
        return markReadIn(group(id(groupId)));
    }

    @Override
    public int deleteMessageByGroupId(long groupId) throws SQLException {
        // Removes the group's rows from the table, including ones flagged deleted, and returns how
        // many were removed.
        return deleteIn(group(groupId));
    }

    /** One message per sender of the group (each sender's latest), newest sender first. */
    @Override
    public List<GroupChatMessage> querySenderList(Long groupId) throws SQLException {
        // Newest-first order makes the first message seen for each sender that sender's latest.
        // For example, ids 5 from A, 4 from B and 3 from A yield [5 (A), 4 (B)].
        List<GroupChatMessage> all = scoped(group(id(groupId))).orderBy(BaseMessage.FIELD_ID, false).query();
        Set<Long> seen = new HashSet<Long>();
        List<GroupChatMessage> senders = new ArrayList<GroupChatMessage>();
        for (GroupChatMessage message : all) {
            if (seen.add(message.getFrom())) {
                senders.add(message);
            }
        }
        return senders;
    }

    @Override
    public GroupChatMessage queryForLastMessage(Long groupId) throws SQLException {
        return last(group(id(groupId)));
    }

    @Override
    public GroupChatMessage queryForLastMessageExceptSystem(final Long groupId) throws SQLException {
        // SQL's "<>" does not match NULL, so the isNull test keeps messages with no type. Only
        // type 7 is skipped.
        return last(where -> where.and(where.eq(BaseMessage.FIELD_TO, id(groupId)),
                where.or(where.ne(BaseMessage.FIELD_TYPE, TYPE_SYSTEM), where.isNull(BaseMessage.FIELD_TYPE))));
    }

    @Override
    public long countOfUnRead(Long groupId) throws SQLException {
        // Unread here means a status below 2 or a null status, counted only over undeleted
        // messages.
        return countUnread(group(id(groupId)));
    }

    /** Unread messages of the group that others sent (not the login doctor). */
    @Override
    public long countOfUnReadFrom(long groupId) throws SQLException {
        // Excludes the login doctor's own messages, using the id from AppPreferences at the time
        // of the call.
        return countUnread(groupNotFrom(groupId, loginId()));
    }

    @Override
    public List<GroupChatMessage> queryUnReadMessageFrom(long groupId, long loginId) throws SQLException {
        // The same filter as countOfUnReadFrom, but the caller supplies the excluded sender, and
        // the rows come back oldest first.
        return unreadOf(groupNotFrom(groupId, loginId));
    }

    @Override
    public List<GroupChatMessage> queryImageMessageUrlByGroupId(Long groupId) throws SQLException {
        // Returns the type-1 messages, oldest first, with the whole message row rather than just
        // the content.
        return imagesOf(group(id(groupId)));
    }

    @Override
    public GroupChatMessage queryMessageByPosition(long groupId, long position) throws SQLException {
        // position counts back from the newest message: 0 is the newest and 2 the third newest. A
        // negative value is treated as 0, and a position past the end returns null.
        return atPosition(group(groupId), position);
    }

    private static long loginId() {
        return AppPreferences.getInstance().getLoginId();
    }
}
