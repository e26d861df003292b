/*
 * Holds a fixed table that pairs each persisted model class with the DAO implementation class that
 * handles it, so a caller holding only a model's Class can find which DAO class to use. Each enum
 * constant stores one pair in two fields, set by the constructor when the enum is initialized and
 * never reassigned in this file. getDaoAliasByModelClazz scans the constants in declaration order
 * and returns the first whose model class is the given class or one of its supertypes, so the
 * order of constants decides which entry wins when several could match. The two getters expose the
 * stored classes, and the caller decides how to create or use the DAO.
 */
package com.garronor.doctor.provider.dal;

import com.garronor.doctor.provider.dal.dao.impl.AccountMessageDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.BannerInfoDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.ClinicDetailDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.ClinicPlanDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.DashboardDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.DepartPreferenceDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.DepartScheduleEventDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.DepartmentCrewDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.DepartmentCrewDealedDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.DepartmentInfoDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.DepartmentPatientPropertyDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.DepartmentSettlementAccountDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.DepartmentSettlementInfoDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.DepartmentUsualFieldDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.DepartmentUsualOptionDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.DeptChatSessionDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.DeptMessageDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.DeptPatientDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.DeptPatientDealedDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.DeptPatientGroupDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.DeptPhoneConsultDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.DeptRequestPatientDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.DoNotDisturbReplyDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.DoctorContactDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.DoctorDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.DoctorEducationDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.DoctorExperienceDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.DoctorFriendDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.DoctorPhoneDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.DoctorStepCounterDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.DoctorTaskDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.ExpressionDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.FollowUpTemplateDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.FriendChatSessionDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.FriendMessageDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.GroupChatDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.GroupChatMessageDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.GroupParticipantDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.ICDDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.LastUpdateDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.MsgDraftDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.NavigationDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.NotificationDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.PatientCasePhotoDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.PatientChatSessionDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.PatientDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.PatientDealedImpl;
import com.garronor.doctor.provider.dal.dao.impl.PatientEducationResourceDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.PatientGroupDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.PatientGroupRelationDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.PatientMessageDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.PatientPreferenceDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.PatientPropertyDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.PhoneCallRecordDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.PhoneConsultDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.PreferenceDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.PublicAccountDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.QuickReplyDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.RequestFriendDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.RequestPatientDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.ScheduleEventDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.SecretMessageDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.SettlementAccountDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.SettlementDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.SettlementInfoDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.SubscriptionIncomeDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.SupportMessageDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.TemplateDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.TimelineDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.ToolsResultDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.TreatmentBookDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.TrialServiceDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.UserPreferenceDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.UsualFieldDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.UsualOptionDaoImpl;
import com.garronor.doctor.provider.dal.dao.impl.XiaoXingIssueDaoImpl;
import com.garronor.doctor.provider.dal.dao.patient.impl.CommonFieldDaoImpl;
import com.garronor.doctor.provider.dal.dao.patient.impl.CommonFieldOptionDaoImpl;
import com.garronor.doctor.provider.dal.dao.patient.impl.DeptCommonFieldDaoImpl;
import com.garronor.doctor.provider.dal.dao.patient.impl.DeptCommonFieldOptionDaoImpl;
import com.garronor.doctor.provider.dal.pojo.AccountMessage;
import com.garronor.doctor.provider.dal.pojo.BannerInfo;
import com.garronor.doctor.provider.dal.pojo.ClinicDetail;
import com.garronor.doctor.provider.dal.pojo.ClinicPlan;
import com.garronor.doctor.provider.dal.pojo.Dashboard;
import com.garronor.doctor.provider.dal.pojo.DepartPreference;
import com.garronor.doctor.provider.dal.pojo.DepartScheduleEvent;
import com.garronor.doctor.provider.dal.pojo.DepartmentCrewDealed;
import com.garronor.doctor.provider.dal.pojo.DepartmentInfo;
import com.garronor.doctor.provider.dal.pojo.DepartmentPatientProperty;
import com.garronor.doctor.provider.dal.pojo.DepartmentSettlementAccount;
import com.garronor.doctor.provider.dal.pojo.DepartmentSettlementInfo;
import com.garronor.doctor.provider.dal.pojo.DepartmentUsualField;
import com.garronor.doctor.provider.dal.pojo.DepartmentUsualOption;
import com.garronor.doctor.provider.dal.pojo.DeptChatSession;
import com.garronor.doctor.provider.dal.pojo.DeptCrew;
import com.garronor.doctor.provider.dal.pojo.DeptMessage;
import com.garronor.doctor.provider.dal.pojo.DeptPatient;
import com.garronor.doctor.provider.dal.pojo.DeptPatientDealed;
import com.garronor.doctor.provider.dal.pojo.DeptPatientGroup;
import com.garronor.doctor.provider.dal.pojo.DeptPhoneConsult;
import com.garronor.doctor.provider.dal.pojo.DeptRequestPatient;
import com.garronor.doctor.provider.dal.pojo.DoNotDisturbReply;
import com.garronor.doctor.provider.dal.pojo.Doctor;
import com.garronor.doctor.provider.dal.pojo.DoctorContact;
import com.garronor.doctor.provider.dal.pojo.DoctorEducation;
import com.garronor.doctor.provider.dal.pojo.DoctorExperience;
import com.garronor.doctor.provider.dal.pojo.DoctorPhone;
import com.garronor.doctor.provider.dal.pojo.DoctorStepCounter;
import com.garronor.doctor.provider.dal.pojo.DoctorTask;
import com.garronor.doctor.provider.dal.pojo.Expression;
import com.garronor.doctor.provider.dal.pojo.Friend;
import com.garronor.doctor.provider.dal.pojo.FriendMessage;
import com.garronor.doctor.provider.dal.pojo.GroupChat;
import com.garronor.doctor.provider.dal.pojo.GroupChatMessage;
import com.garronor.doctor.provider.dal.pojo.GroupParticipant;
import com.garronor.doctor.provider.dal.pojo.ICD;
import com.garronor.doctor.provider.dal.pojo.LastUpdate;
import com.garronor.doctor.provider.dal.pojo.MsgDraft;
import com.garronor.doctor.provider.dal.pojo.Navigation;
import com.garronor.doctor.provider.dal.pojo.Notification;
import com.garronor.doctor.provider.dal.pojo.Patient;
import com.garronor.doctor.provider.dal.pojo.PatientCasePhoto;
import com.garronor.doctor.provider.dal.pojo.PatientDealed;
import com.garronor.doctor.provider.dal.pojo.PatientEducationResource;
import com.garronor.doctor.provider.dal.pojo.PatientGroup;
import com.garronor.doctor.provider.dal.pojo.PatientGroupRelation;
import com.garronor.doctor.provider.dal.pojo.PatientMessage;
import com.garronor.doctor.provider.dal.pojo.PatientPreference;
import com.garronor.doctor.provider.dal.pojo.PatientProperty;
import com.garronor.doctor.provider.dal.pojo.PhoneCallRecord;
import com.garronor.doctor.provider.dal.pojo.PhoneConsult;
import com.garronor.doctor.provider.dal.pojo.Preference;
import com.garronor.doctor.provider.dal.pojo.PublicAccount;
import com.garronor.doctor.provider.dal.pojo.QuickReply;
import com.garronor.doctor.provider.dal.pojo.RequestFriend;
import com.garronor.doctor.provider.dal.pojo.RequestPatient;
import com.garronor.doctor.provider.dal.pojo.ScheduleEvent;
import com.garronor.doctor.provider.dal.pojo.SecretMessage;
import com.garronor.doctor.provider.dal.pojo.Settlement;
import com.garronor.doctor.provider.dal.pojo.SettlementAccount;
import com.garronor.doctor.provider.dal.pojo.SettlementInfo;
import com.garronor.doctor.provider.dal.pojo.SubscriptionIncome;
import com.garronor.doctor.provider.dal.pojo.SupportMessage;
import com.garronor.doctor.provider.dal.pojo.Template;
import com.garronor.doctor.provider.dal.pojo.Timeline;
import com.garronor.doctor.provider.dal.pojo.ToolsResult;
import com.garronor.doctor.provider.dal.pojo.TreatmentBook;
import com.garronor.doctor.provider.dal.pojo.TrialService;
import com.garronor.doctor.provider.dal.pojo.UserPreference;
import com.garronor.doctor.provider.dal.pojo.UsualField;
import com.garronor.doctor.provider.dal.pojo.UsualOption;
import com.garronor.doctor.provider.dal.pojo.XiaoXingIssue;
import com.garronor.doctor.provider.dal.pojo.patient.CommonField;
import com.garronor.doctor.provider.dal.pojo.patient.CommonFieldOption;
import com.garronor.doctor.provider.dal.pojo.patient.DeptCommonField;
import com.garronor.doctor.provider.dal.pojo.patient.DeptCommonFieldOption;
import com.garronor.doctor.provider.model.view.doctor.FriendChatSession;
import com.garronor.doctor.provider.model.view.patient.PatientChatSession;

