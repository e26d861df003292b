/*
 * Answers the patient-list queries of the doctor's screens. Small static helpers each push exactly
 * one clause onto an ORMLite Where, and callers combine them with and(n), where n must equal the
 * number of clauses pushed. Status filters use NOT IN plus IS NULL so that rows without a status
 * count as normal. Group membership is checked through a subquery on patient_group_relation, built
 * with a second DAO on the same connection source. Every list ends in newestFirst.
 */
package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.dao.PatientDao;
import com.garronor.doctor.provider.dal.pojo.Patient;
import com.garronor.doctor.provider.dal.pojo.PatientGroupRelation;
import com.garronor.doctor.provider.dal.pojo.base.BasePatient;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

/**
 * The doctor's patients (table Patient, id patientId). The subscription status (column approved,
 * BasePatient.APPROVED_*) sorts them:
 * <ul>
 * <li>requests: APPROVED_NOT_VALIDATED (not yet accepted);</li>
 * <li>blocked: APPROVED_IGNORE;</li>
 * <li>history: APPROVED_HISTORY (unpaid, kept from old data);</li>
 * <li>normal: every other status (free, paid, expired, trial, WeChat not following).</li>
 * </ul>
 * Lists are ordered by last update, newest first. "Not in a group" means no row of
 * patient_group_relation names the patient.
 */
public class PatientDaoImpl extends XDaoImpl<Patient, Long> implements PatientDao {

    /**
     * Column name used for id comparisons and as the left side of the NOT IN subquery.
     */
    private static final String ID = "patientId";

    /**
     * Used only to build the membership subquery in notInGroup; it is never queried on its own.
     */
    private final Dao<PatientGroupRelation, Long> relationDao;

