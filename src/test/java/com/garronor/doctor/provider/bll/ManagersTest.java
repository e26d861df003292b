/*
 * Runs the doctor's own managers (quick replies, phones, clinic plans, schedule events, user
 * preferences) and the department managers against the application database. setUp closes the
 * database helper and logs in as LOGIN, so every manager sees that doctor. Most tests seed rows
 * straight through the DAOs from DatabaseHelper.getXDao and then read them back through a manager.
 * In the search test, the ranking by name match and the message search are checked on the same
 * department rows.
 */
package com.garronor.doctor.provider.bll;

import static com.garronor.doctor.provider.bll.ManagerTestSupport.LOGIN;
import static com.garronor.doctor.provider.bll.ManagerTestSupport.login;
import static com.garronor.doctor.provider.bll.ManagerTestSupport.patient;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garronor.doctor.provider.Constants;
import com.garronor.doctor.provider.bll.department.DepartmentInfoManager;
import com.garronor.doctor.provider.bll.department.DepartmentPatientSearchManager;
import com.garronor.doctor.provider.bll.doctor.ClinicPlanManager;
import com.garronor.doctor.provider.bll.doctor.DoctorPhoneManager;
import com.garronor.doctor.provider.bll.doctor.QuickReplyManager;
import com.garronor.doctor.provider.bll.doctor.UserPreferenceManager;
import com.garronor.doctor.provider.bll.event.ScheduleEventManager;
import com.garronor.doctor.provider.bll.patient.PatientManager;
import com.garronor.doctor.provider.dal.DaoAlias;
import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.doctor.provider.dal.dao.XDao;
import com.garronor.doctor.provider.dal.pojo.ClinicPlan;
import com.garronor.doctor.provider.dal.pojo.DepartmentInfo;
import com.garronor.doctor.provider.dal.pojo.DeptMessage;
import com.garronor.doctor.provider.dal.pojo.DeptPatient;
import com.garronor.doctor.provider.dal.pojo.DoctorPhone;
import com.garronor.doctor.provider.dal.pojo.Patient;
import com.garronor.doctor.provider.dal.pojo.QuickReply;
import com.garronor.doctor.provider.dal.pojo.ScheduleEvent;
import com.garronor.doctor.provider.dal.pojo.base.BasePatient;
import com.garronor.doctor.provider.model.view.department.search.DepartmentPatientSearchResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The doctor's own managers and the department managers on the application's database. */
@RunWith(RobolectricTestRunner.class)
public class ManagersTest {

    @Before
    public void setUp() {
        DatabaseHelper.closeQuietly();
        // Every manager reads the login doctor, and the phone fallback test also relies on this
        // phone number.
        login(LOGIN, "13800000001");
    }

    @After
    public void tearDown() {
        DatabaseHelper.closeQuietly();
    }

    @Test
    public void quickRepliesOfTheLoginDoctor() throws Exception {
        QuickReplyManager manager = new QuickReplyManager();
        QuickReply reply = new QuickReply().setContent("Take it twice a day");
        // Each save reports one changed row.
        assertEquals(1, manager.createOrUpdateById(reply));
        // This reply is saved under another doctor's login id, 2002, so it is missing from the
        // list below.
        assertEquals(1, manager.createOrUpdateById(new QuickReply().setContent("other").setLoginId(2002L)));
        // Saving the same object again with new content updates its row rather than adding one, as
        // the single-entry list confirms.
        assertEquals(1, manager.createOrUpdateById(reply.setContent("Take it once a day")));

        List<QuickReply> replies = manager.getQuickReplyList();
        assertEquals(1, replies.size());
        assertEquals("Take it once a day", replies.get(0).getContent());
        assertEquals(1, manager.deleteById(reply.getId()));
        assertTrue(manager.getQuickReplyList().isEmpty());
    }

