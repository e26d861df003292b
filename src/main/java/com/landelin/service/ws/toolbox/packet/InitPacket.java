/*
 * Bundles many data sets into one object: single Doctor, Preference, TrialService, DepartmentInfo
 * and DepartPreference values, plus arrays of tasks, patients, groups, messages, events, consults
 * and department-side records. No field carries @SerializedName, so each JSON key is the field's
 * own name under whatever Gson naming policy is in use. The getters and setters pass arrays by
 * reference without copying, so a packet and its callers share the same array objects.
 */
package com.landelin.service.ws.toolbox.packet;

import com.garronor.doctor.provider.dal.pojo.AccountMessage;
import com.garronor.doctor.provider.dal.pojo.ClinicPlan;
import com.garronor.doctor.provider.dal.pojo.DepartPreference;
import com.garronor.doctor.provider.dal.pojo.DepartScheduleEvent;
import com.garronor.doctor.provider.dal.pojo.DepartmentInfo;
import com.garronor.doctor.provider.dal.pojo.DeptMessage;
import com.garronor.doctor.provider.dal.pojo.DeptPatient;
import com.garronor.doctor.provider.dal.pojo.DeptPatientGroup;
import com.garronor.doctor.provider.dal.pojo.DeptPhoneConsult;
import com.garronor.doctor.provider.dal.pojo.Doctor;
import com.garronor.doctor.provider.dal.pojo.DoctorEducation;
import com.garronor.doctor.provider.dal.pojo.DoctorExperience;
import com.garronor.doctor.provider.dal.pojo.DoctorTask;
import com.garronor.doctor.provider.dal.pojo.Friend;
import com.garronor.doctor.provider.dal.pojo.FriendMessage;
import com.garronor.doctor.provider.dal.pojo.GroupChat;
import com.garronor.doctor.provider.dal.pojo.GroupChatMessage;
import com.garronor.doctor.provider.dal.pojo.GroupParticipant;
import com.garronor.doctor.provider.dal.pojo.Module;
import com.garronor.doctor.provider.dal.pojo.Patient;
import com.garronor.doctor.provider.dal.pojo.PatientEducationResource;
import com.garronor.doctor.provider.dal.pojo.PatientGroup;
import com.garronor.doctor.provider.dal.pojo.PatientMessage;
import com.garronor.doctor.provider.dal.pojo.PhoneConsult;
import com.garronor.doctor.provider.dal.pojo.Preference;
import com.garronor.doctor.provider.dal.pojo.ScheduleEvent;
import com.garronor.doctor.provider.dal.pojo.SupportMessage;
import com.garronor.doctor.provider.dal.pojo.Template;
import com.garronor.doctor.provider.dal.pojo.TrialService;
import com.landelin.service.aidl.Packet;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Java serialization throws NotSerializableException at runtime if any non-transient field refers
 * to an object that is not Serializable. With no serialVersionUID declared, the default one is
 * computed from the class structure, so adding or removing fields makes previously serialized
 * bytes unreadable.
 */
public class InitPacket extends Packet implements Serializable {

    /**
     * doctor, preference and service are single objects, not arrays. A missing key leaves each of
     * them null, and toString prints "null" for them.
     */
    private Doctor doctor;

    private Preference preference;

    private TrialService service;

    /**
     * tasksV2 and taskBar have the same DoctorTask element type but are filled independently from
     * separate keys. Nothing here merges or de-duplicates them.
     */
    private DoctorTask[] tasksV2;

    private PatientGroup[] groups;

    /**
     * Each array field stays null, not empty, when its key is absent from the JSON. Code that
     * loops over a getter's result needs a null check first.
     */
    private Patient[] patients;

    private ScheduleEvent[] events;

    private SupportMessage[] supports;

    private Friend[] friends;

    private PatientMessage[] messages;

    private GroupChat[] groupChats;

    private FriendMessage[] friendMessages;

    private AccountMessage[] accountMessages;

