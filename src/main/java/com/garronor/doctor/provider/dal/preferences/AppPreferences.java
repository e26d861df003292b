/*
 * Keeps the app's settings behind one process-wide instance that init(Context) creates and
 * getInstance() hands out, throwing IllegalAccessError if init was never called. Most values are
 * stored as name/value rows in a content provider at PortalProfile.PreferenceData.CONTENT_URI:
 * private typed helpers query one row by name or insert a row through the ContentResolver. A
 * smaller group (login account, phone, thumbnail, verify status, welfare and medical flags) lives
 * in a SharedPreferences file opened with MODE_MULTI_PROCESS. A few values (WNS flag, time gap,
 * login id, signatures) are cached in fields after the first read, and their setters update both
 * the store and the field.
 */
package com.garronor.doctor.provider.dal.preferences;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.util.Pair;

import com.garronor.doctor.provider.dal.pojo.Doctor;
import com.garronor.doctor.provider.dal.pojo.PortalProfile;
import com.wangjie.androidbucket.utils.ABAppUtil;
import com.landelin.hippo.utils.log.Logger;
import com.landelin.utils.ServerConfig;

/**
 * 此类用户保存应用配置数据
 */
public class AppPreferences {

    /**
     * Log tag used by the read helpers when they log a warning, and by setTimeGap.
     */
    public static final String TAG = "ContentProvider";

    public static String UMENG_COMMON = "";

    /**
     * 本地缓存的一些个人信息
     */
    public static class SPS_FIELDS {
        /**
         * The keys of this class that the code uses (login account, phone, thumbnail,
         * first-launch-medical, first-open-welfare) are written to the SharedPreferences file
         * named by SPS_FIELDS' simple class name, not to the content provider.
         */
        public static final String LOGIN_ACCOUNT = "login_account";
        public static final String USER_PHONE = "phone";
        public static final String USER_THUMBNAIL = "thumbnail";
        public static final String SHOULD_SHOW_SECRET_PUBLISH_REMIND = "shouldShowSecretPublishRemind";
        public static final String SHOULD_SHOW_SECRET_FRIEND_HINT = "shouldShowSecretFriendHint";
        public static final String SHOULD_SHOW_SECRET_INTRODUCE = "shouldShowSecretIntroduce";
        public static final String FIRST_LAUNCH_MEDICAL = "first_launch_medical";
        public static final String FIRST_OPEN_WELFARE = "first_open_welfare";
        // 是否需要在消息列表中科室患者分类的红点
        public static final String SHOULD_SHOW_RED_CIRCLE_ON_DEPARTMENT_PATIENT_MESSAGE =
                "shouldShowRedCircleOnDepartmentPatientMessage";
        // 是否需要在消息tab上 “请求列表”的红点
        public static final String SHOULD_SHOW_REQUEST_DOCTOR_RED_CIRCLE_IN_MESSAGE =
                "shouldShowRedCircleOnRequestDoctorInDoctorMessageList";
        // 是否需要在消息tab上，患者消息中“请求”的红点
        public static final String SHOULD_SHOW_REQUEST_PATIENT_RED_CIRCLE_IN_MESSAGE =
                "shouldShowRedCircleOnRequestPatientInPatienMessageList";
        // 是否在全部已读的时候给出一个提示
        public static final String SHOULD_SHOW_MARK_ALL_READ_HINT =
                "shouldShowMarkAllReadHint";

        // 是否在患者消息列表中显示科室患者消息
        public static final String SHOULD_SHOW_DEPARTMENT_PATIENT_MESSAGE_IN_PATIENT_MESSAGE_LIST =
                "shouldShowDepartMessageInPatientMessageList";
    }

    /**
     * Version Code 相关
     */
    public static class VersionCode {
        /**
         * Both keys are provider rows: the latest version code falls back to the running app
         * version from ABAppUtil, and the last check time falls back to 0.
         */
        public final static String LATEST_VERSION_CODE = "latest_version_code";
        public final static String LAST_CHECK_TIME = "last_check_time";
    }

