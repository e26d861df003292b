/*
 * Seeds the patient, patient-group relation, draft, group-member, message and schedule-event
 * tables through the DAOs from DatabaseHelper.getXDao, then checks each query's exact rows, order
 * and counts against a small fixture. Each test begins and ends with DatabaseHelper.closeQuietly
 * and sets the login id to LOGIN. The builder helpers stamp rows with LOGIN as their doctor, so
 * the doctor-scoped queries see them. Expected patient id lists are written newest-updated first,
 * the order the patient queries are asserted to return.
 */
package com.garronor.doctor.provider.dal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garronor.doctor.provider.dal.dao.GroupParticipantDao;
import com.garronor.doctor.provider.dal.dao.MsgDraftDao;
import com.garronor.doctor.provider.dal.dao.PatientDao;
import com.garronor.doctor.provider.dal.dao.PatientGroupRelationDao;
import com.garronor.doctor.provider.dal.dao.PatientMessageDao;
import com.garronor.doctor.provider.dal.dao.ScheduleEventDao;
import com.garronor.doctor.provider.dal.pojo.GroupParticipant;
import com.garronor.doctor.provider.dal.pojo.MsgDraft;
import com.garronor.doctor.provider.dal.pojo.Patient;
import com.garronor.doctor.provider.dal.pojo.PatientGroupRelation;
import com.garronor.doctor.provider.dal.pojo.PatientMessage;
import com.garronor.doctor.provider.dal.pojo.ScheduleEvent;
import com.garronor.doctor.provider.dal.pojo.base.BasePatient;
import com.garronor.doctor.provider.dal.pojo.base.BaseScheduleEvent;
import com.garronor.doctor.provider.dal.preferences.AppPreferences;
import com.j256.ormlite.dao.Dao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The DAO queries the managers rest on, run against the application's database through
 * DatabaseHelper.getXDao.
 */
@RunWith(RobolectricTestRunner.class)
public class DaoQueriesTest {

    /**
     * Login doctor id, put into AppPreferences before each test and written onto fixture rows as
     * doctorId (and as from/to on messages), so queries scoped to the logged-in doctor match them.
     */
    private static final long LOGIN = 1001L;

    @Before
    public void setUp() {
        // Closing first drops any helper left open by an earlier test, so getXDao opens it again
        // under this test's login.
        DatabaseHelper.closeQuietly();
        AppPreferences.getInstance().setLoginId(LOGIN);
    }

    @After
    public void tearDown() {
        // Closed again so the next test does not start on this test's open helper.
        DatabaseHelper.closeQuietly();
    }

    /**
     * Builds a patient of the login doctor; approved is stored as subscribe status, which is what
     * separates normal, request, history, paid and free patients in the queries below.
     */
    private static Patient patient(long id, int approved, boolean favorite, boolean weixin, long updated) {
        Patient p = new Patient();
        p.setId(id);
        p.setDoctorId(LOGIN);
        p.setName("P" + id);
        p.setSubscribeStatus(approved);
        p.setFavorite(favorite);
        p.setIsWeixin(weixin);
        p.setUpdated(updated);
        return p;
    }

    /**
     * Reduces a result to its ids in result order, so each assertion checks both membership and
     * ordering.
     */
    private static List<Long> ids(List<Patient> patients) {
        List<Long> ids = new ArrayList<Long>();
        for (Patient p : patients) {
            ids.add(p.getId());
        }
        return ids;
    }

    /**
     * Boxes the expected ids into a List so assertEquals compares them element by element with
     * ids().
     */
    private static List<Long> list(long... values) {
        List<Long> list = new ArrayList<Long>();
        for (long v : values) {
            list.add(v);
        }
        return list;
    }

    /**
     * A relation row carries only a patient id and a group id.
     */
    private static PatientGroupRelation relation(long patientId, long gid) {
        PatientGroupRelation r = new PatientGroupRelation();
        r.setPatientId(patientId);
        r.setGid(gid);
        return r;
    }