    private ClinicPlan[] clinicPlans;

    private Template[] templates;

    private DoctorExperience[] experiences;

    private DoctorEducation[] educations;

    private PhoneConsult[] phoneConsults;

    private PatientEducationResource[] documents;

    private GroupChatMessage[] groupChatMessages;

    private GroupParticipant[] groupChatParticipants;

    private Module[] modules;

    /**
     * departGroups, departPatients, taskBar, departMessages and deptPhoneConsults have no setter,
     * so in the shown code they get values only through reflective deserialization.
     */
    private DeptPatientGroup[] departGroups;

    private DeptPatient[] departPatients;

    private DoctorTask[] taskBar;

    private DeptMessage[] departMessages;

    private DeptPhoneConsult[] deptPhoneConsults;

    private DepartScheduleEvent[] departEvents;

    /**
     * departInfo and departPreference are department-level singletons. Like doctor and preference,
     * they stay null when their keys are absent.
     */
    private DepartmentInfo departInfo;

    private DepartPreference departPreference;

    /**
     * Getters hand back the stored array itself, so writing into a returned array changes this
     * packet. Clone it first if the packet must stay as received.
     */
    public AccountMessage[] getAccountMessages() {
        return accountMessages;
    }

    public ClinicPlan[] getClinicPlans() {
        return clinicPlans;
    }

    public DepartScheduleEvent[] getDepartEvents() {
        return departEvents;
    }

    public DeptPatientGroup[] getDepartGroups() {
        return departGroups;
    }

    public DepartmentInfo getDepartInfo() {
        return departInfo;
    }

    public DeptMessage[] getDepartMessages() {
        return departMessages;
    }

    public DeptPatient[] getDepartPatients() {
        return departPatients;
    }

    public DepartPreference getDepartPreference() {
        return departPreference;
    }

    public DeptPhoneConsult[] getDeptPhoneConsults() {
        return deptPhoneConsults;
    }

    public Doctor getDoctor() {
        return doctor;
    }

    public PatientEducationResource[] getDocuments() {
        return documents;
    }

    public DoctorEducation[] getEducations() {
        return educations;
    }

    public ScheduleEvent[] getEvents() {
        return events;
    }

    public DoctorExperience[] getExperiences() {
        return experiences;
    }

    public FriendMessage[] getFriendMessages() {
        return friendMessages;
    }

    public Friend[] getFriends() {
        return friends;
    }

    public GroupChatMessage[] getGroupChatMessages() {
        return groupChatMessages;
    }

    public GroupParticipant[] getGroupChatParticipants() {
        return groupChatParticipants;
    }

    public GroupChat[] getGroupChats() {
        return groupChats;
    }

    public PatientGroup[] getGroups() {
        return groups;
    }

    public PatientMessage[] getMessages() {
        return messages;
    }

    public Module[] getModules() {
        return modules;
    }

    public Patient[] getPatients() {
        return patients;
    }

    public PhoneConsult[] getPhoneConsults() {
        return phoneConsults;
    }

    public Preference getPreference() {
        return preference;
    }

    public TrialService getService() {
        return service;
    }

    public SupportMessage[] getSupports() {
        return supports;
    }

    public DoctorTask[] getTaskBar() {
        return taskBar;
    }

    public DoctorTask[] getTasksV2() {
        return tasksV2;
    }

    public Template[] getTemplates() {
        return templates;
    }

    /**
     * Setters keep the caller's array reference rather than a copy, so later changes to that array
     * show through the matching getter.
     */
    public void setAccountMessages(AccountMessage[] accountMessages) {
        this.accountMessages = accountMessages;
    }

    public void setClinicPlans(ClinicPlan[] clinicPlans) {
        this.clinicPlans = clinicPlans;
    }

    public void setDepartEvents(DepartScheduleEvent[] departEvents) {
        this.departEvents = departEvents;
    }

    public void setDepartInfo(DepartmentInfo departInfo) {
        this.departInfo = departInfo;
    }

