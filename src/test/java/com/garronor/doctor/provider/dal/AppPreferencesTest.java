package com.garronor.doctor.provider.dal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;

import com.garronor.doctor.provider.dal.pojo.Doctor;
import com.garronor.doctor.provider.dal.pojo.PortalProfile;
import com.garronor.doctor.provider.dal.preferences.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * AppPreferences as the started application has it: XRApplication inits it at start, and its
 * values go through PreferenceDataContentProvider (authority com.garronor.doctor.contentProvider)
 * into portal_profile.db.
 */
@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    @Test
    public void storesSettingsThroughItsProvider() {
        AppPreferences prefs = AppPreferences.getInstance();
        assertEquals(-1L, prefs.getLoginId());

        prefs.setLoginId(4242L);
        prefs.setSpeakerMode(true);
        prefs.setTimeGap(1500L);
        prefs.setWeeklyReport("/page/weekly/7");
        prefs.setPushPlatform(2);

        // A fresh instance (as another process would have) reads the same values from the provider.
        AppPreferences again = AppPreferences.init(RuntimeEnvironment.getApplication());
        assertEquals(4242L, again.getLoginId());
        assertTrue(again.isSpeakerMode());
        assertEquals(1500L, again.getTimeGap());
        assertEquals(2, again.getPushPlatform());
        // The weekly report lives on the configured server (res/values/config.xml).
        assertEquals("http://127.0.0.1:18080/page/weekly/7", again.getWeeklyReport());

        // The rows are in the provider's table, one per name.
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                PortalProfile.PreferenceData.CONTENT_URI, null, PortalProfile.PreferenceData.FIELD_NAME + "=?",
                new String[]{"FIELD_DEPARTMENT_ID"}, null);
        try {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("4242", c.getString(c.getColumnIndex(PortalProfile.PreferenceData.FIELD_VALUE)));
        } finally {
            c.close();
        }

        // An insert with an existing name updates that row.
        ContentValues values = new ContentValues();
        values.put(PortalProfile.PreferenceData.FIELD_NAME, "FIELD_DEPARTMENT_ID");
        values.put(PortalProfile.PreferenceData.FIELD_VALUE, "77");
        RuntimeEnvironment.getApplication().getContentResolver().insert(PortalProfile.PreferenceData.CONTENT_URI, values);
        assertEquals(77L, AppPreferences.init(RuntimeEnvironment.getApplication()).getLoginId());
    }

    @Test
    public void savesTheLoginDoctorAndClearsIt() {
        AppPreferences prefs = AppPreferences.getInstance();
        Doctor doctor = new Doctor();
        doctor.setLoginId(31L);
        doctor.setName("Dr. Li");
        doctor.setPhone("13800000000");
        prefs.saveLoginDoctorPreference(doctor);
        assertEquals(31L, prefs.getLoginId());

        prefs.setShowGuide(true);
        assertTrue(prefs.isShowGuide());
        prefs.clearLoginInformation();
        assertEquals(-1L, prefs.getLoginId());
        assertFalse(AppPreferences.init(RuntimeEnvironment.getApplication()).isShowGuide());
    }
}