    @Test
    public void patientsByFavouriteWeChatGroupAndHistory() throws Exception {
        PatientDao dao = DatabaseHelper.getXDao(DaoAlias.PATIENT);
        // Fixture: 1 paid and favourite, 2 free on WeChat, 3 history, favourite and WeChat, 4 not
        // yet validated (a request), 5 free trial on WeChat; updated grows with id, so newest
        // first is 5, 4, 3, 2, 1.
        dao.createOrUpdate(patient(1, BasePatient.APPROVED_PAID, true, false, 100));
        dao.createOrUpdate(patient(2, BasePatient.APPROVED_FREE, false, true, 200));
        dao.createOrUpdate(patient(3, BasePatient.APPROVED_HISTORY, true, true, 300));
        dao.createOrUpdate(patient(4, BasePatient.APPROVED_NOT_VALIDATED, false, false, 400));
        dao.createOrUpdate(patient(5, BasePatient.APPROVED_FREE_TRIAL, false, true, 500));
        // Same id 1 again, now with a phone: createOrUpdate replaces row 1 instead of adding a
        // row, so the phone lookup below finds id 1 and the lists still see five patients.
        Patient p1 = patient(1, BasePatient.APPROVED_PAID, true, false, 100);
        p1.setPhone("13900000001");
        dao.createOrUpdate(p1);

        // Normal patients leave out history (3) and the unvalidated request (4); 5, 2, 1 is
        // descending updated order (500, 200, 100).
        assertEquals(list(5, 2, 1), ids(dao.getAllNormalPatientList()));
        // Favourite true yields only 1 because favourite 3 is history; favourite false yields 5
        // and 2 because 4 is a request.
        assertEquals(list(1), ids(dao.getPatientByFavorite(true)));
        assertEquals(list(5, 2), ids(dao.getPatientByFavorite(false)));
        // The WeChat split applies the same exclusions: 3 (history) and 4 (request) appear in
        // neither list.
        assertEquals(list(5, 2), ids(dao.queryPatientsByWeixin(true)));
        assertEquals(list(1), ids(dao.queryPatientsByWeixin(false)));
        assertEquals(list(3), ids(dao.queryHistoryPatientList()));
        assertEquals(1L, dao.queryHistoryPatientCount());
        // Unlike the normal list, not-history keeps the request patient 4.
        assertEquals(list(5, 4, 2, 1), ids(dao.queryNotHistoryPatientList()));
        assertEquals(list(4), ids(dao.getRequestPatients()));
        // VIP is only the paid patient 1; not-paid takes free 2 and free trial 5.
        assertEquals(list(1), ids(dao.getVipPatient()));
        assertEquals(list(5, 2), ids(dao.getNotPaidPatients()));
        assertEquals(1L, (long) dao.queryByPhoneNumber("13900000001").getId());
        // History patient 3 is not returned by the by-id lookup, while 2 is; the WeChat variant
        // also rejects 1, who is not on WeChat.
        assertNull(dao.queryNotInHistoryPatientByPatientId(3));
        assertNotNull(dao.queryNotInHistoryPatientByPatientId(2));
        assertNotNull(dao.queryNotInHistoryIsWeixinPatientByPatientId(LOGIN, 2));
        assertNull(dao.queryNotInHistoryIsWeixinPatientByPatientId(LOGIN, 1));

        // Groups: patient 2 in group 10, patient 1 in groups 10 and 11.
        PatientGroupRelationDao relations = DatabaseHelper.getXDao(DaoAlias.PATIENT_GROUP_RELATION);
        relations.createOrUpdate(relation(2, 10));
        relations.createOrUpdate(relation(1, 10));
        relations.createOrUpdate(relation(1, 11));
        assertEquals(2, relations.queryPatientGroupRelationByGroupId(10).size());
        assertEquals(2, relations.queryByPatientId(1).size());
        // With 1 and 2 grouped and 3 in history, the ungrouped patients are 5 and 4; leaving out
        // requests gives 5, which is also the only ungrouped WeChat patient.
        assertEquals(list(5, 4), ids(dao.queryPatientNotInGroup()));
        assertEquals(list(5), ids(dao.queryPatientNotInGroupNoRequest()));
        assertEquals(list(5), ids(dao.queryWeixinPatientNotInGroup(LOGIN)));

        // A real group id deletes just that relation; -1 below deletes every group of the patient,
        // here 10 and the re-added 11, so patient 1 becomes ungrouped.
        assertEquals(1, relations.deleteByPatientId(1, 11));
        assertEquals(1, relations.queryByPatientId(1).size());
        relations.createOrUpdate(relation(1, 11));
        assertEquals(2, relations.deleteByPatientId(1, -1));
        assertEquals(list(5, 4, 1), ids(dao.queryPatientNotInGroup()));

        // Deleting patient 5 removes its single row, after which the by-id lookup returns null.
        assertEquals(1, dao.deleteByPatientId(5));
        assertNull(dao.queryByPatientId(5));
    }

