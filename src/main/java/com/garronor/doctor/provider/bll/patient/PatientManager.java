/*
 * Manages the local patient data: the patient rows, group membership, the paid-patient table, chat
 * sessions and the view models built on them. Each method fetches its DAOs from DatabaseHelper by
 * alias and catches SQLException. Failures become an empty list, null, -1 or a partially built
 * list, so callers must treat those values as possible errors. The group-list builders read the
 * logged-in user from ApplicationManager and fill one shared list through private helpers,
 * appending one PatientGroupViewModel per group. createOrUpdate keeps the group-relation table in
 * step with a patient's group id before the base class saves the object.
 */
package com.garronor.doctor.provider.bll.patient;

import android.content.Context;

import com.garronor.doctor.provider.bll.BaseManager;
import com.garronor.doctor.provider.bll.application.ApplicationManager;
import com.garronor.doctor.provider.dal.DaoAlias;
import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.doctor.provider.dal.dao.MsgDraftDao;
import com.garronor.doctor.provider.dal.dao.PatientCasePhotoDao;
import com.garronor.doctor.provider.dal.dao.PatientChatSessionDao;
import com.garronor.doctor.provider.dal.dao.PatientDao;
import com.garronor.doctor.provider.dal.dao.PatientDealedDao;
import com.garronor.doctor.provider.dal.dao.PatientGroupDao;
import com.garronor.doctor.provider.dal.dao.PatientGroupRelationDao;
import com.garronor.doctor.provider.dal.dao.PatientMessageDao;
import com.garronor.doctor.provider.dal.dao.PatientPropertyDao;
import com.garronor.doctor.provider.dal.dao.ScheduleEventDao;
import com.garronor.doctor.provider.dal.pojo.MsgDraft;
import com.garronor.doctor.provider.dal.pojo.Patient;
import com.garronor.doctor.provider.dal.pojo.PatientDealed;
import com.garronor.doctor.provider.dal.pojo.PatientGroup;
import com.garronor.doctor.provider.dal.pojo.PatientGroupRelation;
import com.garronor.doctor.provider.dal.pojo.PatientMessage;
import com.garronor.doctor.provider.model.comparators.ComparatorPatientWithDateDown;
import com.garronor.doctor.provider.model.view.patient.BaseMessageViewModel;
import com.garronor.doctor.provider.model.view.patient.MsgDraftViewModel;
import com.garronor.doctor.provider.model.view.patient.PatientChatSession;
import com.garronor.doctor.provider.model.view.patient.PatientGroupViewModel;
import com.garronor.doctor.provider.model.view.patient.PatientViewModel;
import com.wangjie.androidbucket.application.ABApplication;
import com.wangjie.androidbucket.mvp.ABInteractor;
import com.wangjie.androidbucket.utils.ABTextUtil;
import com.landelin.hippo.utils.log.Logger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PatientManager extends BaseManager implements ABInteractor {

    private static final String TAG = PatientManager.class.getSimpleName();
    /**
     * With no context given, the application singleton is used.
     */
    public PatientManager() {
        this(ABApplication.getInstance());
    }
    public PatientManager(Context context) {
        super(context);
    }

    /**
     * 清空已缴费患者表
     */
    public void clearDealedPatientTable() {
        try {
            PatientDealedDao dealedPatientDao = DatabaseHelper.getXDao(DaoAlias.PATIENT_DEALED);
            dealedPatientDao.clearTable();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public <T> int createOrUpdate(T object, Class<T> clazz) {
        if(Patient.class.isAssignableFrom(object.getClass())) {
            try {
                Patient patient = (Patient) object;
                Long groupId = patient.getGroupIdReal();

                // 存储患者分组关系
                PatientGroupRelationDao dao = DatabaseHelper.getXDao(DaoAlias.PATIENT_GROUP_RELATION);
                if (groupId == null) {
                    dao.deleteByPatientId(patient.getId(), -1L);
                } else {
                    PatientGroupRelation relation = new PatientGroupRelation();
                    relation.setPatientId(patient.getId());
                    relation.setGid(groupId);
                    dao.createOrUpdate(relation);
                }
            } catch (Throwable th) {
                Logger.e(TAG, th);
            }
        }
        // This runs for every type, Patient or not, and its count is returned unchanged.
        return super.createOrUpdate(object, clazz);
    }

    /**
     * Writes only the patient row; unlike createOrUpdate it leaves group relations untouched.
     */
    public void createOrUpdatePatient(Patient patient) {
    	try {
			PatientDao patientDao = DatabaseHelper.getXDao(DaoAlias.PATIENT);
			patientDao.createOrUpdate(patient);
		} catch (SQLException e) {
			Logger.e(TAG, e.getMessage(), e);
		}
    }

    /**
     * 删除患者及其关联数据
     *
     * @param patientId
     * @return
     */
    public int deletePatientById(long patientId) {
        // Deletes from seven tables in turn and sums the counts each DAO returns. For example, 1
        // patient row, 2 relations and 10 messages with nothing elsewhere gives 13. No transaction
        // is opened here, so an exception part way leaves the earlier deletions in place and
        // returns -1, which is distinct from 0, meaning nothing matched.
        try {
            int delCount = 0;
            PatientDao patientDao = DatabaseHelper.getXDao(DaoAlias.PATIENT);
            delCount += patientDao.deleteByPatientId(patientId);

            PatientGroupRelationDao relationDao = DatabaseHelper.getXDao(DaoAlias.PATIENT_GROUP_RELATION);
            // The -1L second argument is passed to the DAO as is, the same value createOrUpdate
            // uses.
            delCount += relationDao.deleteByPatientId(patientId, -1L);

            PatientMessageDao messageDao = DatabaseHelper.getXDao(DaoAlias.PATIENT_MESSAGE);
            delCount += messageDao.deleteMessageByPatientId(patientId);

            ScheduleEventDao eventDao = DatabaseHelper.getXDao(DaoAlias.EVENT);
            delCount += eventDao.deleteByPatientId(patientId);

            PatientCasePhotoDao casePhotoDao = DatabaseHelper.getXDao(DaoAlias.PATIENT_CASE_PHOTO);
            delCount += casePhotoDao.clearPatientCasePhotosByPatient(patientId);

            PatientChatSessionDao chatSessionDao = DatabaseHelper.getXDao(DaoAlias.PATIENT_CHAT_SESSION);
            delCount += chatSessionDao.deleteByPatientId(patientId);

            PatientPropertyDao patientPropertyDao = DatabaseHelper.getXDao(DaoAlias.PATIENT_PROPERTY);
            delCount += patientPropertyDao.clear(patientId);
            return delCount;
        } catch (SQLException e) {
            Logger.e(TAG, e);
            return -1;
        }
    }

    /**
     * 获取正常与医生对接状态的患者列表：NORMAL
     *
     * @return
     */
    public List<Patient> getAllNormalPatientList() {
        try {
            PatientDao patientDao = DatabaseHelper.getXDao(DaoAlias.PATIENT);
            return patientDao.getAllNormalPatientList();
        } catch (SQLException e) {
            Logger.e(TAG, e);
            return new ArrayList<>();
        }
    }


    /**
     * 获取已缴费列表
     *
     * @return
     */
    public List<PatientDealed> getDealedPatientList() {
        // Failures are printed rather than logged and give an empty list.
        try {
            PatientDealedDao dealedPatientDao = DatabaseHelper.getXDao(DaoAlias.PATIENT_DEALED);
            return dealedPatientDao.queryDealedPatient();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 查询星标用户
     *
     * @return
     */
    public List<Patient> getPatientByFavorite(boolean isFavorite) {
        try {
            PatientDao patientDao = DatabaseHelper.getXDao(DaoAlias.PATIENT);
            return patientDao.getPatientByFavorite(isFavorite);
        } catch (SQLException e) {
            Logger.e(TAG, e);
            return new ArrayList<>();
        }
    }

    /**
     * 通过手机号查用户信息
     *
     * @param phoneNumber
     */
    public Patient getPatientByPhone(String phoneNumber) {
        // Returns null both when no patient has this number and when the query fails.
        try {
            PatientDao patientDao = DatabaseHelper.getXDao(DaoAlias.PATIENT);
            return patientDao.queryByPhoneNumber(phoneNumber);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取患者分组数据 精确数据
     *
     * @return
     */
    public List<PatientGroupViewModel> getPatientGroupViewModelExactList() {
        // One entry per group of the logged-in user, including groups with no patients; unlike
        // getPatientGroupViewModelList, no ungrouped bucket is added. getLoginUser() is
        // dereferenced without a check, so a logged-in user is required. On SQLException the
        // entries built so far are returned.
        List<PatientGroupViewModel> patientGroupViewModelList = new ArrayList<>();

        try {
            PatientGroupDao patientGroupDao = DatabaseHelper.getXDao(DaoAlias.PATIENT_GROUP);
            List<PatientGroup> patientGroupList = patientGroupDao.queryPatientGroupByLoginId(ApplicationManager.getLoginUser().getLoginId());

            PatientGroupRelationDao patientGroupRelationDao = DatabaseHelper.getXDao(DaoAlias.PATIENT_GROUP_RELATION);
            for (PatientGroup patientGroup : patientGroupList) {
                getPatientInGroupList(patientGroupViewModelList, patientGroup, patientGroupRelationDao);
            }
        } catch (SQLException e) {
            Logger.e(TAG, e.getMessage(), e);
        }
        return patientGroupViewModelList;
    }

    /**
     * 获取患者分组数据
     *
     * @return
     */
    public List<PatientGroupViewModel> getPatientGroupViewModelList() {
        List<PatientGroupViewModel> patientGroupViewModelList = new ArrayList<>();

        try {
            PatientGroupDao patientGroupDao = DatabaseHelper.getXDao(DaoAlias.PATIENT_GROUP);
            List<PatientGroup> patientGroupList = patientGroupDao.queryPatientGroupByLoginId(ApplicationManager.getLoginUser().getLoginId());

            PatientGroupRelationDao patientGroupRelationDao = DatabaseHelper.getXDao(DaoAlias.PATIENT_GROUP_RELATION);
            for (PatientGroup patientGroup : patientGroupList) {
                getPatientInGroupList(patientGroupViewModelList, patientGroup, patientGroupRelationDao);
            }

            // 未分组 虚拟分组
            PatientDao patientDao = DatabaseHelper.getXDao(DaoAlias.PATIENT);
            // The ungrouped bucket is built in memory only and is never saved; it carries just a
            // display name and is always appended last, even when it holds no patients.
            PatientGroup notinGroup = new PatientGroup();
            notinGroup.setGroupName("未分组");
            addPatientGroupViewModel(patientGroupViewModelList, notinGroup, patientDao.queryPatientNotInGroup());
        } catch (SQLException e) {
            Logger.e(TAG, e.getMessage(), e);
        }

        return patientGroupViewModelList;
    }

    /**
     * 获取患者分组数据
     *
     * @return
     */
    public List<PatientGroupViewModel> getPatientGroupViewModelWeiXinList() {
        // Like getPatientGroupViewModelList, but patients are filtered through the login id,
        // groups left with no matching patients are dropped, and the ungrouped bucket's name
        // starts with '#'.
        List<PatientGroupViewModel> patientGroupViewModelList = new ArrayList<>();

        try {
            long loginUid = ApplicationManager.getLoginUser().getLoginId();

            PatientGroupDao patientGroupDao = DatabaseHelper.getXDao(DaoAlias.PATIENT_GROUP);
            List<PatientGroup> patientGroupList = patientGroupDao.queryPatientGroupByLoginId(loginUid);

            PatientGroupRelationDao patientGroupRelationDao = DatabaseHelper.getXDao(DaoAlias.PATIENT_GROUP_RELATION);
            for (PatientGroup patientGroup : patientGroupList) {
                List<Patient> patientList = getWeiXinPatientInGroupList(loginUid, patientGroup, patientGroupRelationDao);
                // Empty groups are skipped here, whereas the other two builders keep them.
                if(!ABTextUtil.isEmpty(patientList)) {
                    addPatientGroupViewModel(patientGroupViewModelList, patientGroup, patientList);
                }
            }

            // 未分组 虚拟分组
            PatientDao patientDao = DatabaseHelper.getXDao(DaoAlias.PATIENT);
            PatientGroup notinGroup = new PatientGroup();
            notinGroup.setGroupName("#未分组");
            // Appended even when the query returns no patients.
            addPatientGroupViewModel(patientGroupViewModelList, notinGroup, patientDao.queryWeixinPatientNotInGroup(loginUid));
        } catch (SQLException e) {
            Logger.e(TAG, e.getMessage(), e);
        }

        return patientGroupViewModelList;
    }

    /**
     * Appends one entry for the group to the caller's list rather than returning one. Relation
     * rows whose patient lookup returns null are skipped, so the entry can end up empty but is
     * still added.
     */
    private void getPatientInGroupList(List<PatientGroupViewModel> patientGroupViewModelList, PatientGroup patientGroup, PatientGroupRelationDao patientGroupRelationDao)
            throws SQLException {
        List<PatientGroupRelation> patientGroupRelationList = patientGroupRelationDao.queryPatientGroupRelationByGroupId(patientGroup.getGid());
        PatientDao patientDao = DatabaseHelper.getXDao(DaoAlias.PATIENT);
        List<PatientViewModel> patientList = new ArrayList<>();

        for (PatientGroupRelation patientGroupRelation : patientGroupRelationList) {
            Patient patient = patientDao.queryNotInHistoryPatientByPatientId(patientGroupRelation.getPatientId());
            if (patient != null) {
                patientList.add(new PatientViewModel(patient));
            }
        }

        patientGroupViewModelList.add(new PatientGroupViewModel(patientGroup, patientList));
    }

    /**
     * Returns plain Patient objects; the caller wraps them and decides whether the group is added
     * at all.
     */
    private List<Patient> getWeiXinPatientInGroupList(long loginId, PatientGroup patientGroup, PatientGroupRelationDao patientGroupRelationDao)
            throws SQLException {
        List<PatientGroupRelation> patientGroupRelationList = patientGroupRelationDao.queryPatientGroupRelationByGroupId(patientGroup.getGid());
        List<Patient> patientList = new ArrayList<>();
        PatientDao patientDao = DatabaseHelper.getXDao(DaoAlias.PATIENT);

        for (PatientGroupRelation patientGroupRelation : patientGroupRelationList) {
            Patient patient = patientDao.queryNotInHistoryIsWeixinPatientByPatientId(loginId, patientGroupRelation.getPatientId());
            if (patient != null) {
                patientList.add(patient);
            }
        }

        return patientList;
    }

    /**
     * Adds exactly one group entry even when patientList is empty.
     */
    private void addPatientGroupViewModel(List<PatientGroupViewModel> patientGroupViewModelList, PatientGroup patientGroup, List<Patient> patientList) {
        List<PatientViewModel> newPatientList = new ArrayList<>();

        for (Patient patient : patientList) {
            newPatientList.add(new PatientViewModel(patient));
        }
        patientGroupViewModelList.add(new PatientGroupViewModel(patientGroup, newPatientList));
    }

    /**
     * 为患者填充未读数、最后一条消息和草稿，并按时间倒序排序
     *
     * @param patientList
     * @return
     */
    private List<PatientViewModel> fillSortPatientViewModels(List<Patient> patientList) throws SQLException {
        // For each patient it runs three lookups: the unread count, the last message and a draft.
        // The unread count is narrowed to int and the last message is cast to PatientMessage,
        // which throws if another message type comes back.
        PatientMessageManager patientMessageManager = new PatientMessageManager();
        long loginId = ApplicationManager.getLoginUser().getLoginId();
        MsgDraftDao msgDraftDao = DatabaseHelper.getXDao(DaoAlias.MSG_DRAFT);
        List<PatientViewModel> patientViewModelList = new ArrayList<>();

        for (Patient patient : patientList) {
            PatientViewModel patientViewModel = new PatientViewModel(patient);
            patientViewModel.setUnReadCount((int) patientMessageManager.getUnreadMsgCount(patientViewModel.getId(), loginId));
            PatientMessage lastMessage = (PatientMessage) patientMessageManager.getLastMessage(patientViewModel.getId(), loginId);
            patientViewModel.setLastMessage(lastMessage == null ? null : new BaseMessageViewModel(lastMessage));
            // The first argument 0 is passed to queryMsgDraft as is; a missing draft leaves the
            // draft field unset.
            MsgDraft draft = msgDraftDao.queryMsgDraft(0, patientViewModel.getId());
            if (draft != null) {
                patientViewModel.setDraftMessage(new MsgDraftViewModel(draft));
            }
            patientViewModelList.add(patientViewModel);
        }

        Collections.sort(patientViewModelList, new ComparatorPatientWithDateDown());
        return patientViewModelList;
    }

    /**
     * 根据患者ID查询患者所在的分组
     *
     * @param patientId
     * @return
     */
    public List<PatientGroup> queryPatientGroupByPatientId(long patientId) {
        // Goes from the patient's relation rows to their groups, one lookup per row. Groups that
        // no longer exist are skipped, duplicate relation rows would repeat a group, and on
        // SQLException the groups found so far are returned.
        List<PatientGroup> groupList = new ArrayList<>();
        try {
            PatientGroupDao patientGroupDao = DatabaseHelper.getXDao(DaoAlias.PATIENT_GROUP);
            PatientGroupRelationDao patientGroupRelationDao = DatabaseHelper.getXDao(DaoAlias.PATIENT_GROUP_RELATION);
            List<PatientGroupRelation> patientGroupRelationList = patientGroupRelationDao.queryByPatientId(patientId);

            for (PatientGroupRelation patientGroupRelation : patientGroupRelationList) {
                PatientGroup patientGroup = patientGroupDao.queryPatientGroupById(patientGroupRelation.getGid());
                if (patientGroup != null) {
                    groupList.add(patientGroup);
                }
            }
        } catch (SQLException e) {
            Logger.e(TAG, e.getMessage(), e);
        }
        return groupList;
    }


    /**
     * 根据PatientId查询用户
     *
     * @param patientId
     * @return
     */
    public PatientViewModel queryByPatientId(long patientId) {
        // Returns null both when the patient is absent and when the query fails.
        try {
            PatientDao patientDao = DatabaseHelper.getXDao(DaoAlias.PATIENT);
            Patient patient = patientDao.queryByPatientId(patientId);
            if(patient == null) {
                return null;
            }
            return new PatientViewModel(patient);
        } catch (SQLException e) {
            Logger.e(TAG, e.getMessage(), e);
        }
        return null;
    }

    /**
     * 查询历史患者
     *
     * @return
     */
    public List<Patient> queryHistoryPatient() {
        try {
            PatientDao patientDao = DatabaseHelper.getXDao(DaoAlias.PATIENT);
            return patientDao.queryHistoryPatientList();
        } catch (SQLException e) {
            Logger.e(TAG, e);
            return new ArrayList<>();
        }
    }

    /**
     * 查询历史患者数量
     *
     * @return
     */
    public long queryHistoryPatientCount() {
        // -1 signals a failed query, distinct from a real count of 0.
        try {
            PatientDao patientDao = DatabaseHelper.getXDao(DaoAlias.PATIENT);
            return patientDao.queryHistoryPatientCount();
        } catch (SQLException e) {
            Logger.e(TAG, e);
        }
        return -1;
    }

    /**
     * 查询非历史患者
     *
     * @return
     */
    public List<Patient> queryNotHistoryPatient() {
        try {
            PatientDao patientDao = DatabaseHelper.getXDao(DaoAlias.PATIENT);
            return patientDao.queryNotHistoryPatientList();
        } catch (SQLException e) {
            Logger.e(TAG, e);
            return new ArrayList<>();
        }
    }


    /**
     * 获取未缴费的患者列表
     *
     * @return
     */
    public List<Patient> queryNotPaidPatient() {
        try {
            PatientDao patientDao = DatabaseHelper.getXDao(DaoAlias.PATIENT);
            return patientDao.getNotPaidPatients();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 查询患者总数量
     *
     * @return
     */
    public long queryPatientCount() {
        // countOf counts every row of the patient table with no status filter; -1 on failure.
        try {
            PatientDao patientDao = DatabaseHelper.getXDao(DaoAlias.PATIENT);
            return patientDao.countOf();
        } catch (SQLException e) {
            Logger.e(TAG, e);
        }
        return -1;
    }


    public List<Patient> queryPatientNotInGroupNoRequest() {
        try {
            PatientDao patientDao = DatabaseHelper.getXDao(DaoAlias.PATIENT);
            return patientDao.queryPatientNotInGroupNoRequest();
        } catch (SQLException e) {
            Logger.e(TAG, e);
        }
        return new ArrayList<>();
    }

    /**
     * 按是否关注微信查询患者列表
     *
     * @param weixin
     * @return
     */
    public List<Patient> queryPatientsByWeixin(boolean weixin) {
        // The weixin flag goes to the DAO unchanged; failure gives an empty list.
        try {
            PatientDao dao = DatabaseHelper.getXDao(DaoAlias.PATIENT);
            return dao.queryPatientsByWeixin(weixin);
        } catch (SQLException e) {
            Logger.e(TAG, e);
        }
        return new ArrayList<>();
    }

    /**
     * 获取请求数据
     *
     * @return
     */
    public List<Patient> queryRequestPatient() {
        try {
            PatientDao patientDao = DatabaseHelper.getXDao(DaoAlias.PATIENT);
            return patientDao.getRequestPatients();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }


    /**
     * 查询VIP用户
     *
     * @return
     */
    public List<Patient> queryVipPatient() {
        try {
            PatientDao patientDao = DatabaseHelper.getXDao(DaoAlias.PATIENT);
            return patientDao.getVipPatient();
        } catch (SQLException e) {
            Logger.e(TAG, e);
            return new ArrayList<>();
        }
    }

    /**
     * 保存缴费状态
     *
     * @param dealed
     */
    public void saveDealedPatient(PatientDealed dealed) {
        try {
            PatientDealedDao dealedPatientDao = DatabaseHelper.getXDao(DaoAlias.PATIENT_DEALED);
            dealedPatientDao.saveDealedPatient(dealed);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送短信之后在消息列表显示(模拟成发送了消息)
     *
     * @param patientId
     */
    public void setSendSMSPatientShowInMessageList(long patientId) {
        // Makes a patient show up in the message list after an SMS by saving a chat session entry:
        // it reuses the stored session or builds one from the patient record, then overwrites the
        // content, time and type.
        try {
            PatientChatSessionDao patientChatSessionDao = DatabaseHelper.getXDao(DaoAlias.PATIENT_CHAT_SESSION);
            PatientChatSession sessionToSave = patientChatSessionDao.queryByPatientId(patientId);
            // With no stored session, one is built from the patient record so the list entry
            // carries the patient's details.
            if (sessionToSave == null) {
                PatientDao patientDao = DatabaseHelper.getXDao(DaoAlias.PATIENT);
                Patient patient = patientDao.queryByPatientId(patientId);
                sessionToSave = new PatientChatSession(patient);
            }
            sessionToSave.setContent("发送了短信提醒");
            // The time comes from ApplicationManager.getAccurateCurrentTime(), so the session
            // orders by that clock rather than by the last real message.
            sessionToSave.setCreated(ApplicationManager.getAccurateCurrentTime());
            // Message type 0 is set explicitly so the entry does not keep the type of an earlier
            // real message.
            sessionToSave.setMessageType(0);
            patientChatSessionDao.createOrUpdate(sessionToSave);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

}
