package com.garronor.doctor.provider.dal.dao;

import com.garronor.doctor.provider.dal.pojo.Patient;

import java.sql.SQLException;
import java.util.List;

/**
 * The doctor's patients (table Patient). "Normal" patients are the followed ones: not requests, not blocked, not history.
 */
public interface PatientDao extends XDao<Patient, Long> {

    /** Deletes the patient row; returns the rows deleted. */
    int deleteByPatientId(long patientId) throws SQLException;

    /** Normal patients, most recently updated first. */
    List<Patient> getAllNormalPatientList() throws SQLException;

    /** Normal patients that are not paying subscribers. */
    List<Patient> getNotPaidPatients() throws SQLException;

    /** Normal patients marked (or not marked) as favourite. */
    List<Patient> getPatientByFavorite(boolean favorite) throws SQLException;

    /** Patients whose request is not yet approved. */
    List<Patient> getRequestPatients() throws SQLException;

    /** Paying subscribers within their paid period. */
    List<Patient> getVipPatient() throws SQLException;

    /** History patients (unpaid, kept from old data). */
    List<Patient> queryHistoryPatientList() throws SQLException;

    /** Every patient that is not a history patient. */
    List<Patient> queryNotHistoryPatientList() throws SQLException;

    /** Non-history, non-blocked patients in no group (requests included). */
    List<Patient> queryPatientNotInGroup() throws SQLException;

    /** Normal patients in no group. */
    List<Patient> queryPatientNotInGroupNoRequest() throws SQLException;

    /** Normal patients that came (or did not come) through WeChat. */
    List<Patient> queryPatientsByWeixin(boolean isWeixin) throws SQLException;

    /** Normal WeChat patients of the doctor loginId in no group. */
    List<Patient> queryWeixinPatientNotInGroup(long loginId) throws SQLException;

    /** The patient, or null. */
    Patient queryByPatientId(long patientId) throws SQLException;

    /** The first patient with this phone number, or null. */
    Patient queryByPhoneNumber(String phoneNumber) throws SQLException;

    /** The patient unless it is a history patient; else null. */
    Patient queryNotInHistoryPatientByPatientId(long patientId) throws SQLException;

    /** The patient of doctor loginId if it is a non-history WeChat patient; else null. */
    Patient queryNotInHistoryIsWeixinPatientByPatientId(long loginId, long patientId) throws SQLException;

    /** The number of history patients. */
    long queryHistoryPatientCount() throws SQLException;
}