    /**
     * PatientGroupRelation has no id column: createOrUpdate stores a relation once per (patient,
     * group) and replaces it on the next call, and isExist matches on the same columns.
     */
    @Test
    public void createOrUpdateOnATableWithoutId() throws Exception {
        PatientGroupRelationDao relations = DatabaseHelper.getXDao(DaoAlias.PATIENT_GROUP_RELATION);
        PatientGroupRelation r = relation(8, 20);
        // The first write of (8, 20) inserts one row.
        Dao.CreateOrUpdateStatus first = relations.createOrUpdate(r);
        assertTrue(first.isCreated());
        assertEquals(1, first.getNumLinesChanged());
        assertTrue(relations.isExist(r));
        assertFalse(relations.isExist(relation(8, 21)));

        // The same patient and group again is reported as an update, and the row count stays 1, so
        // no duplicate is stored.
        Dao.CreateOrUpdateStatus second = relations.createOrUpdate(relation(8, 20));
        assertTrue(second.isUpdated());
        assertEquals(1L, relations.countOf());
        // insertIfNotExist returns the rows inserted: 0 for the existing pair, 1 for the new (8,
        // 21).
        assertEquals(0, relations.insertIfNotExist(relation(8, 20)));
        assertEquals(1, relations.insertIfNotExist(relation(8, 21)));
        assertEquals(2L, relations.countOf());
        assertEquals(1, relations.delete(relation(8, 21)));
        // Update also locates rows by patient and group: (8, 20) hits one row, while (8, 22)
        // matches none, returns 0 and inserts nothing.
        assertEquals(1, relations.update(relation(8, 20)));
        assertEquals(0, relations.update(relation(8, 22)));
        assertEquals(1L, relations.countOf());

        // The same for drafts (draft_type, target_id) and group members (group_id, participant_id).
        MsgDraftDao drafts = DatabaseHelper.getXDao(DaoAlias.MSG_DRAFT);
        MsgDraft draft = new MsgDraft();
        draft.setType(0);
        draft.setTargetId(8L);
        draft.setContent("first");
        drafts.createOrUpdate(draft);
        // The copy keeps type 0 and target 8, so the second createOrUpdate overwrites the content
        // instead of adding a second draft.
        MsgDraft newer = new MsgDraft(draft);
        newer.setContent("second");
        drafts.createOrUpdate(newer);
        assertEquals(1L, drafts.countOf());
        assertEquals("second", drafts.queryMsgDraft(0, 8L).getContent());
        // A different draft type for the same target finds nothing.
        assertNull(drafts.queryMsgDraft(1, 8L));

        GroupParticipantDao members = DatabaseHelper.getXDao(DaoAlias.GROUP_PARTICIPANT);
        // LOGIN, 2, 3 and a repeated 3 in group 50: the repeat replaces the earlier row for 3,
        // leaving three members.
        for (long id : new long[]{LOGIN, 2L, 3L, 3L}) {
            GroupParticipant m = new GroupParticipant();
            m.setGroupChatId(50L);
            m.setParticipantId(id);
            m.setName("D" + id);
            members.createOrUpdate(m);
        }
        assertEquals(3L, members.countOf());
        // With LOGIN as the second argument, the group query yields two of the three stored
        // members.
        assertEquals(2, members.queryByGroupId(50L, LOGIN).size());
    }

