/*
 * Names each kind of packet that moves over the websocket link and, for most, how its payload maps
 * to JSON. Each constant's @SerializedName is the string Gson reads or writes for the tag, while
 * the constructor arguments record the payload's JSON field name, an optional separate name used
 * when decoding, the payload's pojo class and whether the payload is a list; callers read these
 * through the four getters. Constants with no arguments, such as PING or ERROR, only mark a packet
 * type, and constants without @SerializedName are handled by Gson under their constant names.
 */
package com.landelin.service.ws;

import com.google.gson.annotations.SerializedName;
import com.garronor.doctor.provider.dal.pojo.AccountMessage;
import com.garronor.doctor.provider.dal.pojo.BannerInfo;
import com.garronor.doctor.provider.dal.pojo.ClinicDetail;
import com.garronor.doctor.provider.dal.pojo.Dashboard;
import com.garronor.doctor.provider.dal.pojo.DepartPreference;
import com.garronor.doctor.provider.dal.pojo.DepartScheduleEvent;
import com.garronor.doctor.provider.dal.pojo.DepartmentInfo;
import com.garronor.doctor.provider.dal.pojo.DepartmentSettlementAccount;
import com.garronor.doctor.provider.dal.pojo.DeptCrew;
import com.garronor.doctor.provider.dal.pojo.DeptMessage;
import com.garronor.doctor.provider.dal.pojo.DeptPatient;
import com.garronor.doctor.provider.dal.pojo.DeptPatientGroup;
import com.garronor.doctor.provider.dal.pojo.DeptPhoneConsult;
import com.garronor.doctor.provider.dal.pojo.Doctor;
import com.garronor.doctor.provider.dal.pojo.DoctorContact;
import com.garronor.doctor.provider.dal.pojo.DoctorEducation;
import com.garronor.doctor.provider.dal.pojo.DoctorExperience;
import com.garronor.doctor.provider.dal.pojo.DoctorTask;
import com.garronor.doctor.provider.dal.pojo.Friend;
import com.garronor.doctor.provider.dal.pojo.FriendMessage;
import com.garronor.doctor.provider.dal.pojo.GroupChat;
import com.garronor.doctor.provider.dal.pojo.GroupChatMessage;
import com.garronor.doctor.provider.dal.pojo.GroupParticipant;
import com.garronor.doctor.provider.dal.pojo.Navigation;
import com.garronor.doctor.provider.dal.pojo.Notification;
import com.garronor.doctor.provider.dal.pojo.Patient;
import com.garronor.doctor.provider.dal.pojo.PatientEducationResource;
import com.garronor.doctor.provider.dal.pojo.PatientGroup;
import com.garronor.doctor.provider.dal.pojo.PatientMessage;
import com.garronor.doctor.provider.dal.pojo.PhoneConsult;
import com.garronor.doctor.provider.dal.pojo.Preference;
import com.garronor.doctor.provider.dal.pojo.PublicAccount;
import com.garronor.doctor.provider.dal.pojo.ScheduleEvent;
import com.garronor.doctor.provider.dal.pojo.SupportMessage;
import com.garronor.doctor.provider.dal.pojo.Template;
import com.garronor.doctor.provider.model.view.appinfo.AppInfo;
import com.garronor.doctor.provider.model.view.secret.SecretBanner;
import com.landelin.service.ws.toolbox.packet.InitPacket;

import java.io.Serializable;

public enum Stanza implements Serializable {

    /**
     * Ping 包
     */
    @SerializedName("ping")
    PING,

    /**
     * Pong 包
     */
    @SerializedName("pong")
    PONG,

    /**
     * Constants with no arguments leave field, deserializeField and typeOfData null and isArray
     * false, so callers find no payload description for them.
     */
    @SerializedName("fileCloud")
    FILE_CLOUD,

    /**
     * The one-String constructor sets only deserializeField: here deserializeField is "uptodate"
     * while field and typeOfData stay null, so getFieldName returns null.
     */
    @SerializedName("uptodate")
    UP_TO_DATE("uptodate"),

    /**
     * The (field, class) form gives field "message" and typeOfData PatientMessage, leaving
     * deserializeField null and isArray false.
     */
    @SerializedName("message")
    PATIENT_MESSAGE("message", PatientMessage.class),

