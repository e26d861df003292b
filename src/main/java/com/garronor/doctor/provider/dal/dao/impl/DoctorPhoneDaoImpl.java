/*
 * Keeps the doctor's consultation phone numbers, keyed by the number string, and tracks which one
 * is selected. getSelected and isSelected read the stored flag. setSelected first clears the flag
 * on every row and then stores the given phone as selected, both steps inside one callBatchTasks
 * call.
 */
package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.dao.DoctorPhoneDao;
import com.garronor.doctor.provider.dal.pojo.DoctorPhone;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.concurrent.Callable;

/**
 * The doctor's phone numbers for phone consultations (table doctor_phone_number, id the number);
 * at most one is selected.
 */
public class DoctorPhoneDaoImpl extends XDaoImpl<DoctorPhone, String> implements DoctorPhoneDao {

    public DoctorPhoneDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, DoctorPhone.class);
    }

    @Override
    public int deletePhone(String phone) throws SQLException {
        // The number is the id, so this deletes that one row; returns 0 when the number is not
        // stored.
        return deleteById(phone);
    }

    @Override
    public DoctorPhone getSelected() throws SQLException {
        // Returns the first stored row with selected true, or null when none is selected.
        return queryBuilder().where().eq(DoctorPhone.FIELD_SELECTED, true).queryForFirst();
    }

    @Override
    public boolean isSelected(DoctorPhone phone) throws SQLException {
        // A null phone or a null number is never selected, and no query is made.
        if (phone == null || phone.getPhone() == null) {
            return false;
        }
        // Reads the stored row instead of the passed object's flag, so an unsaved or stale object
        // cannot report itself as selected.
        DoctorPhone stored = queryForId(phone.getPhone());
        return stored != null && stored.isSelected();
    }

    @Override
    public DoctorPhone setSelected(final DoctorPhone phone) throws SQLException {
        try {
            return callBatchTasks(new Callable<DoctorPhone>() {
                @Override
                public DoctorPhone call() throws Exception {
                    UpdateBuilder<DoctorPhone, String> ub = updateBuilder();
                    // No where clause is set, so this clears selected on every stored number
                    // before the new one is marked.
                    ub.updateColumnValue(DoctorPhone.FIELD_SELECTED, false);
                    ub.update();
                    phone.setSelected(true);
                    createOrUpdate(phone);
                    // Returns the row as stored after createOrUpdate, not the argument itself.
                    return queryForId(phone.getPhone());
                }
            });
        } catch (SQLException e) {
            throw e;
        } catch (Exception e) {
            throw new SQLException(e);
        }
    }
}
