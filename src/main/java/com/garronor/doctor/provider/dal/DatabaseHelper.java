/*
 * Provides the app's single OrmLite SQLite helper and the DAO objects built on it. A static
 * instance is created lazily by getInstance, or replaced through init and setInstance, and each
 * instance builds DAO objects reflectively and caches them by DAO class. Callers normally use
 * getXDao. It maps a DaoAlias or model class to a DAO class, logs the call stack when called on
 * the main thread, then asks the current instance. onCreate creates each listed table if it is
 * missing, then runs DatabaseUpgradeHelper.create. onUpgrade drops tables by old-version
 * thresholds, drops the server cache tables, rebuilds the schema through onCreate, sets the
 * full-upgrade flag and then runs DatabaseUpgradeHelper.upgrade.
 */
package com.garronor.doctor.provider.dal;

import android.app.ActivityManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.garronor.doctor.provider.Constants;
import com.garronor.doctor.provider.dal.dao.XDao;
import com.garronor.doctor.provider.dal.pojo.AccountMessage;
import com.garronor.doctor.provider.dal.pojo.BannerInfo;
import com.garronor.doctor.provider.dal.pojo.BaseMessage;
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
import com.garronor.doctor.provider.dal.pojo.ImageExtra;
import com.garronor.doctor.provider.dal.pojo.LastUpdate;
import com.garronor.doctor.provider.dal.pojo.Module;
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
import com.garronor.doctor.provider.dal.sql.DatabaseUpgradeHelper;
import com.garronor.doctor.provider.model.view.doctor.FriendChatSession;
import com.garronor.doctor.provider.model.view.patient.PatientChatSession;
import com.landelin.hippo.BaseApplication;
import com.landelin.hippo.utils.ProcessUtil;
import com.landelin.hippo.utils.log.Logger;
import com.landelin.utils.UpgradeState;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.concurrent.ConcurrentHashMap;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper implements DatabaseFactory {

    public static final String TAG = "DatabaseHelper";

    /**
     * The process-wide current helper. init and getInstance replace or read it while holding the
     * DatabaseHelper.class lock; closeQuietly and setInstance write it directly.
     */
    private static DatabaseHelper instance;

    /**
     * Builds a helper with the default database name and version, then installs it as a non-test
     * instance. setInstance closes whatever helper was current before, so any DAOs cached by that
     * helper are dropped with it.
     */
    public static void init(Context context) {
        synchronized (DatabaseHelper.class) {
            Logger.w2Sys(TAG, "init");
            setInstance(new DatabaseHelper(context), false);
        }
    }

    /**
     * Kept so that onCreate and onUpgrade can construct a DatabaseUpgradeHelper; it is the context
     * this helper was created with.
     */
    private Context context;

    /**
     * Uses Constants.getDatabaseName() and schema version 510. When the version stored in an
     * existing database file is lower, the framework calls onUpgrade on the next open. The same
     * literal 510 is passed to DatabaseUpgradeHelper.create in onCreate.
     */
    private DatabaseHelper(Context context) {
        this(context, Constants.getDatabaseName(), 510);
    }

    /**
     * Accepts any database name and version. A helper built this way only becomes the one returned
     * by getInstance after it is passed to setInstance. The null argument makes the framework use
     * its default cursor factory.
     */
    public DatabaseHelper(Context context, String databaseName, int databaseVersion) {
        super(context, databaseName,
                null, // use default SQLiteDatabase instance factory
                databaseVersion);
        this.context = context;
        // The DAO cache belongs to this helper instance, so each DAO in it is bound to this
        // helper's connection source. Replacing the instance starts again with an empty cache.
        this.mDaoMap = new ConcurrentHashMap<Class<?>, XDao<?, ?>>();
        Logger.w2Sys(TAG, "constructor");
    }

    /**
     * Closes and clears the current helper, then installs the given one. With isTest true,
     * getInstance returns the helper as it is, even after it is closed. For example,
     * setInstance(h, true) followed by h.close() still leaves getInstance returning h. If the
     * argument is already the current instance, it is closed here and then stored again.
     */
    public static void setInstance(DatabaseHelper instance, boolean isTest) {
        Logger.w2Sys(TAG, "setInstance=" + instance);
        // Runs before the new helper is stored, so the previous connection is closed rather than
        // left open once nothing refers to it.
        closeQuietly();
        instance.isTest = isTest;
        DatabaseHelper.instance = instance;
    }

    /**
     * Errors thrown by close are logged, not passed on. The finally block always sets instance to
     * null, so the next getInstance call builds a fresh helper even when closing failed.
     */
    public static void closeQuietly() {
        try {
            if (instance != null) {
                instance.close();
            }
        } catch (Exception e) {
            Logger.w2Sys(TAG, e);
        } finally {
            instance = null;
        }
    }

    /**
     * Cache of created DAO instances, keyed by DAO class.
     */
    private ConcurrentHashMap<Class<?>, XDao<?, ?>> mDaoMap;

    /**
     * @return Database access object
     * @throws java.sql.SQLException
     * @description get Dao instance by its class, creating and caching it if needed
     */
    @SuppressWarnings("unchecked")
    public <T extends XDao<?, ?>> T getDaoInstance(Class<T> daoClass) throws SQLException {
        // Logs each request, whether the DAO comes from the cache or is newly built.
        Logger.w2Sys(TAG, "get:XDao=" + daoClass);
        // A null DAO class returns null instead of throwing.
        if (daoClass == null) {
            return null;
        }
        XDao<?, ?> xdao;
        try {
            // On a cache hit the stored DAO is reused. Otherwise the DAO class must declare a
            // public constructor that takes a single ConnectionSource, and it is called with this
            // helper's connection source.
            xdao = mDaoMap.get(daoClass);
            if (xdao == null) {
                Constructor<?> con = daoClass.getConstructor(ConnectionSource.class);
                xdao = (XDao<?, ?>) con.newInstance(getConnectionSource());
            }
            // Writes the entry on both hits and misses, so after this line the map always holds
            // the returned DAO for daoClass.
            mDaoMap.put(daoClass, xdao);
            // Unchecked cast: the DAO object came from daoClass itself, so it matches T as long as
            // the cached entry was stored under the same class.
            return (T) xdao;
        } catch (InstantiationException e) {
            Log.e(TAG, "Unexpected instantiation exception: "
                    + e.getMessage() + ", please check your constructor method.", e);
        } catch (IllegalAccessException e) {
            Log.e(TAG, "Unexpected access method exception: " + e.getMessage(), e);
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "Unexpected exception: " + e.getMessage(), e);
        } catch (InvocationTargetException e) {
            Log.e(TAG, "Unexpected exception: " + e.getMessage(), e);
        }
        // Reached only after one of the logged reflective failures, so callers must handle a null
        // DAO.
        return null;
    }

    /**
     * Get database access object with custom alias,directly.
     *
     * @param alias Alias which related a XDao object.
     * @return The specific alias related db access operate object.
     * @throws SQLException i/o exception.
     */
    @SuppressWarnings("unchecked")
    public static <T extends XDao<?, ?>> T getXDao(DaoAlias alias) throws SQLException {
        // Diagnostic only. The check logs each frame of the current stack under the "Performance"
        // tag, one line per frame, and then carries on with the database call instead of refusing
        // it.
        if(ProcessUtil.isMainThread()) {              // 上报来自主线程的db操作
            Logger.w2Sys("Performance", "Called database from main thread.");
            StackTraceElement elements[] = Thread.currentThread().getStackTrace();
            for(StackTraceElement el : elements) {
                Logger.w2Sys("Performance", el.toString());
            }
        }
        // getInstance may rebuild the helper first. The alias supplies the DAO class, and the cast
        // to T is unchecked, so a caller expecting the wrong DAO type gets a ClassCastException
        // where the result is used, not here.
        return getInstance().getDaoInstance((Class<T>) alias.getDaoClazz());
    }

    /**
     * Resolves the model class to its alias with DaoAlias.getDaoAliasByModelClazz, then takes the
     * alias path above, including the main-thread logging. The result is therefore the DAO
     * registered for that model's alias.
     */
    public static <T, ID> XDao<T, ID> getXDao(Class<T> tableClazz) throws SQLException {
        return getXDao(DaoAlias.getDaoAliasByModelClazz(tableClazz));
    }

    /**
     * Holds the class lock while it checks and, if needed, rebuilds the helper with the
     * application context from BaseApplication. A null instance is built lazily. A non-test
     * instance is rebuilt when it is closed or has no writable database.
     */
    public static DatabaseHelper getInstance() {
        synchronized (DatabaseHelper.class) {
            if (instance == null) {
                Logger.w2Sys(TAG, "getInstance null");
                DatabaseHelper.init(BaseApplication.getInstance());
            } else if (!instance.isTest() && (!instance.isOpen() || instance.getWritableDatabase() == null)) {
                Logger.w2Sys(TAG, "getInstance !open || db = null");
                DatabaseHelper.init(BaseApplication.getInstance());
            }
            return instance;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, Doctor.class);
            TableUtils.createTableIfNotExists(connectionSource, PatientGroup.class);
            TableUtils.createTableIfNotExists(connectionSource, Template.class);
            TableUtils.createTableIfNotExists(connectionSource, DoctorTask.class);
            TableUtils.createTableIfNotExists(connectionSource, Friend.class);
            TableUtils.createTableIfNotExists(connectionSource, FriendMessage.class);
            TableUtils.createTableIfNotExists(connectionSource, DoctorPhone.class);
            TableUtils.createTableIfNotExists(connectionSource, QuickReply.class);
            TableUtils.createTableIfNotExists(connectionSource, Patient.class);
            TableUtils.createTableIfNotExists(connectionSource, LastUpdate.class);
            TableUtils.createTableIfNotExists(connectionSource, PublicAccount.class);
            TableUtils.createTableIfNotExists(connectionSource, AccountMessage.class);
            TableUtils.createTableIfNotExists(connectionSource, DoNotDisturbReply.class);
            TableUtils.createTableIfNotExists(connectionSource, PatientGroupRelation.class);
            TableUtils.createTableIfNotExists(connectionSource, ScheduleEvent.class);
            TableUtils.createTableIfNotExists(connectionSource, Preference.class);
            TableUtils.createTableIfNotExists(connectionSource, PatientMessage.class);
            TableUtils.createTableIfNotExists(connectionSource, SupportMessage.class);
            TableUtils.createTableIfNotExists(connectionSource, ClinicPlan.class);
            TableUtils.createTableIfNotExists(connectionSource, TrialService.class);
            TableUtils.createTableIfNotExists(connectionSource, PatientCasePhoto.class);
            TableUtils.createTableIfNotExists(connectionSource, MsgDraft.class);
            TableUtils.createTableIfNotExists(connectionSource, QuickReply.class);
            TableUtils.createTableIfNotExists(connectionSource, DoctorExperience.class);
            TableUtils.createTableIfNotExists(connectionSource, DoctorEducation.class);
            TableUtils.createTableIfNotExists(connectionSource, PhoneConsult.class);
            TableUtils.createTableIfNotExists(connectionSource, PatientEducationResource.class);
            TableUtils.createTableIfNotExists(connectionSource, UserPreference.class);
            TableUtils.createTableIfNotExists(connectionSource, GroupChat.class);
            TableUtils.createTableIfNotExists(connectionSource, GroupParticipant.class);
            TableUtils.createTableIfNotExists(connectionSource, GroupChatMessage.class);
            TableUtils.createTableIfNotExists(connectionSource, PatientProperty.class);
            TableUtils.createTableIfNotExists(connectionSource, UsualField.class);
            TableUtils.createTableIfNotExists(connectionSource, UsualOption.class);
            TableUtils.createTableIfNotExists(connectionSource, RequestFriend.class);
            TableUtils.createTableIfNotExists(connectionSource, PatientDealed.class);
            TableUtils.createTableIfNotExists(connectionSource, Module.class);
            TableUtils.createTableIfNotExists(connectionSource, SettlementInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, SettlementAccount.class);
            TableUtils.createTableIfNotExists(connectionSource, DeptCrew.class);
            TableUtils.createTableIfNotExists(connectionSource, DeptMessage.class);
            TableUtils.createTableIfNotExists(connectionSource, SettlementAccount.class);
            TableUtils.createTableIfNotExists(connectionSource, SubscriptionIncome.class);
            TableUtils.createTableIfNotExists(connectionSource, Settlement.class);
            TableUtils.createTableIfNotExists(connectionSource, XiaoXingIssue.class);
            TableUtils.createTableIfNotExists(connectionSource, DeptPatient.class);
            TableUtils.createTableIfNotExists(connectionSource, DepartmentInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, DeptPatientGroup.class);
            TableUtils.createTableIfNotExists(connectionSource, DoctorContact.class);
            TableUtils.createTableIfNotExists(connectionSource, DepartmentPatientProperty.class);
            TableUtils.createTableIfNotExists(connectionSource, DepartmentUsualField.class);
            TableUtils.createTableIfNotExists(connectionSource, DepartmentUsualOption.class);
            TableUtils.createTableIfNotExists(connectionSource, DeptPhoneConsult.class);
            TableUtils.createTableIfNotExists(connectionSource, DeptPatientDealed.class);
            TableUtils.createTableIfNotExists(connectionSource, DepartmentCrewDealed.class);
            TableUtils.createTableIfNotExists(connectionSource, PatientChatSession.class);
            TableUtils.createTableIfNotExists(connectionSource, FriendChatSession.class);
            TableUtils.createTableIfNotExists(connectionSource, ICD.class);
            TableUtils.createTableIfNotExists(connectionSource, DeptChatSession.class);
            TableUtils.createTableIfNotExists(connectionSource, BannerInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, DepartPreference.class);
            TableUtils.createTableIfNotExists(connectionSource, DepartmentSettlementInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, DepartmentSettlementAccount.class);
            TableUtils.createTableIfNotExists(connectionSource, CommonField.class);
            TableUtils.createTableIfNotExists(connectionSource, DeptCommonField.class);
            TableUtils.createTableIfNotExists(connectionSource, CommonFieldOption.class);
            TableUtils.createTableIfNotExists(connectionSource, DeptCommonFieldOption.class);
            TableUtils.createTableIfNotExists(connectionSource, DepartScheduleEvent.class);
            TableUtils.createTableIfNotExists(connectionSource, Dashboard.class);
            TableUtils.createTableIfNotExists(connectionSource, ClinicDetail.class);
            TableUtils.createTableIfNotExists(connectionSource, TreatmentBook.class);
            TableUtils.createTableIfNotExists(connectionSource, PatientPreference.class);
            TableUtils.createTableIfNotExists(connectionSource, Navigation.class);
            TableUtils.createTableIfNotExists(connectionSource, PhoneCallRecord.class);
            TableUtils.createTableIfNotExists(connectionSource, Notification.class);
            TableUtils.createTableIfNotExists(connectionSource, ImageExtra.class);
            TableUtils.createTableIfNotExists(connectionSource, SecretMessage.class);
            TableUtils.createTableIfNotExists(connectionSource, DoctorStepCounter.class);
            TableUtils.createTableIfNotExists(connectionSource, Timeline.class);
            TableUtils.createTableIfNotExists(connectionSource, Expression.class);
            TableUtils.createTableIfNotExists(connectionSource, RequestPatient.class);
            TableUtils.createTableIfNotExists(connectionSource, DeptRequestPatient.class);

            // Runs only after all the ORM tables above have been created, with the same version
            // literal the default constructor passes to the framework.
            DatabaseUpgradeHelper databaseUpgradeHelper = new DatabaseUpgradeHelper(context);
            databaseUpgradeHelper.create(database, 510);
        } catch (SQLException e) {
            Log.e(TAG, e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }

    /**
     * This is called when your application is upgraded and it has a higher
     * version number. This allows users to change the database schema and/or a
     * data to conform to the new version.
     *
     * @param db              Database
     * @param connectionSource Connection source
     * @param oldVersion      Old version
     * @param newVersion      New version
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        System.out.println("onUpgrade : oldVersion : " + oldVersion);
        try {
            // WARNING: delete table may lost all data and need to manually start to download all data
            if (oldVersion <= 94) {
                TableUtils.dropTable(connectionSource, GroupChat.class, true);
                TableUtils.dropTable(connectionSource, Friend.class, true);
                TableUtils.dropTable(connectionSource, RequestFriend.class, true);
                TableUtils.dropTable(connectionSource, Patient.class, true);
                TableUtils.dropTable(connectionSource, PatientGroup.class, true);
                TableUtils.dropTable(connectionSource, GroupParticipant.class, true);
                TableUtils.dropTable(connectionSource, PatientDealed.class, true);
                TableUtils.dropTable(connectionSource, Module.class, true);
                TableUtils.dropTable(connectionSource, PhoneConsult.class, true);
                TableUtils.dropTable(connectionSource, DoctorTask.class, true);
                TableUtils.dropTable(connectionSource, MsgDraft.class, true);
            }
            if (oldVersion <= 100) {
                TableUtils.dropTable(connectionSource, SettlementInfo.class, true);
                TableUtils.dropTable(connectionSource, DeptCrew.class, true);
                TableUtils.dropTable(connectionSource, DeptMessage.class, true);
                TableUtils.dropTable(connectionSource, SettlementAccount.class, true);
                TableUtils.dropTable(connectionSource, SubscriptionIncome.class, true);
                TableUtils.dropTable(connectionSource, Settlement.class, true);
                TableUtils.dropTable(connectionSource, XiaoXingIssue.class, true);
                TableUtils.dropTable(connectionSource, DeptPatient.class, true);
                TableUtils.dropTable(connectionSource, DeptPatientGroup.class, true);
                TableUtils.dropTable(connectionSource, DoctorContact.class, true);
                TableUtils.dropTable(connectionSource, Preference.class, true);
                TableUtils.dropTable(connectionSource, DeptPhoneConsult.class, true);
                TableUtils.dropTable(connectionSource, DeptPatientDealed.class, true);
                TableUtils.dropTable(connectionSource, DepartmentCrewDealed.class, true);
                TableUtils.dropTable(connectionSource, PatientGroupRelation.class, true);
                TableUtils.dropTable(connectionSource, Module.class, true);
                TableUtils.dropTable(connectionSource, PatientChatSession.class, true);
                TableUtils.dropTable(connectionSource, FriendChatSession.class, true);
                TableUtils.dropTable(connectionSource, TrialService.class, true);
            }

            if (oldVersion <= 111) {
                TableUtils.dropTable(connectionSource, FriendChatSession.class, true);
                TableUtils.dropTable(connectionSource, PhoneConsult.class, true);
                TableUtils.dropTable(connectionSource, DeptPatientGroup.class, true);
                TableUtils.dropTable(connectionSource, PatientGroup.class, true);
            }

            if (oldVersion <= 128) {
                TableUtils.dropTable(connectionSource, DeptChatSession.class, true);
                TableUtils.dropTable(connectionSource, BannerInfo.class, true);
                TableUtils.dropTable(connectionSource, PhoneConsult.class, true);
                TableUtils.dropTable(connectionSource, DeptMessage.class, true);
                TableUtils.dropTable(connectionSource, DepartmentInfo.class, true);
                // BaseMessage is dropped here but is not among the tables onCreate creates, so it
                // stays absent after the upgrade.
                TableUtils.dropTable(connectionSource, BaseMessage.class, true);
                TableUtils.dropTable(connectionSource, DepartScheduleEvent.class, true);
                TableUtils.dropTable(connectionSource, PatientProperty.class, true);
                TableUtils.dropTable(connectionSource, DepartmentPatientProperty.class, true);
                TableUtils.dropTable(connectionSource, FriendChatSession.class, true);
                TableUtils.dropTable(connectionSource, DeptPhoneConsult.class, true);
            }
            if (oldVersion <= 129) {
                TableUtils.dropTable(connectionSource, AccountMessage.class, true);
            }
            if (oldVersion <= 143) {
                TableUtils.dropTable(connectionSource, Friend.class, true);
                TableUtils.dropTable(connectionSource, ScheduleEvent.class, true);
            }
            // From here on the tests use <, so a database exactly at 180, 200, 242, 261 or 440
            // skips the matching block.
            if (oldVersion < 180) {
                TableUtils.dropTable(connectionSource, ClinicDetail.class, true);
                TableUtils.dropTable(connectionSource, DoctorContact.class, true);
                TableUtils.dropTable(connectionSource, Friend.class, true);
                TableUtils.dropTable(connectionSource, RequestFriend.class, true);
                TableUtils.dropTable(connectionSource, ClinicPlan.class, true);
            }
            if (oldVersion < 200) {
                TableUtils.dropTable(connectionSource, Patient.class, true);
                TableUtils.dropTable(connectionSource, DeptPatient.class, true);
                TableUtils.dropTable(connectionSource, DepartmentInfo.class, true);
                TableUtils.dropTable(connectionSource, Notification.class, true);
            }
            if (oldVersion <= 230) {
                TableUtils.dropTable(connectionSource, DoctorTask.class, true);
            }
            if (oldVersion < 242) {
                TableUtils.dropTable(connectionSource, ImageExtra.class, true);
                TableUtils.dropTable(connectionSource, DoctorEducation.class, true);
                TableUtils.dropTable(connectionSource, SecretMessage.class, true);
            }
            if (oldVersion < 261) {
                TableUtils.dropTable(connectionSource, DoctorStepCounter.class, true);
            }
            if (oldVersion < 440) {
                TableUtils.dropTable(connectionSource, Timeline.class, true);
                TableUtils.dropTable(connectionSource, Expression.class, true);
            }
            // 清空服务端表缓存
            dropAllServerTable();
            // Create all new tables
            onCreate(db, connectionSource);
            // Set full upgrade flag
            UpgradeState.setFullUpgrade(true);
            // Runs last: after the threshold drops, the server-table drop, the onCreate rebuild
            // and the full-upgrade flag. It receives oldVersion, not newVersion, and works on db,
            // the same database the framework is upgrading.
            DatabaseUpgradeHelper databaseUpgradeHelper = new DatabaseUpgradeHelper(context);
            databaseUpgradeHelper.upgrade(db, oldVersion);
        } catch (SQLException e) {
            // A SQLException from any step is logged and rethrown, so the open fails, the upgrade
            // transaction is rolled back and the database stays at the old version.
            Logger.e(TAG, e.getMessage(), e);
            throw new RuntimeException(e);
        }

    }

    /**
     * Goes through every DaoAlias via getXDao, so the main-thread logging and any helper rebuild
     * apply on each pass. Aliases whose DAO could not be built come back null and are skipped. The
     * method returns the sum of the counts from each clear; for example, results of 4, 0 and 7
     * give 11. A SQLException from any clear stops the loop and propagates, and later aliases are
     * left untouched.
     */
    public static int clear() throws SQLException {
        int count = 0;
        for (DaoAlias daoAlias : DaoAlias.values()) {
            XDao xDao = getXDao(daoAlias);
            if (xDao != null) {
                count += xDao.clear();
            }
        }
        return count;
    }

    /**
     * Drop all server table.
     * Server tables are created for server cache and online download.
     * There is only UserPreference and LastUpdate now.
     */
    private void dropAllServerTable() throws SQLException {
        // Called on every upgrade, whatever oldVersion is. Errors are ignored, so a missing table
        // is fine. The onCreate call that follows recreates both tables empty, which discards
        // their cached rows.
        TableUtils.dropTable(connectionSource, LastUpdate.class, true);
        TableUtils.dropTable(connectionSource, UserPreference.class, true);
    }

    /**
     * Set only through setInstance and false by default. When true, getInstance skips its reopen
     * check.
     */
    private boolean isTest;

    private boolean isTest() {
        return isTest;
    }

    /**
     * Looks up the current pid in ActivityManager's list of running app processes and returns the
     * name of the matching entry. It returns null when no entry in the list has this pid.
     */
    private static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }
}