/**
 * 存放Model类和Dao类的映射数据的枚举。
 */
public enum DaoAlias {
    /**
     * Declaration order is part of the behavior: a lookup by model class stops at the first
     * matching constant, so adding an entry above an existing one whose model class is the same
     * class or a supertype changes which alias callers receive. Because the classes are raw,
     * nothing checks at compile time that a DAO class suits its paired model class; the pairing is
     * kept only by this list.
     */
    DOCTOR(Doctor.class, DoctorDaoImpl.class),
    /**
     * The model class here comes from the model.view package rather than the pojo package used by
     * most entries, but lookups treat it the same way, matching that class or its subclasses.
     */
    FRIEND_CHAT_SESSION(FriendChatSession.class, FriendChatSessionDaoImpl.class),
    /**
     * The constant name differs from its model class name: a lookup with Preference.class returns
     * DOCTOR_PREFERENCE, so code that switches on the returned constant must use this name.
     */
    DOCTOR_PREFERENCE(Preference.class, PreferenceDaoImpl.class),
    DOCTOR_TASK(DoctorTask.class, DoctorTaskDaoImpl.class),
    PATIENT_GROUP(PatientGroup.class, PatientGroupDaoImpl.class),
    /**
     * Template.class is also the model class of TEMPLATE further down, and this constant is
     * declared first, so a lookup by Template.class or any subclass of it always returns
     * FOLLOW_UP_TEMPLATE and FollowUpTemplateDaoImpl.
     */
    FOLLOW_UP_TEMPLATE(Template.class, FollowUpTemplateDaoImpl.class),
    DOCTOR_FRIEND(Friend.class, DoctorFriendDaoImpl.class),
    REQUEST_FRIEND(RequestFriend.class, RequestFriendDaoImpl.class),
    FRIEND_MESSAGE(FriendMessage.class, FriendMessageDaoImpl.class),
    DOCTOR_PHONE(DoctorPhone.class, DoctorPhoneDaoImpl.class),
    QUICK_REPLY(QuickReply.class, QuickReplyDaoImpl.class),
    PATIENT(Patient.class, PatientDaoImpl.class),
    PATIENT_DEALED(PatientDealed.class, PatientDealedImpl.class),
    /**
     * Like FRIEND_CHAT_SESSION, this pairs a class from the model.view package with its DAO.
     */
    PATIENT_CHAT_SESSION(PatientChatSession.class, PatientChatSessionDaoImpl.class),
    LAST_UPDATE(LastUpdate.class, LastUpdateDaoImpl.class),
    PUBLIC_ACCOUNT(PublicAccount.class, PublicAccountDaoImpl.class),
    ACCOUNT_MESSAGE(AccountMessage.class, AccountMessageDaoImpl.class),
    DO_NOT_DISTURB_REPLY(DoNotDisturbReply.class, DoNotDisturbReplyDaoImpl.class),
    PATIENT_GROUP_RELATION(PatientGroupRelation.class, PatientGroupRelationDaoImpl.class),
    PATIENT_MESSAGE(PatientMessage.class, PatientMessageDaoImpl.class),
    SUPPORT_MESSAGE(SupportMessage.class, SupportMessageDaoImpl.class),
    EVENT(ScheduleEvent.class, ScheduleEventDaoImpl.class),
    TRIAL_SERVICE(TrialService.class, TrialServiceDaoImpl.class),
    MSG_DRAFT(MsgDraft.class, MsgDraftDaoImpl.class),
    CLINIC_PLAN(ClinicPlan.class, ClinicPlanDaoImpl.class),
    DOCTOR_EXPERIENCE(DoctorExperience.class,DoctorExperienceDaoImpl.class),
    DOCTOR_EDUCATION(DoctorEducation.class,DoctorEducationDaoImpl.class),
    PATIENT_CASE_PHOTO(PatientCasePhoto.class, PatientCasePhotoDaoImpl.class),
    DEPT_PHONE_CONSULT(DeptPhoneConsult.class, DeptPhoneConsultDaoImpl.class),
    PHONE_CONSULT(PhoneConsult.class, PhoneConsultDaoImpl.class),
    PATIENT_EDUCATION_RESOURCE(PatientEducationResource.class, PatientEducationResourceDaoImpl.class),
    USER_PREFERENCE(UserPreference.class, UserPreferenceDaoImpl.class),
    GROUP_CHAT(GroupChat.class, GroupChatDaoImpl.class),
    GROUP_CHAT_MESSAGE(GroupChatMessage.class, GroupChatMessageDaoImpl.class),
    GROUP_PARTICIPANT(GroupParticipant.class, GroupParticipantDaoImpl.class),
    PATIENT_PROPERTY(PatientProperty.class, PatientPropertyDaoImpl.class),
    USUAL_FIELD(UsualField.class, UsualFieldDaoImpl.class),
    USUAL_OPTION(UsualOption.class, UsualOptionDaoImpl.class),
    SETTLEMENT_INFO(SettlementInfo.class, SettlementInfoDaoImpl.class),
    DEPARTMENT_SETTLEMENT_INFO(DepartmentSettlementInfo.class, DepartmentSettlementInfoDaoImpl.class),
    /**
     * Constant name and model class name differ here: a lookup by DeptCrew.class returns
     * DEPARTMENT_CREW.
     */
    DEPARTMENT_CREW(DeptCrew.class, DepartmentCrewDaoImpl.class),
    DEPARTMENT_CREW_DEALED(DepartmentCrewDealed.class, DepartmentCrewDealedDaoImpl.class),
    DEPARTMENT_PREFERENCE(DepartPreference.class, DepartPreferenceDaoImpl.class),
    DEPT_MESSAGE(DeptMessage.class, DeptMessageDaoImpl.class),
    SUBSCRIPTION_INCOME(SubscriptionIncome.class, SubscriptionIncomeDaoImpl.class),
    SETTLEMENT(Settlement.class, SettlementDaoImpl.class),
    XIAOXING_ISSUE(XiaoXingIssue.class, XiaoXingIssueDaoImpl.class),
    SETTLEMENT_ACCOUNT(SettlementAccount.class, SettlementAccountDaoImpl.class),
    DEPARTMENT_SETTLEMENT_ACCOUNT(DepartmentSettlementAccount.class, DepartmentSettlementAccountDaoImpl.class),
    DEPARTMENT_INFO(DepartmentInfo.class, DepartmentInfoDaoImpl.class),
    DEPT_PATIENT_GROUP(DeptPatientGroup.class, DeptPatientGroupDaoImpl.class),
    DEPART_SCHEDULE_EVENT(DepartScheduleEvent.class, DepartScheduleEventDaoImpl.class),
    CLINIC_DETAIL(ClinicDetail.class, ClinicDetailDaoImpl.class),
    DOCTOR_CONTACT(DoctorContact.class, DoctorContactDaoImpl.class),
    /**
     * A lookup by DeptPatientDealed.class returns this constant, whose name uses DEPARTMENT rather
     * than DEPT, unlike DEPT_PATIENT just below.
     */
    DEPARTMENT_PATIENT_DEALED(DeptPatientDealed.class, DeptPatientDealedDaoImpl.class),
    DEPT_PATIENT(DeptPatient.class, DeptPatientDaoImpl.class),
    DEPT_CHAT_SESSION(DeptChatSession.class, DeptChatSessionDaoImpl.class),
    BANNER_INFO(BannerInfo.class, BannerInfoDaoImpl.class),
    DEPT_PATIENT_PROPERTY(DepartmentPatientProperty.class, DepartmentPatientPropertyDaoImpl.class),
    DEPARTMENT_USUAL_FIELD(DepartmentUsualField.class, DepartmentUsualFieldDaoImpl.class),
    DEPARTMENT_USUAL_OPTION(DepartmentUsualOption.class, DepartmentUsualOptionDaoImpl.class),
    TREATMENT_BOOK(TreatmentBook.class, TreatmentBookDaoImpl.class),
    NOTIFICATION(Notification.class, NotificationDaoImpl.class),
    EXPRESSION(Expression.class, ExpressionDaoImpl.class),
    PATIENT_PREFERENCE(PatientPreference.class, PatientPreferenceDaoImpl.class),
    SECRET_MESSAGE(SecretMessage.class, SecretMessageDaoImpl.class),
    /**
     * This entry and the next three use classes from the pojo.patient and dao.patient.impl
     * packages instead of the flat pojo and dao.impl packages.
     */
    DEPT_COMMON_FIELD(DeptCommonField.class, DeptCommonFieldDaoImpl.class),
    DEPT_COMMON_FIELD_OPTION(DeptCommonFieldOption.class, DeptCommonFieldOptionDaoImpl.class),
    DASHBOARD(Dashboard.class, DashboardDaoImpl.class),
    COMMON_FIELD(CommonField.class, CommonFieldDaoImpl.class),
    COMMON_FIELD_OPTION(CommonFieldOption.class, CommonFieldOptionDaoImpl.class),
    NAVIGATION(Navigation.class, NavigationDaoImpl.class),
    PHONE_CALL_RECORD(PhoneCallRecord.class, PhoneCallRecordDaoImpl.class),
    STEP_COUNT(DoctorStepCounter.class,DoctorStepCounterDaoImpl.class),
    TOOLS_RESULT(ToolsResult.class,ToolsResultDaoImpl.class),
    ICD(ICD.class,ICDDaoImpl.class),
    /**
     * Shares Template.class with FOLLOW_UP_TEMPLATE, which is declared earlier, so
     * getDaoAliasByModelClazz never returns this constant; TemplateDaoImpl is reached only by
     * naming TEMPLATE directly and calling getDaoClazz on it.
     */
    TEMPLATE(Template.class,TemplateDaoImpl.class),
    TIMELINE(Timeline.class,TimelineDaoImpl.class),
    REQUEST_PATIENT(RequestPatient.class,RequestPatientDaoImpl.class),
    /**
     * The comma before the semicolon is legal Java and lets another entry be appended after this
     * one without editing this line.
     */
    DEPT_REQUEST_PATIENT(DeptRequestPatient.class,DeptRequestPatientDaoImpl.class),;
    
    