    public PatientDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, Patient.class);
        relationDao = DaoManager.createDao(connectionSource, PatientGroupRelation.class);
    }

    // ---- clauses (each pushes one clause) -------------------------------------------------

    private static Where<Patient, Long> approvedNotIn(Where<Patient, Long> where, Integer... statuses)
            throws SQLException {
        // SQL NOT IN is never true for NULL, so the isNull branch is needed to keep rows with no
        // approved value. For example, (PAID) gives "approved not in (PAID) or approved is null".
        return where.or(where.notIn(BasePatient.FIELD_APPROVED, (Object[]) statuses),
                where.isNull(BasePatient.FIELD_APPROVED));
    }

    /**
     * Leaves out requests, blocked patients and history patients; every other status, and a null
     * status, counts as normal.
     */
    private static Where<Patient, Long> normal(Where<Patient, Long> where) throws SQLException {
        return approvedNotIn(where, BasePatient.APPROVED_NOT_VALIDATED, BasePatient.APPROVED_IGNORE,
                BasePatient.APPROVED_HISTORY);
    }

    private static Where<Patient, Long> notHistory(Where<Patient, Long> where) throws SQLException {
        return approvedNotIn(where, BasePatient.APPROVED_HISTORY);
    }

    /**
     * true matches only stored true, while false also matches null, so unset flags count as false.
     */
    private static Where<Patient, Long> boolEq(Where<Patient, Long> where, String column, boolean value)
            throws SQLException {
        if (value) {
            return where.eq(column, true);
        }
        return where.or(where.eq(column, false), where.isNull(column));
    }

    private Where<Patient, Long> notInGroup(Where<Patient, Long> where) throws SQLException {
        // Selects the patient ids listed in the relation table as a subquery.
        QueryBuilder<PatientGroupRelation, Long> grouped = relationDao.queryBuilder();
        grouped.selectColumns(PatientGroupRelation.FIELD_PATIENT_ID);
        // A NULL in a NOT IN list makes the test unknown for every row, which would empty the
        // result, so null ids are filtered out here.
        grouped.where().isNotNull(PatientGroupRelation.FIELD_PATIENT_ID);
        return where.notIn(ID, grouped);
    }

    private static List<Patient> newestFirst(QueryBuilder<Patient, Long> qb) throws SQLException {
        // Patients with the same updated value are ordered by id, newest first, so the list order
        // is stable.
        return qb.orderBy(BasePatient.FIELD_UPDATED, false).orderBy(ID, false).query();
    }

    /**
     * An exact match, so rows with a null approved value never appear in these lists.
     */
    private List<Patient> withStatus(int approved) throws SQLException {
        QueryBuilder<Patient, Long> qb = queryBuilder();
        qb.where().eq(BasePatient.FIELD_APPROVED, approved);
        return newestFirst(qb);
    }

    // ---- PatientDao ------------------------------------------------------------------------

    @Override
    public int deleteByPatientId(long patientId) throws SQLException {
        // Returns the number of rows deleted, which is 0 when the id is unknown.
        DeleteBuilder<Patient, Long> db = deleteBuilder();
        db.where().eq(ID, patientId);
        return db.delete();
    }

    /** A clause added to a query's where. */
    private interface Clause {
        void add(Where<Patient, Long> where) throws SQLException;
    }

    /** Normal patients that also meet the clause, newest first. */
    private List<Patient> normalAnd(Clause clause) throws SQLException {
        // The clause must push exactly one entry, because and(2) joins it with the normal clause.
        QueryBuilder<Patient, Long> qb = queryBuilder();
        Where<Patient, Long> where = qb.where();
        normal(where);
        clause.add(where);
        where.and(2);
        return newestFirst(qb);
    }

    @Override
    public List<Patient> getAllNormalPatientList() throws SQLException {
        QueryBuilder<Patient, Long> qb = queryBuilder();
        // This uses only one clause, so no and() call is needed.
        normal(qb.where());
        return newestFirst(qb);
    }

    @Override
    public List<Patient> getNotPaidPatients() throws SQLException {
        // Excludes paid patients from the normal set. A null status still passes, because of
        // approvedNotIn.
        return normalAnd(where -> approvedNotIn(where, BasePatient.APPROVED_PAID));
    }

    @Override
    public List<Patient> getPatientByFavorite(boolean favorite) throws SQLException {
        // With false, patients whose favorite flag was never set are included.
        return normalAnd(where -> boolEq(where, BasePatient.FIELD_FAVORITE, favorite));
    }

    @Override
    public List<Patient> getRequestPatients() throws SQLException {
        return withStatus(BasePatient.APPROVED_NOT_VALIDATED);
    }

    @Override
    public List<Patient> getVipPatient() throws SQLException {
        return withStatus(BasePatient.APPROVED_PAID);
    }

    @Override
    public List<Patient> queryHistoryPatientList() throws SQLException {
        return withStatus(BasePatient.APPROVED_HISTORY);
    }

    @Override
    public List<Patient> queryNotHistoryPatientList() throws SQLException {
        QueryBuilder<Patient, Long> qb = queryBuilder();
        notHistory(qb.where());
        return newestFirst(qb);
    }

    @Override
    public List<Patient> queryPatientNotInGroup() throws SQLException {
        QueryBuilder<Patient, Long> qb = queryBuilder();
        Where<Patient, Long> where = qb.where();
        // Unlike normal, this keeps request patients (not validated) and drops only blocked and
        // history patients.
        approvedNotIn(where, BasePatient.APPROVED_IGNORE, BasePatient.APPROVED_HISTORY);
        notInGroup(where);
        where.and(2);
        return newestFirst(qb);
    }

    @Override
    public List<Patient> queryPatientNotInGroupNoRequest() throws SQLException {
        // The same membership test as queryPatientNotInGroup, but on the normal set, so requests
        // are excluded too.
        return normalAnd(where -> notInGroup(where));
    }

    @Override
    public List<Patient> queryPatientsByWeixin(boolean isWeixin) throws SQLException {
        // With false, rows with a null WeChat flag are included.
        return normalAnd(where -> boolEq(where, BasePatient.FIELD_IS_WEIXIN, isWeixin));
    }

    /** Normal WeChat patients of doctor loginId (rows without a doctor count as the login doctor's) in no group. */
    @Override
    public List<Patient> queryWeixinPatientNotInGroup(long loginId) throws SQLException {
        QueryBuilder<Patient, Long> qb = queryBuilder();
        Where<Patient, Long> where = qb.where();
        // Four clauses are pushed: normal, WeChat true (null does not match), doctor equal or
        // null, and not in a group. and(4) then joins them.
        normal(where);
        where.eq(BasePatient.FIELD_IS_WEIXIN, true);
        where.or(where.eq(Patient.FIELD_DOCTOR_ID, loginId), where.isNull(Patient.FIELD_DOCTOR_ID));
        notInGroup(where);
        where.and(4);
        return newestFirst(qb);
    }

    @Override
    public Patient queryByPatientId(long patientId) throws SQLException {
        return queryForId(patientId);
    }

    @Override
    public Patient queryByPhoneNumber(String phoneNumber) throws SQLException {
        // Returns null without running a query when no number is given.
        if (phoneNumber == null) {
            return null;
        }
        return queryBuilder().where().eq(BasePatient.FIELD_PHONE, phoneNumber).queryForFirst();
    }

    @Override
    public Patient queryNotInHistoryPatientByPatientId(long patientId) throws SQLException {
        // Returns null when the id is unknown or the patient has history status.
        QueryBuilder<Patient, Long> qb = queryBuilder();
        Where<Patient, Long> where = qb.where();
        where.eq(ID, patientId);
        notHistory(where);
        where.and(2);
        return qb.queryForFirst();
    }

    @Override
    public Patient queryNotInHistoryIsWeixinPatientByPatientId(long loginId, long patientId) throws SQLException {
        // The clauses are the id, not history, WeChat true, and the doctor test (loginId or null),
        // so and(4) joins these four.
        QueryBuilder<Patient, Long> qb = queryBuilder();
        Where<Patient, Long> where = qb.where();
        where.eq(ID, patientId);
        notHistory(where);
        where.eq(BasePatient.FIELD_IS_WEIXIN, true);
        where.or(where.eq(Patient.FIELD_DOCTOR_ID, loginId), where.isNull(Patient.FIELD_DOCTOR_ID));
        where.and(4);
        return qb.queryForFirst();
    }

    @Override
    public long queryHistoryPatientCount() throws SQLException {
        // Counts only the exact history status, with no deleted or group filter.
        return queryBuilder().where().eq(BasePatient.FIELD_APPROVED, BasePatient.APPROVED_HISTORY).countOf();
    }
}
