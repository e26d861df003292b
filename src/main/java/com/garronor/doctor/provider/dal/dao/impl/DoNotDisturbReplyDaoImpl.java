package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.dao.DoNotDisturbReplyDao;
import com.garronor.doctor.provider.dal.pojo.DoNotDisturbReply;
import com.garronor.doctor.provider.dal.preferences.AppPreferences;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The login doctor's automatic replies for do-not-disturb time (table DoNotDisturbReply); one of
 * them is selected as the reply in use.
 */
public class DoNotDisturbReplyDaoImpl extends XDaoImpl<DoNotDisturbReply, Long> implements DoNotDisturbReplyDao {

    public DoNotDisturbReplyDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, DoNotDisturbReply.class);
    }

    private static long loginId() {
        return AppPreferences.getInstance().getLoginId();
    }

    @Override
    public List<DoNotDisturbReply> queryAllReply() throws SQLException {
        return queryBuilder().orderBy(DoNotDisturbReply.FIELD_ID, true).where()
                .eq(DoNotDisturbReply.FIELD_LOGIN_ID, loginId()).query();
    }

    @Override
    public long queryReplyCount() throws SQLException {
        return queryBuilder().where().eq(DoNotDisturbReply.FIELD_LOGIN_ID, loginId()).countOf();
    }

    /** The selected reply, or null. */
    @Override
    public DoNotDisturbReply queryDefaultReply() throws SQLException {
        return queryBuilder().where().eq(DoNotDisturbReply.FIELD_LOGIN_ID, loginId()).and()
                .eq(DoNotDisturbReply.FIELD_SELECTED, true).queryForFirst();
    }

    /** Updates the reply with this id, or creates it when the id is 0 or not stored. */
    @Override
    public int createOrUpdateById(DoNotDisturbReply dnds) throws SQLException {
        if (dnds.getId() > 0 && idExists(dnds.getId())) {
            return update(dnds);
        }
        return create(dnds);
    }

    /** Stores the reply (if new) and makes it the only selected one of the login doctor. */
    @Override
    public void setReply(final DoNotDisturbReply doNotDisturbReply) throws SQLException {
        try {
            callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    UpdateBuilder<DoNotDisturbReply, Long> ub = updateBuilder();
                    ub.updateColumnValue(DoNotDisturbReply.FIELD_SELECTED, false);
                    ub.where().eq(DoNotDisturbReply.FIELD_LOGIN_ID, loginId());
                    ub.update();
                    doNotDisturbReply.setSelected(true);
                    createOrUpdateById(doNotDisturbReply);
                    return null;
                }
            });
        } catch (SQLException e) {
            throw e;
        } catch (Exception e) {
            throw new SQLException(e);
        }
    }
}
