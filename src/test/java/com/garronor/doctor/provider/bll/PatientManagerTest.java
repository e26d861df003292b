/*
 * Exercises PatientManager against the application database with the LOGIN doctor logged in. It
 * covers grouping and the virtual ungrouped group, cascaded deletion, status-filtered lists and
 * lookups, the SMS reminder session, and ordering by latest activity. Patients are saved through
 * save, which asserts one changed row; related rows go straight in through the DAOs via add. The
 * private sorting method is reached by reflection.
 */
package com.garronor.doctor.provider.bll;

import static com.garronor.doctor.provider.bll.ManagerTestSupport.LOGIN;
import static com.garronor.doctor.provider.bll.ManagerTestSupport.ids;
import static com.garronor.doctor.provider.bll.ManagerTestSupport.login;
import static com.garronor.doctor.provider.bll.ManagerTestSupport.patient;
import static com.garronor.doctor.provider.bll.ManagerTestSupport.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garronor.doctor.provider.bll.application.ApplicationManager;
import com.garronor.doctor.provider.bll.patient.PatientManager;
import com.garronor.doctor.provider.dal.DaoAlias;
import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.doctor.provider.dal.dao.XDao;
import com.garronor.doctor.provider.dal.pojo.MsgDraft;
import com.garronor.doctor.provider.dal.pojo.Patient;
import com.garronor.doctor.provider.dal.pojo.PatientCasePhoto;
import com.garronor.doctor.provider.dal.pojo.PatientDealed;
import com.garronor.doctor.provider.dal.pojo.PatientGroup;
import com.garronor.doctor.provider.dal.pojo.PatientMessage;
import com.garronor.doctor.provider.dal.pojo.PatientProperty;
import com.garronor.doctor.provider.dal.pojo.ScheduleEvent;
import com.garronor.doctor.provider.dal.pojo.base.BasePatient;
import com.garronor.doctor.provider.dal.pojo.base.BasePatientProperty;
import com.garronor.doctor.provider.dal.pojo.patient.CommonField;
import com.garronor.doctor.provider.model.view.patient.PatientChatSession;
import com.garronor.doctor.provider.model.view.patient.PatientGroupViewModel;
import com.garronor.doctor.provider.model.view.patient.PatientViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PatientManagerTest {

    /**
     * A new manager is built for each test after the login in setUp.
     */
    private PatientManager manager;

    @Before
    public void setUp() {
        DatabaseHelper.closeQuietly();
        login(LOGIN, "13800000001");
        manager = new PatientManager();
    }

    @After
    public void tearDown() {
        DatabaseHelper.closeQuietly();
    }

    private static PatientGroup group(long gid, String name) {
        // Builds a group owned by the LOGIN doctor.
        return new PatientGroup(gid, name, LOGIN, 0L);
    }

    /**
     * A null gid leaves the patient's group as built, and the save must report exactly one changed
     * row.
     */
    private Patient save(Patient p, Long gid) {
        if (gid != null) {
            p.setGroupId(gid);
        }
        assertEquals(1, manager.createOrUpdate(p, Patient.class));
        return p;
    }

    /**
     * Renders each group as its name followed by the sorted ids of its patients, space-separated,
     * for example "Friends[1, 2] Empty[]".
     */
    private static String names(List<PatientGroupViewModel> groups) {
        StringBuilder sb = new StringBuilder();
        for (PatientGroupViewModel g : groups) {
            sb.append(g.getGroupName()).append(ids(g.getPatientList())).append(' ');
        }
        return sb.toString().trim();
    }

    /** Groups list their non-history patients; the rest fall in the virtual ungrouped group. */
    @Test
    public void groupsAndTheUngroupedGroup() {
        manager.createOrUpdate(group(10, "Friends"), PatientGroup.class);
        manager.createOrUpdate(group(11, "Empty"), PatientGroup.class);
        save(patient(1, BasePatient.APPROVED_PAID, false, 100), 10L);
        save(patient(2, BasePatient.APPROVED_FREE, true, 200), 10L);
        save(patient(3, BasePatient.APPROVED_FREE, true, 300), null);
        // Patient 4 has history status, so it is left out of every group even though it was saved
        // into group 10.
        save(patient(4, BasePatient.APPROVED_HISTORY, true, 400), 10L);

        // Patient 3 has no group and shows under the virtual ungrouped group, listed last; "Empty"
        // stays listed with no patients.
        assertEquals("Friends[1, 2] Empty[] 未分组[3]", names(manager.getPatientGroupViewModelList()));
        // The exact list drops the virtual group.
        assertEquals("Friends[1, 2] Empty[]", names(manager.getPatientGroupViewModelExactList()));
        // Only WeChat patients count here. Patient 1 drops out of Friends, Empty disappears, and
        // the ungrouped group carries a "#" prefix.
        assertEquals("Friends[2] #未分组[3]", names(manager.getPatientGroupViewModelWeiXinList()));
        assertEquals(10L, manager.queryPatientGroupByPatientId(1).get(0).getGid());

        // Saved with no group, the patient leaves its groups.
        save(patient(1, BasePatient.APPROVED_PAID, false, 100), null);
        assertTrue(manager.queryPatientGroupByPatientId(1).isEmpty());
        // Patient 1 now joins patient 3 in the ungrouped group.
        assertEquals("Friends[2] Empty[] 未分组[1, 3]", names(manager.getPatientGroupViewModelList()));
    }

    /**
     * Writes the row straight through the DAO for the alias, bypassing PatientManager.
     */
    private static <T> void add(DaoAlias alias, T row) throws Exception {
        XDao<T, ?> dao = DatabaseHelper.getXDao(alias);
        dao.create(row);
    }

    private static long count(DaoAlias alias) throws Exception {
        XDao<?, ?> dao = DatabaseHelper.getXDao(alias);
        return dao.countOf();
    }

    /**
     * Builds a message from the patient to the LOGIN doctor with the given created time.
     */
    private static PatientMessage message(String guid, long patientId, long created) {
        PatientMessage m = new PatientMessage();
        m.setGuid(guid);
        m.setFrom(patientId);
        m.setTo(LOGIN);
        m.setType(0);
        m.setContent("hello " + guid);
        m.setDoctorId(LOGIN);
        m.setCreated(created);
        return m;
    }

    /** Deleting a patient deletes its relations, messages, events, case photos, session and properties. */
    @Test
    public void deletingAPatientDeletesWhatHangsOnIt() throws Exception {
        // The two patients get the same related rows, so the counts below show that only patient
        // 7's rows go.
        save(patient(7, BasePatient.APPROVED_PAID, false, 100), 10L);
        save(patient(8, BasePatient.APPROVED_PAID, false, 100), 10L);
        for (long id : new long[]{7, 8}) {
            add(DaoAlias.PATIENT_MESSAGE, message("m" + id, id, 1));
            ScheduleEvent event = new ScheduleEvent();
            event.setEventId((int) id);
            event.setPatientId(id);
            add(DaoAlias.EVENT, event);
            PatientCasePhoto photo = new PatientCasePhoto();
            photo.setCaseId(id);
            photo.setPatientId(id);
            add(DaoAlias.PATIENT_CASE_PHOTO, photo);
            // This call creates the chat session row counted under PATIENT_CHAT_SESSION.
            manager.setSendSMSPatientShowInMessageList(id);
            PatientProperty property = new PatientProperty(new BasePatientProperty(new CommonField(5L, "diagnosis", 1, null)));
            property.setPatientId(id);
            add(DaoAlias.PATIENT_PROPERTY, property);
        }

        // The expected 7 equals one row for each of the seven tables checked below.
        assertEquals(7, manager.deletePatientById(7));
        assertNull(manager.queryByPatientId(7));
        for (DaoAlias alias : Arrays.asList(DaoAlias.PATIENT, DaoAlias.PATIENT_GROUP_RELATION, DaoAlias.PATIENT_MESSAGE,
                DaoAlias.EVENT, DaoAlias.PATIENT_CASE_PHOTO, DaoAlias.PATIENT_CHAT_SESSION, DaoAlias.PATIENT_PROPERTY)) {
            // Each table keeps only patient 8's row; the alias name labels any failure.
            assertEquals(alias.name(), 1L, count(alias));
        }
    }

    @Test
    public void patientListsAndLookups() {
        Patient p1 = patient(1, BasePatient.APPROVED_PAID, false, 100);
        p1.setFavorite(true);
        p1.setPhone("13900000001");
        save(p1, null);
        save(patient(2, BasePatient.APPROVED_FREE, true, 200), null);
        save(patient(3, BasePatient.APPROVED_HISTORY, true, 300), null);
        save(patient(4, BasePatient.APPROVED_NOT_VALIDATED, false, 400), null);

        // Normal means paid or free, so history patient 3 and not-validated patient 4 are left
        // out.
        assertEquals(set(1, 2), ids(manager.getAllNormalPatientList()));
        assertEquals(set(1), ids(manager.getPatientByFavorite(true)));
        assertEquals(set(2), ids(manager.queryPatientsByWeixin(true)));
        assertEquals(set(3), ids(manager.queryHistoryPatient()));
        assertEquals(1L, manager.queryHistoryPatientCount());
        // The not-validated patient 4 counts as not history.
        assertEquals(set(1, 2, 4), ids(manager.queryNotHistoryPatient()));
        // Not paid gives the free patient 2, while VIP below gives the paid patient 1.
        assertEquals(set(2), ids(manager.queryNotPaidPatient()));
        assertEquals(set(1), ids(manager.queryVipPatient()));
        assertEquals(set(4), ids(manager.queryRequestPatient()));
        // Not in a group and not a request: history patient 3 and request patient 4 are excluded,
        // leaving 1 and 2.
        assertEquals(set(1, 2), ids(manager.queryPatientNotInGroupNoRequest()));
        // The count covers every status, history included.
        assertEquals(4L, manager.queryPatientCount());
        assertEquals(1L, (long) manager.getPatientByPhone("13900000001").getId());
        assertEquals("P2", manager.queryByPatientId(2).getName());

        // Patient 5 is never saved as a patient; it reaches the list only through the dealed
        // table.
        PatientDealed dealed = new PatientDealed(patient(5, BasePatient.APPROVED_PAID, false, 500));
        manager.saveDealedPatient(dealed);
        assertEquals(set(5), ids(manager.getDealedPatientList()));
        manager.clearDealedPatientTable();
        assertTrue(manager.getDealedPatientList().isEmpty());
    }

    /** An SMS reminder shows as the patient's latest session entry, on the server's clock. */
    @Test
    public void smsReminderShowsInTheMessageList() throws Exception {
        save(patient(9, BasePatient.APPROVED_PAID, false, 100), null);
        // The server clock is set one hour behind the local one.
        ApplicationManager.setTimeGap(-3600000L);
        manager.setSendSMSPatientShowInMessageList(9);
        XDao<PatientChatSession, Long> sessions = DatabaseHelper.getXDao(DaoAlias.PATIENT_CHAT_SESSION);
        // The session row is keyed by the patient id.
        PatientChatSession session = sessions.queryForId(9L);
        assertEquals("发送了短信提醒", session.getContent());
        long behind = System.currentTimeMillis() - session.getCreated();
        // The session's created time is the local clock minus one hour, so it lags by at least
        // 3600000 ms; the extra 60 s allows for the time between stamping and reading.
        assertTrue(behind >= 3600000L && behind < 3660000L);
    }

    /** Unread counts, last messages and drafts are filled in and the latest activity comes first. */
    @Test
    public void patientsSortedByLastActivity() throws Exception {
        // Patient 2 gets an incoming message at 300, the latest activity of the three.
        add(DaoAlias.PATIENT_MESSAGE, message("b", 2, 300));
        MsgDraft draft = new MsgDraft();
        draft.setType(0);
        // A draft for patient 3, updated at 250.
        draft.setTargetId(3);
        draft.setContent("draft");
        draft.setUpdate(250L);
        add(DaoAlias.MSG_DRAFT, draft);

        // The method is private, so it is reached by reflection; renaming it or changing its List
        // parameter makes getDeclaredMethod throw NoSuchMethodException.
        Method fill = PatientManager.class.getDeclaredMethod("fillSortPatientViewModels", List.class);
        fill.setAccessible(true);
        // The patients are passed in directly and never saved; only the message and the draft are
        // in the database.
        @SuppressWarnings("unchecked")
        List<PatientViewModel> sorted = (List<PatientViewModel>) fill.invoke(manager, Arrays.asList(
                patient(1, BasePatient.APPROVED_PAID, false, 100),
                patient(2, BasePatient.APPROVED_PAID, false, 50),
                patient(3, BasePatient.APPROVED_PAID, false, 200)));
        // Order follows the latest activity: patient 2 at 300 from its message, patient 3 at 250
        // from its draft (later than its own updated 200), then patient 1 at 100.
        assertEquals(2L, (long) sorted.get(0).getId());
        assertEquals(1L, sorted.get(0).getUnReadCount());
        assertEquals(3L, (long) sorted.get(1).getId());
        assertEquals("draft", sorted.get(1).getDraftMessage().getContent());
        assertEquals(1L, (long) sorted.get(2).getId());
    }
}