    /**
     * Verify 相关
     */
    public static final String VERIFY_NOTIFIED = "verify_notified";
    /**
     * These three verify keys are stored in the SPS_FIELDS SharedPreferences file; normal and auth
     * are written together by setVerifyStatus and read back together as a Pair.
     */
    public static final String VERIFY_NORMAL = "verify_normal";
    public static final String VERIFY_AUTH = "verify_auth";


    /**
     * The keys from here down that the class reads or writes are values of the provider's name
     * column; getValueCursor selects on that column and the put helpers insert it.
     */
    private static final String DEVICE_ID = "device_id";
    public static final String CURRENT_CONNECTION = "current_ws_connection";
    private static final String WS_FIRST_CONNECT = "first_connect";
    public static final String HTTP_SYNC_UPDATED = "http_sync_updated";
    public static final String LAST_APP_VERSION = "last_app_version";
    public static final String IS_GUIDE_FINISH = "is_guide_finish";
    /**
     * While this flag reads true, isForceEnableSSL and isForceEnableDNSForWs return false,
     * whatever their own stored flags say.
     */
    public static final String ENABLE_WNS_FROM_SERVER = "enable_wns_from_server";
    //是否需要优先使用域名连接服务器
    public static final String ENABLE_DNS_FROM_SERVER = "enable_dns_from_server";
    //强制使用SSL连接
    public static final String ENABLE_SSL_FROM_SERVER = "enable_ssl_from_server";
    public static final String ENABLE_WSS_FROM_SERVER = "enable_wss_from_server";
    // 强制打印log到文件
    public static final String ENABLE_LOG_FROM_SERVER = "enable_log_from_server";

    public static final String FIRST_CHECK_WIFI_SSID = "first_check_ssid";
    public static final String WEEKLY_REPORT = "week_report";
    public static final String IS_DOCTOR_TAB_SHOW_FINISH = "is_doctor_tab_show_finish";
    public static final String IS_PATIENT_TAB_SHOW_FINISH = "is_patient_tab_show_finish";
    public static final String IS_ME_TAB_SHOW_FINISH = "is_me_tab_show_finish";
    public static final String IS_WORKSITE_TAB_SHOW_FINISH = "is_worksite_tab_show_finish";
    public static final String PUSH_PLATFORM = "push_platform";
    public static final String SPEAKER_MODE = "SPEAKER_MODE";
    public static final String BE_FAMOUS = "be_famous";
    public static final String POPUP_NOTICE = "popup_notice";
    public static final String POPUP_BUTTON = "popup_button";
    public static final String POPUP_URL = "popup_url";
    public static final String POPUP_PIC = "popup_pic";
    public static final String POPUP_EXIST = "popup_exist";
    public static final String STOP_CLINIC_END_TIME = "stop_clinic_end_time";
    public static final String STOP_CLINIC_CONTENT = "stop_clinic_content";
    public static final String SCORE_REMINDER = "score_reminder";
    public static final String FONT_SIZE = "font_size";
    /**
     * This key is a non-final static, so reassigning it changes which provider row the push-token
     * getter and setter use.
     */
    public static String HW_PUSH_TOKEN = "hw_push_token";
    public static final String IS_EXPERIENCE_MODE = "is_experience_mode";

    /**
     * FEATURES and TIME_GAP are non-final statics as well, so their row names can be changed at
     * runtime.
     */
    public static String FEATURES = "features";
    public static String TIME_GAP = "time_gap";
    public static final String PRIVATE_SIGNATURE = "private_signature";
    public static final String PUBLIC_SIGNATURE = "public_signature";
    public static final String IMAGE_SIGNATURE = "image_signature";
    public static final String IS_FIRST_JUDGE = "is_first_judge";
    public static final String SCHEDULE_EVENT_LAST_USED_TIME = "schedule_event_last_used_time";

