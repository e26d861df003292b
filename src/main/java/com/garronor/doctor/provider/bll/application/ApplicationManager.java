package com.garronor.doctor.provider.bll.application;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.garronor.doctor.provider.dal.DaoAlias;
import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.doctor.provider.dal.dao.DoctorDao;
import com.garronor.doctor.provider.dal.dao.LastUpdateDao;
import com.garronor.doctor.provider.dal.dao.PreferenceDao;
import com.garronor.doctor.provider.dal.pojo.Doctor;
import com.garronor.doctor.provider.dal.pojo.Preference;
import com.garronor.doctor.provider.dal.preferences.AppPreferences;
import com.garronor.doctor.provider.model.view.doctor.DoctorViewModel;
import com.landelin.hippo.utils.log.Logger;

import java.sql.SQLException;
import java.util.UUID;

/**
 * The login and session state of the app: who is logged in, the gap between the server's clock
 * and this one, the device id, push and websocket switches. It reads and writes AppPreferences
 * and the login doctor's rows in the database.
 */
public class ApplicationManager {

    private static final String TAG = ApplicationManager.class.getSimpleName();

    /** The logged-in doctor, loaded from the database; null when nobody is logged in. */
    public static DoctorViewModel getLoginUser() {
        if (!isLogin()) {
            return null;
        }
        try {
            DoctorDao doctorDao = DatabaseHelper.getXDao(DaoAlias.DOCTOR);
            Doctor doctor = doctorDao.getLoginDoctor();
            return doctor == null ? null : new DoctorViewModel(doctor);
        } catch (SQLException e) {
            Logger.e(TAG, e);
            return null;
        }
    }

    public static boolean isLogin() {
        return AppPreferences.getInstance().getLoginId() > 0;
    }

    public static void clearLoginInformation() {
        AppPreferences.getInstance().clearLoginInformation();
    }

    /** Now, on the server's clock. */
    public static long getAccurateCurrentTime() {
        return System.currentTimeMillis() + AppPreferences.getInstance().getTimeGap();
    }

    public static void setTimeGap(long timeGap) {
        AppPreferences.getInstance().setTimeGap(timeGap);
    }

    /** The id this device sends to the server, made once and kept. */
    public static String getDeviceId(Context context) {
        AppPreferences preferences = AppPreferences.getInstance();
        String deviceId = preferences.getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString();
            }
            preferences.setDeviceId(deviceId);
        }
        return deviceId;
    }

    public static boolean isExperienceMode() {
        return AppPreferences.getInstance().isExperienceMode();
    }

    /** Keeps the push platform the server chose (Constants.PushPlatform). */
    public static void registerPushService(int pushProvider) {
        AppPreferences.getInstance().setPushPlatform(pushProvider);
    }

    public static long getCommonLastUpdate() {
        try {
            LastUpdateDao lastUpdateDao = DatabaseHelper.getXDao(DaoAlias.LAST_UPDATE);
            return lastUpdateDao.getCommonLastUpdate();
        } catch (SQLException e) {
            Logger.e(TAG, e);
            return 0;
        }
    }

    public static void resetCommonLastUpdate() {
        try {
            LastUpdateDao lastUpdateDao = DatabaseHelper.getXDao(DaoAlias.LAST_UPDATE);
            lastUpdateDao.resetCommonLastUpdate();
        } catch (SQLException e) {
            Logger.e(TAG, e);
        }
    }

    public static void setCurrentWSConnection(String url) {
        AppPreferences.getInstance().setCurrentWSConnection(url);
    }

    public static boolean isForceEnableWSS() {
        return AppPreferences.getInstance().isForceEnableWSS();
    }

    public static boolean enableDNS() {
        return AppPreferences.getInstance().isForceEnableDNSForWs();
    }

    public static String getHwPushToken() {
        return AppPreferences.getInstance().getHwPushToken();
    }

    public static void setHwPushToken(String token) {
        AppPreferences.getInstance().setHwPushToken(token);
    }

    public static long getScheduleEventLastUsedTime() {
        return AppPreferences.getInstance().getScheduleEventLastUsedTime();
    }

    public static void setScheduleEventLastUsedTime(long time) {
        AppPreferences.getInstance().setScheduleEventLastUsedTime(time);
    }

    /**
     * The logged-in doctor's settings; the defaults (every switch off) until the server sent them
     * or when they can't be read.
     */
    public static Preference getPreference() {
        try {
            PreferenceDao preferenceDao = DatabaseHelper.getXDao(DaoAlias.DOCTOR_PREFERENCE);
            Preference preference = preferenceDao.getPreference();
            if (preference != null) {
                return preference;
            }
        } catch (SQLException e) {
            Logger.e(TAG, e);
        }
        return new Preference();
    }
}