    /** One selected phone per doctor; with none selected the login doctor's own phone is used. */
    @Test
    public void selectedPhoneAndItsFallback() throws Exception {
        DoctorPhoneManager manager = new DoctorPhoneManager();
        // With no phone saved yet, getSelected builds one from the login doctor's id and phone set
        // in setUp.
        DoctorPhone fallback = manager.getSelected();
        assertEquals(LOGIN, fallback.getLoginId());
        assertEquals("13800000001", fallback.getPhone());

        DoctorPhone a = new DoctorPhone().setPhone("010-1").setSelected(true);
        assertEquals(1, manager.createOrUpdatePhone(a));
        // Saving a second selected phone clears the first one's selection, so "010-1" is no longer
        // selected.
        assertEquals(1, manager.createOrUpdatePhone(new DoctorPhone().setPhone("010-2").setSelected(true)));
        assertFalse(manager.isSelected(a));
        assertEquals("010-2", manager.getSelected().getPhone());

        // Saving a phone leaves another doctor's selected phone selected.
        XDao<DoctorPhone, String> phones = DatabaseHelper.getXDao(DaoAlias.DOCTOR_PHONE);
        phones.create(new DoctorPhone().setPhone("13700000002").setLoginId(2002L).setSelected(true));
        assertEquals(1, manager.createOrUpdatePhone(new DoctorPhone().setPhone("010-3")));
        assertTrue(phones.queryForId("13700000002").isSelected());
        // "010-3" was saved unselected, yet saving it still cleared the selection of "010-2".
        assertFalse(phones.queryForId("010-2").isSelected());

        manager.setSelected(a);
        assertTrue(manager.isSelected(a));
        assertEquals(1, manager.deletePhone("010-2"));
        // Four phones were saved across two doctors, so three rows remain after "010-2" is
        // deleted.
        assertEquals(3, manager.getDoctorPhoneNumberList().size());
    }

    @Test
    public void clinicPlans() throws Exception {
        // The plans are created straight through the DAO, bypassing the manager.
        XDao<ClinicPlan, ?> plans = DatabaseHelper.getXDao(DaoAlias.CLINIC_PLAN);
        plans.create(new ClinicPlan().setTyp(0).setDay(3).setPartOfDay(1));
        plans.create(new ClinicPlan().setTyp(0).setDay(1).setPartOfDay(0));
        // The type 1 plan is not found for type 0, but clearClinicPlans still counts it.
        plans.create(new ClinicPlan().setTyp(1).setDay(15).setPartOfDay(0));
        ClinicPlanManager manager = new ClinicPlanManager();

        assertEquals(2, manager.findClinicPlans(0).size());
        // Plans come back ordered by day: day 1 comes before day 3 even though it was created
        // second.
        assertEquals(1L, manager.findClinicPlans(0).get(0).getDay());
        // Clearing removes plans of every type, 3 rows here.
        assertEquals(3, manager.clearClinicPlans());
        assertTrue(manager.findClinicPlans(0).isEmpty());
    }

    @Test
    public void scheduleEventsWithTheirPatients() throws Exception {
        // Patient 7 must exist so that the event linked to it can carry it.
        new PatientManager().createOrUpdatePatient(patient(7, BasePatient.APPROVED_PAID, false, 100));
        XDao<ScheduleEvent, Integer> events = DatabaseHelper.getXDao(DaoAlias.EVENT);
        long now = System.currentTimeMillis();
        for (int id = 1; id <= 3; id++) {
            ScheduleEvent e = new ScheduleEvent();
            e.setEventId(id);
            // Only event 1 is linked to a patient; the id 0 links none.
            e.setPatientId(id == 1 ? 7L : 0L);
            e.setEventType(ScheduleEvent.EVENT_TYPE_NORMAL);
            // The events fall at one, two and three hours after now.
            e.setEventDate(now + id * 3600000L);
            events.create(e);
        }
        ScheduleEventManager manager = new ScheduleEventManager();

        // The end bound now + 7200001 lies past event 2 at now + 7200000 and before event 3 at now
        // + 10800000. So events 1 and 2 fall in range whether the bound is inclusive or exclusive,
        // and true asks for their patients.
        List<ScheduleEvent> scope = manager.findScheduleEventsInScopeWithPatient(now, now + 2 * 3600000L + 1, true,
                ScheduleEvent.EVENT_TYPE_NORMAL);
        assertEquals(2, scope.size());
        assertEquals("P7", scope.get(0).getPatient().getName());
        assertNull(scope.get(1).getPatient());
        assertEquals(3, manager.findScheduleEventsByEventId(3).getEventId());
        assertEquals(1, manager.findScheduleEventsByPatientId(7, ScheduleEvent.EVENT_TYPE_NORMAL).size());
        // Event 1 is patient 7's only event, so it is also the closest.
        assertEquals(1, manager.findScheduleEventClosestByPatient(7, ScheduleEvent.EVENT_TYPE_NORMAL).get(0).getEventId());
    }