    /**
     * Obtained once from the context; every provider read, insert and delete in the class goes
     * through it.
     */
    private final ContentResolver mContentResolver;
    /**
     * Set by init and replaced on every later call, so getInstance returns the instance from the
     * most recent init.
     */
    private static AppPreferences mInstance;

    /**
     * Kept so that the SharedPreferences-backed methods can open the SPS_FIELDS file on each call.
     */
    private Context context;

    /**
     * Cached id read from the provider row "FIELD_DEPARTMENT_ID"; any value not above 0 makes
     * getLoginId query again, and clearLoginInformation resets it to -1.
     */
    private long loginId = -1;

    /**
     * Signature caches: null means "not read yet", so the matching getter queries the provider
     * until it gets a non-null string.
     */
    private String imageSign = null;
    private String privateSign = null;
    private String publicSign = null;

    /**
     * Null until isEnableWNS first reads the stored flag; setEnableWNS sets it directly.
     */
    private Boolean mEnableWns;
    /**
     * Null until getTimeGap first reads the stored value; setTimeGap sets it directly.
     */
    private Long mTimeGap = null;
    /**
     * The constructor queries the provider for the login id right away, so the provider must
     * already be usable when init runs; if the read fails, the id stays -1.
     */
    private AppPreferences(Context context) {
        this.context = context;
        mContentResolver = context.getContentResolver();
        loginId = getLong("FIELD_DEPARTMENT_ID", -1);
    }

    /**
     * Call this before any getInstance call; each call builds a new instance, dropping the cached
     * values held by the old one.
     */
    public static AppPreferences init(Context context) {
        mInstance = new AppPreferences(context);
        return mInstance;
    }

    /**
     * Throws IllegalAccessError instead of creating the instance lazily, because only init
     * receives a Context.
     */
    public static AppPreferences getInstance() {
        if (mInstance == null) {
            throw new IllegalAccessError("Must call init method in your application onCreate");
        }
        return mInstance;
    }

    /**
     * Stores the login id through setLoginId, which writes the provider row and the cache, and
     * then writes phone and thumbnail to SharedPreferences with apply(). apply() returns before
     * the values reach disk, although later reads in this process already see them.
     */
    public void saveLoginDoctorPreference(Doctor doctor){
        setLoginId(doctor.getLoginId());
        context.getSharedPreferences(SPS_FIELDS.class.getSimpleName(), Context.MODE_MULTI_PROCESS)
                .edit()
                .putString(SPS_FIELDS.USER_PHONE, doctor.getPhone())
                .putString(SPS_FIELDS.USER_THUMBNAIL, doctor.getThumbnail())
                .apply();
    }

    /**
     * 清除登录缓存信息
     */
    public void clearLoginInformation(){
        // Deletes at the preference URI with no selection and no arguments, then forces the next
        // getLoginId to query again. The SharedPreferences values and the other cached fields (WNS
        // flag, time gap, signatures) are left as they are.
        mContentResolver.delete(
                PORTAL_URI,
                null,
                null);
        //缓存LoginId
        loginId = -1;
    }

    public boolean getCheckedSSID() {
        return getBoolean(AppPreferences.FIRST_CHECK_WIFI_SSID, true);
    }

    public String getDeviceId() {
        return getString(DEVICE_ID, null);
    }

    public String getFeaturesInfo() {
        return getString(FEATURES, "");
    }

    public void setFeaturesInfo(String info) {
        putString(FEATURES, info);
    }

    /**
     * Reads the provider at most once per instance; after the first call, changes made to the row
     * by anything other than setEnableWNS are not seen.
     */
    public boolean isEnableWNS() {

        if (mEnableWns == null) {
            mEnableWns = getBoolean(ENABLE_WNS_FROM_SERVER, false);
        }
        return mEnableWns;
    }


    /**
     * 是否强制打印log到文件
     * @return
     */
    public boolean isForceEnableLogFile() {
        // Defaults to true, so logging to file is forced until a stored false says otherwise.
        return getBoolean(ENABLE_LOG_FROM_SERVER, true);
    }