    public void setDepartPreference(DepartPreference departPreference) {
        this.departPreference = departPreference;
    }

    public void setDoctor(Doctor doctor) {
        this.doctor = doctor;
    }

    public void setDocuments(PatientEducationResource[] documents) {
        this.documents = documents;
    }

    public void setEducations(DoctorEducation[] educations) {
        this.educations = educations;
    }

    public void setEvents(ScheduleEvent[] events) {
        this.events = events;
    }

    public void setExperiences(DoctorExperience[] experiences) {
        this.experiences = experiences;
    }

    public void setFriendMessages(FriendMessage[] friendMessages) {
        this.friendMessages = friendMessages;
    }

    public void setFriends(Friend[] friends) {
        this.friends = friends;
    }

    public void setGroupChatMessages(GroupChatMessage[] groupChatMessages) {
        this.groupChatMessages = groupChatMessages;
    }

    public void setGroupChatParticipants(GroupParticipant[] groupChatParticipants) {
        this.groupChatParticipants = groupChatParticipants;
    }

    public void setGroupChats(GroupChat[] groupChats) {
        this.groupChats = groupChats;
    }

    public void setGroups(PatientGroup[] groups) {
        this.groups = groups;
    }

    public void setMessages(PatientMessage[] messages) {
        this.messages = messages;
    }

    public void setModules(Module[] modules) {
        this.modules = modules;
    }

    public void setPatients(Patient[] patients) {
        this.patients = patients;
    }

    public void setPhoneConsults(PhoneConsult[] phoneConsults) {
        this.phoneConsults = phoneConsults;
    }

    public void setPreference(Preference preference) {
        this.preference = preference;
    }

    public void setService(TrialService service) {
        this.service = service;
    }

    public void setSupports(SupportMessage[] supports) {
        this.supports = supports;
    }

    public void setTasksV2(DoctorTask[] tasksV2) {
        this.tasksV2 = tasksV2;
    }

    public void setTemplates(Template[] templates) {
        this.templates = templates;
    }

    @Override
    public String toString() {
        // Arrays.toString renders each element with its own toString and prints "null" for a null
        // array, and string concatenation does the same for null single fields. Missing data
        // therefore shows as "null" instead of failing. With large patient or message arrays the
        // resulting string can be very long.
        return "InitPacket{" + "doctor=" + doctor + ", preference=" + preference + ", service=" + service + ", tasksV2="
                + Arrays.toString(tasksV2) + ", groups=" + Arrays.toString(groups) + ", patients="
                + Arrays.toString(patients) + ", events=" + Arrays.toString(events) + ", supports="
                + Arrays.toString(supports) + ", friends=" + Arrays.toString(friends) + ", messages="
                + Arrays.toString(messages) + ", groupChats=" + Arrays.toString(groupChats) + ", friendMessages="
                + Arrays.toString(friendMessages) + ", accountMessages=" + Arrays.toString(accountMessages)
                + ", clinicPlans=" + Arrays.toString(clinicPlans) + ", templates=" + Arrays.toString(templates)
                + ", experiences=" + Arrays.toString(experiences) + ", educations=" + Arrays.toString(educations)
                + ", phoneConsults=" + Arrays.toString(phoneConsults) + ", documents=" + Arrays.toString(documents)
                + ", groupChatMessages=" + Arrays.toString(groupChatMessages) + ", groupChatParticipants="
                + Arrays.toString(groupChatParticipants) + ", modules=" + Arrays.toString(modules) + ", taskBar="
                + Arrays.toString(taskBar) + ", departMessages=" + Arrays.toString(departMessages) + ", departPatients="
                + Arrays.toString(departPatients) + ", deptPhoneConsults=" + Arrays.toString(deptPhoneConsults)
                + ", departEvents=" + Arrays.toString(departEvents) + ", departInfo=" + departInfo
                + ", departPreference=" + departPreference + '}';
    }
}