    /**
     * Message fixture stamped with the login doctor; from and to decide which side sent it.
     */
    private static PatientMessage message(String guid, long from, long to, int type) {
        PatientMessage m = new PatientMessage();
        m.setGuid(guid);
        m.setFrom(from);
        m.setTo(to);
        m.setType(type);
        m.setContent("text " + guid);
        m.setDoctorId(LOGIN);
        return m;
    }

    @Test
    public void messagesByPatient() throws Exception {
        PatientMessageDao dao = DatabaseHelper.getXDao(DaoAlias.PATIENT_MESSAGE);
        for (int i = 1; i <= 5; i++) {
            // Odd i goes from patient 7 to the doctor (a1, a3, a5) and even i from the doctor to 7
            // (a2, a4); b1 comes from patient 8 with type 1, and a6 from 7 is flagged deleted.
            dao.create(message("a" + i, i % 2 == 0 ? LOGIN : 7L, i % 2 == 0 ? 7L : LOGIN, 0));
        }
        dao.create(message("b1", 8L, LOGIN, 1));
        PatientMessage deleted = message("a6", 7L, LOGIN, 0);
        deleted.setDeleted(true);
        dao.create(deleted);

        // Five for patient 7: messages in both directions count, and the deleted a6 does not.
        assertEquals(5L, dao.countOfPatient(7L));
        assertEquals(1L, dao.countOfPatient(8L));
        // The newest page, oldest first, then the page before it.
        List<PatientMessage> page = dao.queryMessageByPatientId(7L, 0, 3);
        assertEquals("a3", page.get(0).getGuid());
        assertEquals("a5", page.get(2).getGuid());
        // Paging back from a3's id gives the two older messages, a1 then a2, fewer than the limit
        // of 3.
        List<PatientMessage> before = dao.queryMoreMessageByPatientId(7L, page.get(0).getId(), 3);
        assertEquals(2, before.size());
        assertEquals("a1", before.get(0).getGuid());
        assertEquals("a5", dao.queryLastMessage(7L).getGuid());
        // Position counts back from the newest: 0 would be a5, so 1 is a4.
        assertEquals("a4", dao.queryMessageByPosition(7L, 1).getGuid());

        // Unread: the three the patient sent (status 0), none of the doctor's is counted by "from".
        assertEquals(3L, dao.countOfUnReadFrom(7L));
        assertEquals(3, dao.queryUnreadMessageFrom(7L, 0).size());
        // Every unread row of the conversation is marked, the deleted one too.
        assertEquals(6, dao.markAllRead(7L));
        // Marking patient 7's conversation leaves patient 8's unread b1 as it was.
        assertEquals(0L, dao.queryUnreadMessage(7L));
        assertEquals(1L, dao.queryUnreadMessage(8L));

        // b1 is the only type-1 message, and it is the single row returned for patient 8's image
        // URLs; the LIKE search on "b1" finds it too.
        assertEquals(1, dao.queryImageMessageUrlByPatientId(8L).size());
        assertEquals(1, dao.findPatientMessageByLike("b1", 0, 10).size());
        // Marking b1 failed by its id changes one row, and b1 is then the single failed or
        // timed-out message.
        assertEquals(1, dao.markMessageFailed(dao.queryMessageByGuid("b1").getId()));
        assertEquals(1, dao.queryFailedOrTimeOutMessage().size());

        // Deleting by patient removes all six of patient 7's rows, the deleted a6 included, and
        // leaves patient 8's b1.
        assertEquals(6, dao.deleteMessageByPatientId(7L));
        assertFalse(dao.isExists("a1"));
        assertTrue(dao.isExists("b1"));
    }