    /**
     * 是否强制使用SSL连接
     * @return
     */
    public boolean isForceEnableSSL(){
        // Example: with WNS stored true and SSL stored true, the first operand is false, so the
        // result is false and the SSL row is never queried.
        return (!isEnableWNS()) && getBoolean(ENABLE_SSL_FROM_SERVER, false);
    }

    /**
     * 是否需要优先使用域名连接服务器
     * @return
     */
    public boolean isForceEnableDNSForWs(){
        // Same gate as isForceEnableSSL: the DNS flag only counts while WNS is disabled.
        return (!isEnableWNS()) && getBoolean(ENABLE_DNS_FROM_SERVER, false);
    }

    public boolean isForceEnableWSS() {
        return getBoolean(ENABLE_WSS_FROM_SERVER, false);
    }

    public void setDeviceId(String deviceId) {
        putString(DEVICE_ID, deviceId);
    }

    public void setCheckedSSID(boolean flag) {
        putBoolean(AppPreferences.FIRST_CHECK_WIFI_SSID, flag);
    }

    /**
     * The cache is updated before the write, so if the insert fails (the helper swallows the
     * exception) this instance still reports the new value until it is recreated.
     */
    public void setEnableWNS(boolean isEnable) {
        mEnableWns = isEnable;
        putBoolean(ENABLE_WNS_FROM_SERVER, isEnable);
    }


    /**
     * 是否强制使用SSL连接
     * @param enable
     */
    public void setForceEnableSSL(boolean enable){
        putBoolean(ENABLE_SSL_FROM_SERVER, enable);
    }

    /**
     * 是否需要优先使用域名连接服务器
     * @param enable
     */
    public void setForceEnableDNSFowWs(boolean enable){
        putBoolean(ENABLE_DNS_FROM_SERVER, enable);
    }

    public void setForceEnableWSS(boolean enable) {
        putBoolean(ENABLE_WSS_FROM_SERVER, enable);
    }

    /**
     * 是否强制打印log到文件
     * @param enable
     */
    public void setForceEnableLogFile(boolean enable) {
        putBoolean(ENABLE_LOG_FROM_SERVER, enable);
    }

    public void setScoreReminder(boolean enable) {
        putBoolean(SCORE_REMINDER, enable);
    }

    /**
     * Inserts one name/value row; any exception is printed and dropped, so the caller cannot tell
     * whether the write succeeded.
     */
    private void putBoolean(String name, boolean value) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("name", name);
            cv.put("value", value);
            mContentResolver.insert(PORTAL_URI, cv);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public boolean getScoreReminder() {
        return getBoolean(AppPreferences.SCORE_REMINDER, true);
    }

    public boolean isSpeakerMode() {
        return getBoolean(SPEAKER_MODE, false);
    }

    public void setSpeakerMode(boolean value) {
        putBoolean(SPEAKER_MODE, value);
    }

    public boolean isExperienceMode() {
        return getBoolean(IS_EXPERIENCE_MODE, false);
    }

    public void setIsExperienceMode(boolean value) {
        putBoolean(IS_EXPERIENCE_MODE, value);
    }

    public boolean isFirstLaunch() {
        return getBoolean(IS_FIRST_JUDGE, true);
    }

    public void setFirstLaunch(boolean value) {
        putBoolean((IS_FIRST_JUDGE), value);
    }

    /**
     * Reads once and caches; when no row exists the gap is 0, and that 0 is cached too.
     */
    public long getTimeGap() {

        if (mTimeGap == null) {
            mTimeGap = getLong(TIME_GAP, 0);
        }
        return mTimeGap;
    }

    /**
     * The cache is set before the provider write, so later getTimeGap calls return this value even
     * if the insert fails.
     */
    public void setTimeGap(long timeGap) {
        Logger.d(TAG, "time gap: " + timeGap);
        mTimeGap = timeGap;
        putLong(TIME_GAP, timeGap);
    }

