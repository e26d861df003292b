/*
 * Runs keyword searches over department patients and their messages and wraps each hit in a
 * DepartmentPatientSearchResult. Patient hits are sorted by a comparator built from the keyword,
 * while message hits keep the DAO's order and carry the patient each message relates to. Both
 * methods return a fresh empty list when nothing matches or the database throws.
 */
package com.garronor.doctor.provider.bll.department;

import com.garronor.doctor.provider.bll.BaseManager;
import com.garronor.doctor.provider.dal.DaoAlias;
import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.doctor.provider.dal.dao.DeptMessageDao;
import com.garronor.doctor.provider.dal.dao.DeptPatientDao;
import com.garronor.doctor.provider.dal.pojo.DeptMessage;
import com.garronor.doctor.provider.dal.pojo.DeptPatient;
import com.garronor.doctor.provider.model.comparators.ComparatorSearchDepartmentPatient;
import com.garronor.doctor.provider.model.view.department.search.DepartmentPatientSearchResult;
import com.wangjie.androidbucket.mvp.ABInteractor;
import com.wangjie.androidbucket.utils.ABTextUtil;
import com.landelin.hippo.utils.log.Logger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DepartmentPatientSearchManager extends BaseManager implements ABInteractor {

    public List<DepartmentPatientSearchResult> findDepartmentPatientsByLike(String keyword) {
        List<DepartmentPatientSearchResult> resultList = new ArrayList<DepartmentPatientSearchResult>();
        try {
            DeptPatientDao deptPatientDao = (DeptPatientDao) DatabaseHelper.getXDao(DaoAlias.DEPT_PATIENT);
            // Matching happens in the DAO; this method only wraps and orders the rows.
            List<DeptPatient> deptPatientList = deptPatientDao.findPatientsByLike(keyword);
            // An empty match list returns early, so the comparator is never built.
            if (ABTextUtil.isEmpty(deptPatientList)) {
                return new ArrayList<DepartmentPatientSearchResult>();
            }
            for (DeptPatient deptPatient : deptPatientList) {
                DepartmentPatientSearchResult result = new DepartmentPatientSearchResult();
                result.setPatient(deptPatient);
                resultList.add(result);
            }
            // The comparator is given the keyword so the order can depend on how each patient
            // matches it; the list is sorted in place.
            Collections.sort(resultList, new ComparatorSearchDepartmentPatient(keyword));
        } catch (SQLException e) {
            Logger.e(TAG, e);
            return new ArrayList<DepartmentPatientSearchResult>();
        }
        return resultList;
    }

    public List<DepartmentPatientSearchResult> findPatientMessageByLike(String likeStr, int type, long msgSource, long ownerUserId) {
        List<DepartmentPatientSearchResult> resultList = new ArrayList<DepartmentPatientSearchResult>();
        try {
            DeptMessageDao deptMessageDao = (DeptMessageDao) DatabaseHelper.getXDao(DaoAlias.DEPT_MESSAGE);
            // type and msgSource narrow the message query; ownerUserId is used only for the
            // patient lookup below.
            List<DeptMessage> messages = deptMessageDao.findPatientMessageByLike(likeStr, type, msgSource);
            if (ABTextUtil.isEmpty(messages)) {
                return new ArrayList<DepartmentPatientSearchResult>();
            }
            DeptPatientDao deptPatientDao = (DeptPatientDao) DatabaseHelper.getXDao(DaoAlias.DEPT_PATIENT);
            for (DeptMessage deptMessage : messages) {
                DepartmentPatientSearchResult result = new DepartmentPatientSearchResult();
                result.setMsg(deptMessage);
                // Each message's related id serves as the patient id, scoped to the owning user;
                // one query runs per message, so N messages cost N + 1 queries.
                DeptPatient deptPatient = deptPatientDao.queryByPatientId(ownerUserId, deptMessage.getRelatedId());
                result.setPatient(deptPatient);
                resultList.add(result);
            }
        } catch (SQLException e) {
            // A failure part-way through drops the results already built and returns an empty
            // list.
            Logger.e(TAG, e);
            return new ArrayList<DepartmentPatientSearchResult>();
        }
        return resultList;
    }

}