    @SerializedName("departMessage")
    DEPT_MESSAGE("departMessage", DeptMessage.class),

    /**
     * Tag, field and decode name can differ: the tag and field are "support" but deserializeField
     * is "supports", the same name SUPPORT_MESSAGES uses for its list.
     */
    @SerializedName("support")
    SUPPORT_MESSAGE("support", "supports", SupportMessage.class),

    @SerializedName("doctor")
    DOCTOR("doctor", Doctor.class),

    /**
     * Has a tag but no payload description; the list form DOCTOR_CONTACTS is the one bound to
     * DoctorContact.
     */
    @SerializedName("doctorBase")
    DOCTOR_CONTACT,

    @SerializedName("notification")
    NOTIFICATION("notification", Notification.class),

    /**
     * The four-argument form describes a list: field and deserializeField are both "doctorBases",
     * typeOfData is DoctorContact and isArray is true.
     */
    @SerializedName("doctorBases")
    DOCTOR_CONTACTS("doctorBases", "doctorBases", DoctorContact.class, true),

    @SerializedName("group")
    PATIENT_GROUP("group", PatientGroup.class),

    @SerializedName("event")
    EVENT("event", ScheduleEvent.class),

    @SerializedName("departEvent")
    DEPART_EVENT("departEvent", DepartScheduleEvent.class),

    /**
     * The (field, class, true) form marks a list payload while deserializeField stays null.
     */
    @SerializedName("departEvents")
    DEPART_EVENTS("departEvents", DepartScheduleEvent.class, true),

    @SerializedName("patient")
    PATIENT("patient", Patient.class),

    @SerializedName("patients")
    PATIENTS("patients", "patients", Patient.class, true),

    /**
     * INIT's payload class is InitPacket; INIT_OVER below is a bare marker with the tag "over".
     */
    @SerializedName("init")
    INIT("init", InitPacket.class),

    @SerializedName("over")
    INIT_OVER,

    @SerializedName("friendMessage")
    FRIEND_MESSAGE("friendMessage", "friendMessage", FriendMessage.class),

    @SerializedName("accountMessage")
    ACCOUNT_MESSAGE("accountMessage", AccountMessage.class),

    @SerializedName("preference")
    PREFERENCE("preference", Preference.class),

    @SerializedName("departPreference")
    DEPART_PREFERENCE("departPreference", DepartPreference.class),

    /**
     * TASK, TASK_V2 and TASK_BAR differ only in tag and field name; all three map to DoctorTask.
     */
    @SerializedName("task")
    TASK("task", DoctorTask.class),

    @SerializedName("taskV2")
    TASK_V2("taskV2", DoctorTask.class),

    @SerializedName("taskBar")
    TASK_BAR("taskBar", DoctorTask.class),

    /**
     * Tag and decode name differ here: Gson uses the tag "clinicPlan", while deserializeField is
     * "clinicPlans" and field and typeOfData are null.
     */
    @SerializedName("clinicPlan")
    CLINIC_PLAN("clinicPlans"),

    @SerializedName("friend")
    FRIEND("friend", Friend.class),

    @SerializedName("friends")
    FRIENDS("friends", Friend.class, true),

    @SerializedName("account")
    PUBLIC_ACCOUNT("account", PublicAccount.class),

    @SerializedName("template")
    FOLLOW_UP_TEMPLATE("template", Template.class),

    @SerializedName("logout")
    LOGOUT,

    @SerializedName("wns")
    ENABLE_WNS,

    @SerializedName("ul")
    UPLOAD_LOG,

    @SerializedName("pushProvider")
    PUSH_PLATFORM,

    @SerializedName("service")
    SERVICE("service"),

    @SerializedName("secretBanner")
    SECRET_BANNER("secretBanner", SecretBanner.class),

    @SerializedName("experience")
    DOCTOR_EXPERIENCE("experience", DoctorExperience.class),

    @SerializedName("education")
    DOCTOR_EDUCATION("education", DoctorEducation.class),

    @SerializedName("departPhoneConsult")
    DEPT_PHONE_CONSULT("departPhoneConsult", DeptPhoneConsult.class),

    @SerializedName("departPhoneConsults")
    DEPT_PHONE_CONSULTS("departPhoneConsults", DeptPhoneConsult.class, true),

    @SerializedName("phoneConsult")
    PHONE_CONSULT("phoneConsult", PhoneConsult.class),