    /**
     * Returns a stored int index rather than a flag, defaulting to 0; the doctor, patient and me
     * tab methods below follow the same pattern.
     */
    public int isWorksiteTabShowFinish() {
        return getInt(AppPreferences.IS_WORKSITE_TAB_SHOW_FINISH, 0);
    }

    public void setIsWorksiteTabShowFinish(int index) {
        putInt(AppPreferences.IS_WORKSITE_TAB_SHOW_FINISH, index);
    }

    /**
     * Reads the IS_GUIDE_FINISH row and defaults to false when it is missing.
     */
    public boolean isShowGuide() {
        return getBoolean(IS_GUIDE_FINISH, false);
    }

    public void setShowGuide(boolean isFinish) {
        putBoolean(IS_GUIDE_FINISH, isFinish);
    }

    public String getCurrentWSConnection() {
        return getString(CURRENT_CONNECTION, "");
    }

    public void setCurrentWSConnection(String value) {
        putString(CURRENT_CONNECTION, value);
    }

    public void setWsFirstConnect(boolean wsFirstConnect) {
        putBoolean(WS_FIRST_CONNECT, wsFirstConnect);
    }

    /**
     * Prefixes the server base URL to the stored value; with nothing stored, the result is the
     * base URL alone. setWeeklyReport stores the value without the prefix.
     */
    public String getWeeklyReport() {
        return ServerConfig.getBaseUrl() + getString(WEEKLY_REPORT, "");
    }

    public void saveLastAppVersion(String version) {
        putString(LAST_APP_VERSION, version);
    }

    public String getLastAppVersion() {
        return getString(LAST_APP_VERSION, "");
    }

    public void setWeeklyReport(String weeklyReport) {
        putString(WEEKLY_REPORT, weeklyReport);
    }

    /**
     * Lazy read: the provider is queried only while the cache is null, and a missing row caches
     * "".
     */
    public String getImageSignature() {
        if (imageSign == null) {
            imageSign = getString(IMAGE_SIGNATURE, "");
        }
        return imageSign;
    }

    /**
     * Writes the provider first, then the cache; the public and private signature setters do the
     * same.
     */
    public void setImageSignature(String value) {
        putString(IMAGE_SIGNATURE, value);
        this.imageSign = value;
    }

    public String getPublicSignature() {
        if (publicSign == null) {
            publicSign = getString(PUBLIC_SIGNATURE, "");
        }
        return publicSign;
    }

    public void setPublicSignature(String value) {
        putString(PUBLIC_SIGNATURE, value);
        this.publicSign = value;
    }

    public String getPrivateSignature() {
        if (privateSign == null) {
            privateSign = getString(PRIVATE_SIGNATURE, "");
        }
        return privateSign;
    }

    public void setPrivateSignature(String value) {
        putString(PRIVATE_SIGNATURE, value);
        this.privateSign = value;
    }

    public void setIsDoctorTabShowFinish(int index) {
        putInt(AppPreferences.IS_DOCTOR_TAB_SHOW_FINISH, index);
    }

    public int isDoctorTabShowFinish() {
        return getInt(AppPreferences.IS_DOCTOR_TAB_SHOW_FINISH,0);
    }

    public void setIsPatientTabShowFinish(int index) {
        putInt(AppPreferences.IS_PATIENT_TAB_SHOW_FINISH, index);
    }

    public int isPatientTabShowFinish() {
        return getInt(AppPreferences.IS_PATIENT_TAB_SHOW_FINISH, 0);
    }

    public void setIsMeTabShowFinish(int index) {
        putInt(AppPreferences.IS_ME_TAB_SHOW_FINISH, index);
    }

    public int isMeTabShowFinish() {
        return getInt(AppPreferences.IS_ME_TAB_SHOW_FINISH, 0);
    }

    public void setPushPlatform(int value) {
        putInt(AppPreferences.PUSH_PLATFORM, value);
    }