    @Test
    public void userPreferences() {
        UserPreferenceManager manager = UserPreferenceManager.getInstance();
        long key = Constants.UserPreferenceType.WELFARE_STATUS;
        // A missing key gives back the default passed in.
        assertEquals(5, manager.getValue(key, 5));
        assertEquals(1, manager.createOrUpdate(key, 3));
        assertEquals(3, manager.getValue(key, 5));
        // The same stored value reads back through the long overload.
        assertEquals(3L, manager.getValue(key, 5L));
        // A non-numeric value makes the int reader fall back to the default, 5.
        manager.createOrUpdate(key, "abc");
        assertEquals(5, manager.getValue(key, 5));
        assertEquals(1, manager.deleteByKey(key));
        // After deletion, the one-argument getter gives null rather than a default.
        assertNull(manager.getValue(key));
    }

    @Test
    public void departmentInfo() throws Exception {
        DepartmentInfo info = new DepartmentInfo();
        info.setId(5L);
        info.setName("Cardiology");
        info.setGroupChatId(9L);
        XDao<DepartmentInfo, Long> dao = DatabaseHelper.getXDao(DaoAlias.DEPARTMENT_INFO);
        dao.create(info);
        DepartmentInfoManager manager = new DepartmentInfoManager();

        assertEquals("Cardiology", manager.getDepartmentInfo().getName());
        // Only the id and group chat id are filled in; the name comes back null.
        DepartmentInfo onlyId = manager.getDepartmentInfoOnlyId();
        assertEquals(5L, (long) onlyId.getId());
        assertEquals(9L, (long) onlyId.getGroupChatId());
        assertNull(onlyId.getName());
    }

    /**
     * Collects patient names in result order, so the string comparison shows the ranking.
     */
    private static List<String> names(List<DepartmentPatientSearchResult> results) {
        List<String> names = new ArrayList<String>();
        for (DepartmentPatientSearchResult r : results) {
            names.add(r.getPatient().getName());
        }
        return names;
    }

    /** Department patients found by name rank: equal, then prefix, then contained, then other fields. */
    @Test
    public void departmentPatientSearchRanking() throws Exception {
        XDao<DeptPatient, ?> patients = DatabaseHelper.getXDao(DaoAlias.DEPT_PATIENT);
        // Each row is a name and an alias. Only "Zhang" has an alias, "li", so it can match only
        // through that field.
        String[][] rows = {{"Zhang", "li"}, {"Ali", null}, {"Lina", null}, {"Li", null}, {"Wang", null}};
        for (int i = 0; i < rows.length; i++) {
            DeptPatient p = new DeptPatient();
            // Patient ids run 31 to 35 by row index, and updated runs 100 down to 96.
            p.setPatientId(31L + i);
            p.setDepartId(5L);
            p.setName(rows[i][0]);
            p.setAlias(rows[i][1]);
            p.setUpdated(100L - i);
            patients.create(p);
        }
        DepartmentPatientSearchManager manager = new DepartmentPatientSearchManager();
        // "Li" equals the query, "Lina" starts with it, "Ali" contains it and "Zhang" matches only
        // through its alias; "Wang" matches nothing.
        assertEquals("[Li, Lina, Ali, Zhang]", names(manager.findDepartmentPatientsByLike("li")).toString());

        DeptMessage message = new DeptMessage();
        message.setGuid("g1");
        // Sender 32 is row index 1, "Ali", which is the patient the message search must report.
        message.setFrom(32L);
        message.setTo(LOGIN);
        message.setDepartId(5L);
        message.setContent("call Dr Li back");
        XDao<DeptMessage, Long> messages = DatabaseHelper.getXDao(DaoAlias.DEPT_MESSAGE);
        messages.create(message);
        // "back" appears only in the message content, so the hit comes through the message, not
        // through a patient name.
        List<DepartmentPatientSearchResult> found = manager.findPatientMessageByLike("back", 0, 5L, 5L);
        assertEquals(1, found.size());
        assertEquals("g1", found.get(0).getMsg().getGuid());
        assertEquals("Ali", found.get(0).getPatient().getName());
    }
}