    @SerializedName("appInfo")
    APP_INFO("appInfo", AppInfo.class),

    @SerializedName("document")
    DOCUMENT("document", PatientEducationResource.class),

    @SerializedName("groupChat")
    GROUP_CHAT("groupChat", GroupChat.class),

    @SerializedName("groupChatParticipant")
    GROUP_PARTICIPANT("groupChatParticipant", GroupParticipant.class),

    @SerializedName("groupChatMessage")
    GROUP_CHAT_MESSAGE("groupChatMessage", GroupChatMessage.class),

    /**
     * Same pattern as CLINIC_PLAN: tag "property", decode name "properties", no field name or
     * class.
     */
    @SerializedName("property")
    PATIENT_PROPERTY("properties"),

    @SerializedName("departInfo")
    DEPT_INFO("departInfo", DepartmentInfo.class),

    /**
     * DEPT_CREW records only a field-less decode name; its list counterpart DEPT_CREWS is the one
     * that carries the DeptCrew class.
     */
    @SerializedName("departCrew")
    DEPT_CREW("departCrew"),

    @SerializedName("departCrews")
    DEPT_CREWS("departCrews", DeptCrew.class, true),

    @SerializedName("departPatient")
    DEPT_PATIENT("departPatient", DeptPatient.class),

    @SerializedName("departPatients")
    DEPT_PATIENTS("departPatients", DeptPatient.class, true),

    @SerializedName("departAccount")
    DEPT_ACCOUNT("departAccount", DepartmentSettlementAccount.class),

    @SerializedName("departOver")
    DEPT_OVER,

    @SerializedName("banners")
    BANNER_INFO("banners", BannerInfo.class, true),

    @SerializedName("departGroup")
    DEPT_GROUP("departGroup", DeptPatientGroup.class),

    @SerializedName("departGroups")
    DEPT_GROUPS("departGroups", DeptPatientGroup.class, true),

    @SerializedName("popup")
    FLOW_POPUP("popup"),

    @SerializedName("scores")
    SCORES("scores"),

    @SerializedName("me")
    ME("me"),

    @SerializedName("settlementInfo")
    SETTLEMENT_INFO("settlementInfo"),

    @SerializedName("settlementAccount")
    SETTLEMENT_ACCOUNT("settlementAccounts"),

    @SerializedName("feed")
    FEED("feeds"),

    @SerializedName("experience")
    CAREER("experience", "experiences", DoctorExperience.class),

    @SerializedName("education")
    EDUCATION("education", "educations", DoctorEducation.class),

    @SerializedName("field")
    USUAL_FIELD("fields"),

    @SerializedName("depart")
    DEPT,

    @SerializedName("groupChats")
    GROUP_CHATS("groupChats", GroupChat.class, true),

    @SerializedName("groupChatMember")
    GROUP_CHAT_MEMBER,

    @SerializedName("groupParticipants")
    GROUP_PARTICIPANTS("groupParticipants", GroupParticipant.class, true),


    /**
     * Packet.isSuccess compares against this constant, and Packet.obtainErrorPacket sets it.
     */
    @SerializedName("error")
    ERROR,

    @SerializedName("stats")
    STATS,

    /**
     * Tag "clinicInfo", while field and deserializeField are both "clinicInfos", typeOfData is
     * ClinicDetail and isArray is false.
     */
    @SerializedName("clinicInfo")
    CLINIC_INFO("clinicInfos", "clinicInfos", ClinicDetail.class),

    //工作台
    @SerializedName("dashboard")
    DASHBOARD("dashboard", Dashboard.class, true),

    /**
     * Tag and field are both "navigations" and the payload is a list of Navigation items.
     */
    @SerializedName("navigations")
    NAVIGATION("navigations", Navigation.class, true),

    @SerializedName("worksite")
    WORK_SITE("worksite"),

    //推荐医生
    @SerializedName("recommendFriends")
    RECOMMEND_FRIEND("recommendFriends", DoctorContact.class, true),

    //PACKET
    @SerializedName("ack")
    ACK,