    /**
     * Returns -1 when no push platform has been stored, so callers can tell "never set" apart from
     * any stored value.
     */
    public int getPushPlatform() {
        return getInt(AppPreferences.PUSH_PLATFORM, -1);
    }

    public void setPopupNotice(String string) {
        putString(POPUP_NOTICE, string);
    }

    public String getPopupNotice() {
        return getString(POPUP_NOTICE, "");
    }

    public void setPopupButton(String string) {
        putString(POPUP_BUTTON, string);
    }

    public String getPopupButton() {
        return getString(POPUP_BUTTON, "");
    }

    public void setPopupUrl(String string) {
        putString(POPUP_URL, string);
    }

    public String getPopupUrl() {
        return getString(POPUP_URL, "");
    }

    public void setPopupPic(String string) {
        putString(POPUP_PIC, string);
    }

    public String getPopupPic() {
        return getString(POPUP_PIC, "");
    }


    public void setPopupExist(boolean bool) {
        putBoolean(POPUP_EXIST, bool);
    }


    /**
     * Boxes the primitive from getBoolean, so the result is never null.
     */
    public Boolean getPopupExist() {
        return getBoolean(POPUP_EXIST, false);
    }

    public void setBeFamous(String string) {
        putString(BE_FAMOUS, string);
    }

    public String getBeFamous() {
        return getString(BE_FAMOUS, "");
    }

    public void setStopClinicEndTime(String string) {
        putString(STOP_CLINIC_END_TIME, string);
    }

    public String getStopClinicEndTime() {
        return getString(STOP_CLINIC_END_TIME, "");
    }

    public void setStopClinicContent(String string) {
        putString(STOP_CLINIC_CONTENT, string);
    }

    public String getStopClinicContent() {
        return getString(STOP_CLINIC_CONTENT , "");
    }


    public String getHwPushToken() {
        return getString(HW_PUSH_TOKEN, "");
    }

    public void setHwPushToken(String value) {
        putString(HW_PUSH_TOKEN, value);
    }



    public String getLatestVersionCode() {
        // When no version has been saved, the current app version is returned, so comparing it
        // against the running version finds no difference.
        return getString(VersionCode.LATEST_VERSION_CODE, ABAppUtil.getAppVersion());
    }

    public void saveLatestVersionCode(String versionCode) {
        putString(VersionCode.LATEST_VERSION_CODE, versionCode);
    }

    public long getVersionCodeLastCheckTime() {
        return getLong(VersionCode.LAST_CHECK_TIME, 0);
    }

    public void setVersionCodeLastCheckTime(long time) {
        putLong(VersionCode.LAST_CHECK_TIME, time);
    }

    /**
     * 获取用户保存的医生登录账号
     * */
    public String getLoginAccount(){
        // Reads from the SPS_FIELDS SharedPreferences file, not the provider; "" when the account
        // was never saved.
        return context.getSharedPreferences(SPS_FIELDS.class.getSimpleName(), Context.MODE_MULTI_PROCESS).getString(SPS_FIELDS.LOGIN_ACCOUNT, "");
    }

    /**
     * Serves the cache only when it holds a positive id; otherwise it queries the
     * "FIELD_DEPARTMENT_ID" row again. For example, after clearLoginInformation the cache is -1,
     * so the next call queries again and returns -1 if the row is gone.
     */
    public long getLoginId() {
        if (loginId > 0) {
            return loginId;
        }
        loginId = getLong("FIELD_DEPARTMENT_ID", -1);
        return loginId;
    }

    /**
     * 这里缓存科室ID
     * @param loginId 科室ID
     */
    public void setLoginId(long loginId){
        // Writes the provider row before updating the cache; the same row name is read by the
        // constructor and by getLoginId.
        putLong("FIELD_DEPARTMENT_ID", loginId);
        this.loginId = loginId;
    }