    private static ScheduleEvent event(int id, long patientId, int type, long date, boolean deleted) {
        ScheduleEvent e = new ScheduleEvent();
        e.setEventId(id);
        e.setPatientId(patientId);
        e.setEventType(type);
        e.setEventDate(date);
        e.setDeleted(deleted);
        return e;
    }

    @Test
    public void scheduleEventsInATimeScope() throws Exception {
        ScheduleEventDao dao = DatabaseHelper.getXDao(DaoAlias.EVENT);
        // One day in milliseconds, 24 * 3600 * 1000 = 86,400,000; dates are offsets from now, so
        // the windows below move with the run time.
        long day = 24L * 3600 * 1000;
        long now = System.currentTimeMillis();
        // Fixture: 1 normal at +1 day, 2 follow-up at +2, 3 over-booking for patient 8 at +3, 4
        // normal at +4 but deleted, 5 normal at +10, 6 normal 3 days back.
        dao.create(event(1, 7, BaseScheduleEvent.EVENT_TYPE_NORMAL, now + day, false));
        dao.create(event(2, 7, BaseScheduleEvent.EVENT_TYPE_FOLLOW_UP, now + 2 * day, false));
        dao.create(event(3, 8, BaseScheduleEvent.EVENT_TYPE_OVER_BOOKING, now + 3 * day, false));
        dao.create(event(4, 7, BaseScheduleEvent.EVENT_TYPE_NORMAL, now + 4 * day, true));
        dao.create(event(5, 7, BaseScheduleEvent.EVENT_TYPE_NORMAL, now + 10 * day, false));
        dao.create(event(6, 7, BaseScheduleEvent.EVENT_TYPE_NORMAL, now - 3 * day, false));

        // Window now to now+5 days, ascending, normal and follow-up: 4 is deleted, 5 lies past the
        // window, 6 before it and 3 is another type, which leaves 1 then 2.
        List<ScheduleEvent> scope = dao.findScheduleEventsInTimeScope(now, now + 5 * day, true,
                BaseScheduleEvent.EVENT_TYPE_NORMAL, BaseScheduleEvent.EVENT_TYPE_FOLLOW_UP);
        assertEquals(2, scope.size());
        assertEquals(1, scope.get(0).getEventId());
        assertEquals(2, scope.get(1).getEventId());
        // Adding over-booking brings in 3, and descending order puts it (+3 days) first.
        List<ScheduleEvent> desc = dao.findScheduleEventsInTimeScope(now, now + 5 * day, false,
                BaseScheduleEvent.EVENT_TYPE_NORMAL, BaseScheduleEvent.EVENT_TYPE_FOLLOW_UP,
                BaseScheduleEvent.EVENT_TYPE_OVER_BOOKING);
        assertEquals(3, desc.size());
        assertEquals(3, desc.get(0).getEventId());

        // Patient 7 with no window gives 1, 2, 5 and 6; the deleted 4 is left out.
        assertEquals(4, dao.findScheduleEventsByPatientId(7, BaseScheduleEvent.EVENT_TYPE_NORMAL,
                BaseScheduleEvent.EVENT_TYPE_FOLLOW_UP).size());
        // The closest follow-up is the only one, 2; the closest normal event is 1 at +1 day, not 6
        // at 3 days back or 5 at +10.
        List<ScheduleEvent> closest = dao.findScheduleEventClosestByPatient(7, BaseScheduleEvent.EVENT_TYPE_FOLLOW_UP);
        assertEquals(1, closest.size());
        assertEquals(2, closest.get(0).getEventId());
        assertEquals(1, dao.findScheduleEventClosestByPatient(7, BaseScheduleEvent.EVENT_TYPE_NORMAL).get(0).getEventId());

        // The key passed to queryForId finds the event with that event id.
        assertEquals(2, dao.queryForId(2).getEventId());
        // Deleting by patient removes all five of patient 7's rows, the deleted 4 included,
        // leaving only patient 8's event 3.
        assertEquals(5, dao.deleteByPatientId(7));
        assertEquals(1L, dao.countOf());
    }
}
