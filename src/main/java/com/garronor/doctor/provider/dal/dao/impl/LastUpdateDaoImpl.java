package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.dao.LastUpdateDao;
import com.garronor.doctor.provider.dal.pojo.LastUpdate;
import com.garronor.doctor.provider.dal.preferences.AppPreferences;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * Sync marks (table lastupdate): for each named data set, the server time it was last synced up
 * to. Names are unique; per-patient, per-friend and per-account marks get their own names.
 */
public class LastUpdateDaoImpl extends XDaoImpl<LastUpdate, Long> implements LastUpdateDao {

    static final String PATIENT_PREFIX = "patient_";
    static final String FRIEND_PREFIX = "friend_";
    static final String MESSAGE_PREFIX = "message_";
    static final String MESSAGE_ID_PREFIX = "message_id_";

    public LastUpdateDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, LastUpdate.class);
    }

    private LastUpdate find(String tableName) throws SQLException {
        return queryBuilder().where().eq(LastUpdate.FIELD_TABLE_NAME, tableName).queryForFirst();
    }

    /** Sets the mark of tableName (for the login doctor) and returns the stored row. */
    @Override
    public LastUpdate createOrUpdate(String tableName, long lastUpdate) throws SQLException {
        LastUpdate row = find(tableName);
        if (row == null) {
            row = new LastUpdate(tableName, lastUpdate);
            row.setLoginId(AppPreferences.getInstance().getLoginId());
            create(row);
        } else {
            row.setUpdated(lastUpdate);
            update(row);
        }
        return row;
    }

    /** The mark of tableName, 0 when there is none. */
    @Override
    public long getLastUpdate(String tableName) throws SQLException {
        LastUpdate row = find(tableName);
        return row == null ? 0L : row.getUpdated();
    }

    @Override
    public long getCommonLastUpdate() throws SQLException {
        return getLastUpdate(LastUpdate.COMMON_LAST_UPDATE);
    }

    @Override
    public void setCommonLastUpdate(long lastUpdate) throws SQLException {
        createOrUpdate(LastUpdate.COMMON_LAST_UPDATE, lastUpdate);
    }

    /** Forgets the common mark, so the next sync starts from the beginning. */
    @Override
    public void resetCommonLastUpdate() throws SQLException {
        deleteByTableName(LastUpdate.COMMON_LAST_UPDATE);
    }

    @Override
    public long getPatientLastUpdate(long patientId) throws SQLException {
        return getLastUpdate(PATIENT_PREFIX + patientId);
    }

    @Override
    public long getFriendLastUpdate(long loginId) throws SQLException {
        return getLastUpdate(FRIEND_PREFIX + loginId);
    }

    @Override
    public long getMessageLastUpdate(long accountId) throws SQLException {
        return getLastUpdate(MESSAGE_PREFIX + accountId);
    }

    @Override
    public long getMessageLastId(long accountId) throws SQLException {
        return getLastUpdate(MESSAGE_ID_PREFIX + accountId);
    }

    @Override
    public int deleteByTableName(String tableName) throws SQLException {
        DeleteBuilder<LastUpdate, Long> db = deleteBuilder();
        db.where().eq(LastUpdate.FIELD_TABLE_NAME, tableName);
        return db.delete();
    }
}