    public void setLoginAccount(String account){
        // apply() writes asynchronously; a read right after this call in the same process already
        // sees the new account.
        context.getSharedPreferences(SPS_FIELDS.class.getSimpleName(), Context.MODE_MULTI_PROCESS).edit()
                .putString(SPS_FIELDS.LOGIN_ACCOUNT, account)
                .apply();
    }

    /**
     * 获取用户保存的头像URL
     * */
    public String getUserThumbnail(){
        return context.getSharedPreferences(SPS_FIELDS.class.getSimpleName(), Context.MODE_MULTI_PROCESS).getString(SPS_FIELDS.USER_THUMBNAIL, "");
    }

    public void setVerifyNotified(boolean verifyNotified) {
        context
                .getSharedPreferences(SPS_FIELDS.class.getSimpleName(), Context.MODE_MULTI_PROCESS)
                .edit()
                .putBoolean(VERIFY_NOTIFIED, verifyNotified)
                .apply();
    }

    /**
     * Defaults to true when setVerifyNotified has never been called.
     */
    public boolean getVerifyNotified() {
        return context
                .getSharedPreferences(SPS_FIELDS.class.getSimpleName(), Context.MODE_MULTI_PROCESS)
                .getBoolean(VERIFY_NOTIFIED, true);
    }

    public void setVerifyStatus(int normal, int auth) {
        context
                .getSharedPreferences(SPS_FIELDS.class.getSimpleName(), Context.MODE_MULTI_PROCESS)
                .edit()
                .putInt(VERIFY_NORMAL, normal)
                .putInt(VERIFY_AUTH, auth)
                .apply();
    }

    /**
     * Both values come from one SharedPreferences instance and default to 0 each, so (0, 0) means
     * nothing was stored.
     */
    public Pair<Integer, Integer> getVerifyStatus() {
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(SPS_FIELDS.class.getSimpleName(), Context.MODE_MULTI_PROCESS);
        return new Pair<Integer, Integer>(
                sharedPreferences.getInt(VERIFY_NORMAL, 0), sharedPreferences.getInt(VERIFY_AUTH, 0));
    }

    public void setFirstOpenWelfare(boolean value) {
        context
                .getSharedPreferences(SPS_FIELDS.class.getSimpleName(), Context.MODE_MULTI_PROCESS)
                .edit()
                .putBoolean(SPS_FIELDS.FIRST_OPEN_WELFARE, value)
                .apply();
    }

    /**
     * Defaults to false when nothing has been stored.
     */
    public boolean isFirstOpenWelfare() {
        return context
                .getSharedPreferences(SPS_FIELDS.class.getSimpleName(), Context.MODE_MULTI_PROCESS)
                .getBoolean(SPS_FIELDS.FIRST_OPEN_WELFARE, false);
    }

    public void setFirstLaunchMedicalScience(boolean value) {
        context
                .getSharedPreferences(SPS_FIELDS.class.getSimpleName(), Context.MODE_MULTI_PROCESS)
                .edit()
                .putBoolean(SPS_FIELDS.FIRST_LAUNCH_MEDICAL, value)
                .apply();
    }

    public long getScheduleEventLastUsedTime() {
        return getLong(SCHEDULE_EVENT_LAST_USED_TIME, 0);
    }

    public void setScheduleEventLastUsedTime(long time) {
        putLong(SCHEDULE_EVENT_LAST_USED_TIME, time);
    }



    /**
     * 保存HTTP同步时间
     * @param time
     */
    public void saveHttpSyncUpdated(long time) {
        putLong(HTTP_SYNC_UPDATED, time);
    }

    public long getHttpSyncUpdated() {
        return getLong(HTTP_SYNC_UPDATED, 0);
    }


    //////////////////////
    // content provider //
    ////////////////////

    private static final Uri PORTAL_URI = PortalProfile.PreferenceData.CONTENT_URI;

