/*
 * Stores and queries the doctor's friend list and incoming friend requests over ORMLite. Two
 * static helpers, isFriend and nameLike, each push one OR clause onto a Where, and callers then
 * join the pushed clauses with where.and(n), so the number and order of pushes must match n.
 * Writes that touch several rows run through callBatchTasks, which rethrows SQLException unchanged
 * and wraps any other exception in one. Most filters are by status or read flag only; just
 * queryByUserId and one queryByLike overload also match userId.
 */
package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.Constants;
import com.garronor.doctor.provider.dal.dao.DoctorFriendDao;
import com.garronor.doctor.provider.dal.pojo.Friend;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Doctor friends (table doctorFriend, id = the friend's loginId). status is a
 * Constants.FriendStatus value: friends are STATUS_NORMAL (or STATUS_REQUEST_ADDED, a request just
 * accepted), requests waiting for the doctor's answer are STATUS_REQUEST_RECV.
 */
public class DoctorFriendDaoImpl extends XDaoImpl<Friend, Long> implements DoctorFriendDao {

    public DoctorFriendDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, Friend.class);
    }

    /** Adds "is a friend" (normal or just added; null counts as normal) to where. */
    private static Where<Friend, Long> isFriend(Where<Friend, Long> where) throws SQLException {
        // Accepts status NORMAL or REQUEST_ADDED, or no status at all; the isNull branch is needed
        // because IN never matches a NULL column in SQL.
        return where.or(where.in(Friend.FIELD_STATUS, Constants.FriendStatus.STATUS_NORMAL,
                Constants.FriendStatus.STATUS_REQUEST_ADDED), where.isNull(Friend.FIELD_STATUS));
    }

    private static Where<Friend, Long> nameLike(Where<Friend, Long> where, String keyword) throws SQLException {
        String pattern = containsPattern(keyword);
        // A row matches when its name or its remark contains the keyword; both columns use the one
        // pattern built by containsPattern.
        return where.or(where.like(Friend.FIELD_NAME, pattern), where.like(Friend.FIELD_REMARK, pattern));
    }

    @Override
    public List<Friend> queryByUserId(long userId) throws SQLException {
        // Returns every row stored for userId, most recently updated first, whatever its status.
        return queryBuilder().orderBy(Friend.FIELD_UPDATED, false).where().eq(Friend.FIELD_USER_ID, userId).query();
    }

    /** userId's friends whose name or remark contains keyword. */
    @Override
    public List<Friend> queryByLike(String keyword, long userId) throws SQLException {
        QueryBuilder<Friend, Long> qb = queryBuilder();
        Where<Friend, Long> where = qb.where();
        where.eq(Friend.FIELD_USER_ID, userId);
        // Three clauses are now pushed: the userId eq, the name/remark OR, then the friend-status
        // OR. and(3) joins exactly those three, so adding a clause here means raising the count.
        nameLike(where, keyword);
        isFriend(where);
        where.and(3);
        return qb.query();
    }

    /** Friends whose name or remark contains keyword. */
    @Override
    public List<Friend> queryByLike(String keyword) throws SQLException {
        QueryBuilder<Friend, Long> qb = queryBuilder();
        Where<Friend, Long> where = qb.where();
        // Same as the overload above but without the userId clause, which is why only two clauses
        // are joined.
        nameLike(where, keyword);
        isFriend(where);
        where.and(2);
        return qb.query();
    }

    @Override
    public Friend queryByFriendId(long userId) throws SQLException {
        // The id column holds the friend's loginId, so the argument is looked up as a friend id
        // despite its name; returns null when no row has it.
        return queryForId(userId);
    }

    @Override
    public Friend queryBySerial(String serial) throws SQLException {
        // Returns the first row with this serial, or null when none has it.
        return queryBuilder().where().eq(Friend.FIELD_SERIAL, serial).queryForFirst();
    }

    /** Stores the friends as loginId's, in one transaction; returns the rows changed. */
    @Override
    public int saveFriendList(final long loginId, final List<Friend> dos) throws SQLException {
        // A null or empty list returns 0 without starting a batch.
        if (dos == null || dos.isEmpty()) {
            return 0;
        }
        try {
            // The whole loop runs as one callBatchTasks call, so every friend in the list is
            // stored in that single batch.
            return callBatchTasks(new Callable<Integer>() {
                @Override
                public Integer call() throws Exception {
                    int count = 0;
                    for (Friend friend : dos) {
                        // Overwrites whatever owner the incoming friend carried, so every row
                        // saved here belongs to loginId.
                        friend.setUserId(loginId);
                        // Adds up the lines the database reports for each create or update; for
                        // example, two new friends and one changed friend typically give 3.
                        count += createOrUpdate(friend).getNumLinesChanged();
                    }
                    return count;
                }
            });
        } catch (SQLException e) {
            throw e;
        } catch (Exception e) {
            throw new SQLException(e);
        }
    }

    @Override
    public int updateRemark(long friendId, String remark) throws SQLException {
        UpdateBuilder<Friend, Long> ub = updateBuilder();
        ub.updateColumnValue(Friend.FIELD_REMARK, remark);
        // FIELD_LOGIN_ID holds the friend's own id, so only that friend's remark changes; returns
        // the rows updated, which is 0 when no such friend is stored.
        ub.where().eq(Friend.FIELD_LOGIN_ID, friendId);
        return ub.update();
    }

    /** Friends (normal or just added), by name. */
    @Override
    public List<Friend> queryNormalFriend() throws SQLException {
        QueryBuilder<Friend, Long> qb = queryBuilder().orderBy(Friend.FIELD_NAME, true);
        // No userId filter is applied, so friends of every stored owner are listed.
        isFriend(qb.where());
        return qb.query();
    }

    /** Friends whose status is exactly STATUS_NORMAL, by name. */
    @Override
    public List<Friend> queryStatusNormalFriend() throws SQLException {
        // Leaves out STATUS_REQUEST_ADDED rows and rows with a null status, which
        // queryNormalFriend includes.
        return queryBuilder().orderBy(Friend.FIELD_NAME, true).where()
                .eq(Friend.FIELD_STATUS, Constants.FriendStatus.STATUS_NORMAL).query();
    }

    /** Requests waiting for the doctor's answer, newest first. */
    @Override
    public List<Friend> queryRequestReceiveFriend() throws SQLException {
        // Matches only STATUS_REQUEST_RECV rows, whether read or unread.
        return queryBuilder().orderBy(Friend.FIELD_UPDATED, false).where()
                .eq(Friend.FIELD_STATUS, Constants.FriendStatus.STATUS_REQUEST_RECV).query();
    }

    @Override
    public long getDoctorFiendCounts() throws SQLException {
        QueryBuilder<Friend, Long> qb = queryBuilder();
        // Counts with the same status rule as queryNormalFriend, so rows with a null status are
        // counted too.
        isFriend(qb.where());
        return qb.countOf();
    }

    @Override
    public long queryFriendRequestCount() throws SQLException {
        // Counts pending requests, read or unread.
        return queryBuilder().where().eq(Friend.FIELD_STATUS, Constants.FriendStatus.STATUS_REQUEST_RECV).countOf();
    }

    @Override
    public Friend queryLastRequestFriend() throws SQLException {
        // Returns the most recently updated pending request, or null when there is none.
        return queryBuilder().orderBy(Friend.FIELD_UPDATED, false).where()
                .eq(Friend.FIELD_STATUS, Constants.FriendStatus.STATUS_REQUEST_RECV).queryForFirst();
    }

    @Override
    public long countOfFriend() throws SQLException {
        // Counts the whole table, so pending requests and rows of every status are included.
        return countOf();
    }

    @Override
    public int markAllRequestFriendRead() throws SQLException {
        UpdateBuilder<Friend, Long> ub = updateBuilder();
        // Sets read on every pending request and returns the number of rows updated.
        ub.updateColumnValue(Friend.FIELD_READ, true);
        ub.where().eq(Friend.FIELD_STATUS, Constants.FriendStatus.STATUS_REQUEST_RECV);
        return ub.update();
    }

    @Override
    public long countOfUnreadRequestFriend() throws SQLException {
        QueryBuilder<Friend, Long> qb = queryBuilder();
        // The status eq and the read OR are pushed in that order and joined by and(2); a null read
        // flag counts as unread. For example, three pending requests with read true, false and
        // null give a count of 2.
        Where<Friend, Long> where = qb.where();
        where.eq(Friend.FIELD_STATUS, Constants.FriendStatus.STATUS_REQUEST_RECV);
        where.or(where.eq(Friend.FIELD_READ, false), where.isNull(Friend.FIELD_READ));
        where.and(2);
        return qb.countOf();
    }

    @Override
    public int deleteFriendByFriendId(Long... friendIds) throws SQLException {
        // Null or empty varargs return 0 before any delete runs.
        if (friendIds == null || friendIds.length == 0) {
            return 0;
        }
        // Deletes by id, which is the friend's loginId, and returns the rows deleted.
        return deleteIds(Arrays.asList(friendIds));
    }
}