    /**
     * Model class this constant answers for; lookups match it and any subclass or implementer of
     * it, and being package-private it can also be read directly by classes in this package.
     */
    Class modelClazz;
    /**
     * DAO implementation class paired with modelClazz, held as a Class rather than an instance, so
     * creating or reusing the DAO object is left to the caller.
     */
    Class daoClazz;

    /**
     * Enum constructors are implicitly private and run once per constant when the enum class is
     * initialized, so both fields are set before any lookup can run.
     */
    DaoAlias(Class modelClazz, Class daoClazz) {
        this.modelClazz = modelClazz;
        this.daoClazz = daoClazz;
    }

    /** 根据Model的class，获取对应的DaoAlias。（父子类间有映射关系） */
    public static DaoAlias getDaoAliasByModelClazz(Class modelClazz) {
        // values() returns a new copy of the constants in declaration order on every call, so each
        // lookup is a linear scan over all entries; for Template.class, FOLLOW_UP_TEMPLATE is met
        // before TEMPLATE and wins.
        for (DaoAlias alias : DaoAlias.values()) {
            // isAssignableFrom is true when the stored model class equals the argument or is a
            // superclass or superinterface of it, so passing a subclass of Doctor returns DOCTOR.
            // The argument must not be null: Class.isAssignableFrom throws NullPointerException
            // for a null argument, which happens on the first constant checked.
            if (alias.modelClazz.isAssignableFrom(modelClazz)) {
                // Returning on the first match means later entries with the same or a more general
                // model class are never consulted.
                return alias;
            }
        }
        // A class that no entry's model class is assignable from, such as String, falls through to
        // null, so callers must check the result before calling getDaoClazz or getModelClazz on
        // it.
        return null;
    }

    /**
     * Returns the DAO class as a raw Class; a caller that casts it or creates an instance from it
     * gets no type check against the model class.
     */
    public Class getDaoClazz() {
        return daoClazz;
    }


    /**
     * Returns the class this alias was declared with, not the class passed to a lookup; when the
     * lookup used a subclass, the two differ.
     */
    public Class getModelClazz() {
        return modelClazz;
    }


}