    /**
     * Queries the row by name and returns column 0 of the first row; if no row matches or the
     * query throws, the exception is logged and the default is returned. The finally block closes
     * the cursor on every path.
     */
    private String getString(String name, String defaultValue) {
        Cursor cursor = null;
        try {
            cursor = getValueCursor(name);
            if (cursor != null && cursor.moveToNext()) {
                return cursor.getString(0);
            }
        } catch (Exception exception) {
            Logger.w(TAG, exception);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return defaultValue;
    }

    /**
     * Same insert pattern as putBoolean, with a String value that may be null.
     */
    private void putString(String name, String value) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("name", name);
            cv.put("value", value);
            mContentResolver.insert(PORTAL_URI, cv);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Builds the selection by formatting the key into name='key', with no selection arguments and
     * no sort order; every caller passes one of the class's fixed key strings.
     */
    private Cursor getValueCursor(String name) {
        return  mContentResolver.query(PORTAL_URI,
                new String[] {"value"},
                String.format("%s='%s'",
                        "name",
                        name), null, null);
    }

    /**
     * Unlike the other readers, this one has no catch, so a query exception reaches the caller;
     * finally still closes the cursor.
     */
    private int getInt(String name, int defaultValue) {
        Cursor cursor = null;
        try {
            cursor = getValueCursor(name);
            if (cursor != null && cursor.moveToNext()) {
                return cursor.getInt(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return defaultValue;
    }

    /**
     * Inserts the int as the row's value; failures are printed and ignored.
     */
    private void putInt(String name, int value) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("name", name);
            cv.put("value", value);
            mContentResolver.insert(PORTAL_URI, cv);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Same pattern as getString, reading column 0 as a long; the login id and time gap caches are
     * filled from it.
     */
    private long getLong(String name, long defaultValue) {
        Cursor cursor = null;
        try {
            cursor = getValueCursor(name);
            if (cursor != null && cursor.moveToNext()) {
                return cursor.getLong(0);
            }
        } catch (Exception exception) {
            Logger.w(TAG, exception);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return defaultValue;
    }

    /**
     * Inserts the long value; exceptions are printed and the call returns normally.
     */
    private void putLong(String name, long value) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("name", name);
            cv.put("value", value);
            mContentResolver.insert(PORTAL_URI, cv);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Same read pattern as the other helpers, reading column 0 as a float and returning the
     * default on no row or error.
     */
    private float getFloat(String name, float defaultValue) {
        Cursor cursor = null;
        try {
            cursor = getValueCursor(name);
            if (cursor != null && cursor.moveToNext()) {
                return cursor.getFloat(0);
            }
        } catch (Exception exception) {
            Logger.w(TAG, exception);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return defaultValue;
    }

    /**
     * Inserts the float value, swallowing any exception.
     */
    private void putFloat(String name, float value) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("name", name);
            cv.put("value", value);
            mContentResolver.insert(PORTAL_URI, cv);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Reads the value as an int and treats only 1 as true; any other stored number reads as false,
     * and a missing row or an error returns the default.
     */
    private boolean getBoolean(String name, boolean defaultValue) {
        Cursor cursor = null;
        try {
            cursor = getValueCursor(name);
            if (cursor != null && cursor.moveToNext()) {
                int value = cursor.getInt(0);
                return value == 1;
            }
        } catch (Exception exception) {
            Logger.w(TAG, exception);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return defaultValue;
    }

    /**
     * Same read pattern, reading column 0 as a double, with the default returned on no row or
     * error.
     */
    private double getDouble(String name, double defaultValue) {
        Cursor cursor = null;

        try {
            cursor = getValueCursor(name);
            if (cursor != null && cursor.moveToNext()) {
                return cursor.getDouble(0);
            }
        } catch (Exception exception) {
            Logger.w(TAG, exception);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return defaultValue;
    }

    /**
     * Inserts the double value; as with the other put helpers, exceptions are printed and dropped.
     */
    private void putDouble(String name, double value) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("name", name);
            cv.put("value", value);
            mContentResolver.insert(PORTAL_URI, cv);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