    //历史数据
    @SerializedName("timelines")
    TIMELINES("timelines"),
    /**
     * These five list forms set field and deserializeField to the same plural name with isArray
     * true; for example "messages" holds PatientMessage items.
     */
    @SerializedName("supports")
    SUPPORT_MESSAGES("supports", "supports", SupportMessage.class, true),
    @SerializedName("friendMessages")
    FRIEND_MESSAGES("friendMessages", "friendMessages", FriendMessage.class, true),
    @SerializedName("messages")
    PATIENT_MESSAGES("messages", "messages", PatientMessage.class, true),
    @SerializedName("departMessages")
    DEPART_MESSAGES("departMessages", "departMessages", DeptMessage.class, true),
    @SerializedName("groupChatMessages")
    GROUP_CHAT_MESSAGES("groupChatMessages", "groupChatMessages", GroupChatMessage.class, true),

    @SerializedName("quickMessage")
    QUICK_MESSAGE("quickMessage"),

    @SerializedName("features")
    FEATURES("features"),

    @SerializedName("timelinesV2")
    TIMELINE("timelinesV2"),

    //websocket连接状态改变
    WEBSOCKET_CONNECTION_CHANGED,

    //患者聊天的状态改变
    PATIENT_CHAT_SESSION,

    //朋友聊天的状态改变
    FRIEND_CHAT_SESSION,

    //团队患者聊天的状态改变
    DEPT_CHAT_SESSION,

    INIT_STATUS_CHANGED,

    PATIENT_SESSION_MODEL_CHANGED,

    @SerializedName("doctorInfo")
    DOCTOR_INFO("doctorInfo"),//新医生信息

    @SerializedName("serverTime")
    SERVER_TIME("serverTime"),  //用于同步客户端时间的OPTION

    /**
     * Tag and decode name are both "updateInfo"; field and typeOfData stay null.
     */
    @SerializedName("updateInfo")
    UPDATE_INFO("updateInfo");

    /**
     * Chains to the (field, class, isArray) overload with null, null, false, which passes a null
     * deserializeField on to the full constructor.
     */
    Stanza() {
        this(null, null, false);
    }

    /**
     * A null third argument cannot match a boolean, so this picks the (field, deserializeField,
     * class) overload; deserializeField is set and isArray ends up false.
     */
    Stanza(String deserializeField) {
        this(null, deserializeField, null);
    }

    Stanza(String field, Class<? extends Serializable> typeOfData) {
        this(field, typeOfData, false);
    }

    Stanza(String field, Class<? extends Serializable> typeOfData, boolean isArray) {
        this(field, null, typeOfData, isArray);
    }

    Stanza(String field, String deserializeField, Class<? extends Serializable> typeOfData) {
        this(field, deserializeField, typeOfData, false);
    }

    /**
     * All other constructors except the (deserializeField, isArray) one end here, and this is the
     * one that sets all four values.
     */
    Stanza(String field, String deserializeField, Class<? extends Serializable> typeOfData, boolean isArray) {
        this.field = field;
        this.deserializeField = deserializeField;
        this.typeOfData = typeOfData;
        this.isArray = isArray;
    }

    /**
     * Sets only deserializeField and isArray; field and typeOfData keep their default null.
     */
    Stanza(String deserializeField, boolean isArray) {
        this.deserializeField = deserializeField;
        this.isArray = isArray;
    }

    /**
     * Stanza serilize 的 field name.
     * <p/>
     * 如果 {@link #deserializeField} 为空，否则 deserialize 的 field name 也是这个 field.
     */
    String field;

    /**
     * 只有当 Stanza 报文同时携带多个数据对象时，才需要
     * <p/>
     * 如果 {@link #deserializeField} 不为空，决定是否将结构体 field name 和 {@link #deserializeField} 对应，
     * 否则优先使用 {@link #field} 对应
     */
    String deserializeField;

    /**
     * 可以为 null
     */
    Class<? extends Serializable> typeOfData;

    /**
     * Private, unlike the three package-private fields above; false unless a constructor passes
     * true.
     */
    private boolean isArray;

    public String getDeserializeField() {
        return deserializeField;
    }

    /**
     * Returns null for each constant built with no arguments or with only a decode name, such as
     * PING or CLINIC_PLAN.
     */
    public String getFieldName() {
        return field;
    }

    /**
     * Null for tag-only and decode-name-only constants, so callers must handle a missing class.
     */
    public Class<? extends Serializable> getTypeOfData() {
        return typeOfData;
    }

    public boolean isArray() {
        return isArray;
    }
}
