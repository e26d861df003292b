package com.garronor.doctor.provider.dal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garronor.doctor.provider.Constants;
import com.garronor.doctor.provider.dal.dao.DoctorDao;
import com.garronor.doctor.provider.dal.dao.LastUpdateDao;
import com.garronor.doctor.provider.dal.dao.PatientMessageDao;
import com.garronor.doctor.provider.dal.dao.XDao;
import com.garronor.doctor.provider.dal.pojo.Doctor;
import com.garronor.doctor.provider.dal.pojo.LastUpdate;
import com.garronor.doctor.provider.dal.pojo.PatientMessage;
import com.garronor.doctor.provider.dal.pojo.ToolsResult;
import com.garronor.doctor.provider.dal.preferences.AppPreferences;
import com.garronor.privatedoctor.application.XRApplication;
import com.landelin.utils.UpgradeState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * The local database as the started application uses it: DatabaseHelper.getInstance opens (or
 * creates) privdoc*.db from the application, DAOs come from getXDao, clear() wipes every table,
 * and an older file is upgraded on open.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    /**
     * The Robolectric application; the upgrade test resolves the database file through it.
     */
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The helper is process-wide; each test starts from this application's files.
        DatabaseHelper.closeQuietly();
        // The upgrade test expects lastupdate rows written after opening to carry this login id,
        // 1001.
        AppPreferences.getInstance().setLoginId(1001L);
    }

    @After
    public void tearDown() {
        DatabaseHelper.closeQuietly();
    }

    /**
     * Lists the table names recorded in sqlite_master; the cursor is closed in finally even if a
     * read fails.
     */
    private static Set<String> tables(SQLiteDatabase db) {
        Set<String> names = new HashSet<String>();
        Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
        try {
            while (c.moveToNext()) {
                names.add(c.getString(0));
            }
        } finally {
            c.close();
        }
        return names;
    }

    private static Set<String> columns(SQLiteDatabase db, String table) {
        Set<String> names = new HashSet<String>();
        Cursor c = db.rawQuery("PRAGMA table_info(`" + table + "`)", null);
        try {
            while (c.moveToNext()) {
                names.add(c.getString(c.getColumnIndex("name")));
            }
        } finally {
            c.close();
        }
        return names;
    }

    @Test
    public void createsEveryTableFromTheApplication() {
        // Confirms that Robolectric started the app's XRApplication before the helper is asked for
        // a database.
        assertTrue(app instanceof XRApplication);
        DatabaseHelper helper = DatabaseHelper.getInstance();
        SQLiteDatabase db = helper.getWritableDatabase();
        // A newly created file is opened directly at the current version.
        assertEquals(DatabaseFactory.DATABASE_CURRENT_VERSION, db.getVersion());
        assertTrue(new File(db.getPath()).getName().equals(Constants.getDatabaseName()));

        Set<String> tables = tables(db);
        for (String name : new String[]{"doctor", "Patient", "patientMessage", "patient_group_relation",
                "schedule_event", "msg_draft", "doctorFriend", "doctorChatSession", "patient_chat_session",
                "user_preference", "common_field", "common_field_option", "notification", "icd",
                ToolsResult.TABLE_NAME}) {
            // The failure message lists the tables actually present.
            assertTrue(name + " missing from " + tables, tables.contains(name));
        }
        // Every alias yields its DAO, built through the (ConnectionSource) constructor and cached.
        for (DaoAlias alias : DaoAlias.values()) {
            try {
                XDao<?, ?> dao = DatabaseHelper.getXDao(alias);
                assertNotNull(alias.name(), dao);
                assertSame(dao, DatabaseHelper.getXDao(alias));
                // countOf runs a real query on the alias's table; any exception is rethrown as an
                // AssertionError named after the alias.
                dao.countOf();
            } catch (Exception e) {
                throw new AssertionError(alias.name(), e);
            }
        }
    }

    @Test
    public void writesQueriesAndClears() throws Exception {
        DoctorDao doctorDao = DatabaseHelper.getXDao(DaoAlias.DOCTOR);
        // Nothing has been saved yet, so no login doctor is found.
        assertNull(doctorDao.getLoginDoctor());
        Doctor doctor = new Doctor();
        doctor.setLoginId(1001L);
        doctor.setName("Dr. Test");
        doctorDao.saveLoginDoctor(doctor);
        assertEquals("Dr. Test", doctorDao.getLoginDoctor().getName());
        assertTrue(doctorDao.isLogin());

        // getXDao by model class reaches the same DAO.
        XDao<PatientMessage, Long> byClass = DatabaseHelper.getXDao(PatientMessage.class);
        PatientMessageDao messageDao = DatabaseHelper.getXDao(DaoAlias.PATIENT_MESSAGE);
        assertSame(messageDao, byClass);
        PatientMessage message = new PatientMessage();
        message.setGuid("g-1");
        message.setFrom(7L);
        message.setTo(1001L);
        message.setContent("hello");
        messageDao.create(message);
        // Three existence checks on one row: by guid, by the object, and insertIfNotExist
        // inserting 0 rows because the row is already there.
        assertTrue(messageDao.isExists("g-1"));
        assertTrue(messageDao.isExist(message));
        assertEquals(0, messageDao.insertIfNotExist(message));

        // After clear(), both written tables read 0, and so does the table behind each alias.
        DatabaseHelper.clear();
        assertEquals(0, doctorDao.countOf());
        assertEquals(0, messageDao.countOf());
        for (DaoAlias alias : DaoAlias.values()) {
            assertEquals(alias.name(), 0, ((XDao<?, ?>) DatabaseHelper.getXDao(alias)).countOf());
        }
    }

    /**
     * A database file of version 440 with an older patientMessage table (no "extra" column) and a
     * stored message is opened: the kept table gains the missing column and keeps its row, the
     * server caches (lastupdate) are rebuilt empty, the missing tables are made, and the full
     * re-sync flag is set.
     */
    @Test
    public void upgradesAnOlderDatabase() throws Exception {
        File file = app.getDatabasePath(Constants.getDatabaseName());
        // The databases directory may not exist yet in a fresh application, so it is created
        // before SQLite opens the file.
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE `patientMessage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `deliverId` BIGINT,"
                + " `from` BIGINT, `to` BIGINT, `type` INTEGER, `content` VARCHAR, `guid` VARCHAR UNIQUE,"
                + " `created` BIGINT, `deleted` BOOLEAN DEFAULT 0, `doctorId` BIGINT,"
                + " `sendStatus` INTEGER DEFAULT 0, `status` INTEGER DEFAULT 0)");
        old.execSQL("INSERT INTO `patientMessage` (`from`, `to`, `type`, `content`, `guid`) VALUES (?, ?, ?, ?, ?)",
                new Object[]{7L, 1001L, 0, "kept", "old-guid"});
        old.execSQL("CREATE TABLE `lastupdate` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `loginId` BIGINT,"
                + " `tableName` VARCHAR UNIQUE, `updated` BIGINT)");
        old.execSQL("INSERT INTO `lastupdate` (`tableName`, `updated`) VALUES ('commonLastUpdate', 5)");
        // The file is stamped at DB_V_4_4_0 and closed, so the helper's next open finds an older
        // version than the current one.
        old.setVersion(DatabaseFactory.DB_V_4_4_0);
        old.close();
        // Cleared first, so the assertion below shows that opening the old file set the flag.
        UpgradeState.setFullUpgrade(false);

        // Getting the writable database is what upgrades the old file.
        SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
        assertEquals(DatabaseFactory.DATABASE_CURRENT_VERSION, db.getVersion());
        assertTrue(columns(db, "patientMessage").contains("extra"));
        assertTrue(tables(db).contains(ToolsResult.TABLE_NAME));
        assertTrue(tables(db).contains("doctor"));
        assertTrue(UpgradeState.isFullUpgrade());

        PatientMessageDao messageDao = DatabaseHelper.getXDao(DaoAlias.PATIENT_MESSAGE);
        PatientMessage kept = messageDao.queryMessageByGuid("old-guid");
        assertNotNull(kept);
        assertEquals("kept", kept.getContent());
        // The row written before the extra column existed reads null for it.
        assertNull(kept.getExtra());

        LastUpdateDao lastUpdateDao = DatabaseHelper.getXDao(DaoAlias.LAST_UPDATE);
        // The 5 stored under commonLastUpdate before the upgrade is gone, and the getter reads 0.
        assertEquals(0L, lastUpdateDao.getCommonLastUpdate());
        lastUpdateDao.setCommonLastUpdate(42L);
        assertEquals(42L, lastUpdateDao.getCommonLastUpdate());
        // The row written after the upgrade carries login id 1001 from the preferences set in
        // setUp.
        LastUpdate row = lastUpdateDao.queryForAll().get(0);
        assertEquals(1001L, row.getLoginId());
        assertFalse(lastUpdateDao.queryForAll().isEmpty());
    }
}
