package com.garronor.doctor.provider.dal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.garronor.doctor.provider.dal.xrpreferences.XRPreferences;
import com.garronor.doctor.provider.dal.xrpreferences.XRPreferencesConfig;
import com.garronor.doctor.provider.dal.xrpreferences.XRPreferencesKeys;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * XRPreferences as the started application has it: XRApplication inits it at start, and its
 * int-keyed values go through XRPreferencesContentProvider (authority com.garronor.doctor.provider)
 * into xr_preferences.db.
 */
@RunWith(RobolectricTestRunner.class)
public class XRPreferencesTest {

    /**
     * XRPreferences keeps the first init for the process; the test JVM runs many applications in
     * turn, so it is bound again to this test's application the way its start binds it.
     */
    @Before
    public void bindToThisApplication() throws Exception {
        Field instance = XRPreferences.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        XRPreferences.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void storesIntKeyedValuesThroughItsProvider() {
        assertNull(XRPreferences.getString(XRPreferencesKeys.KEY_EXTERNAL_IP));
        assertEquals("0.0.0.0", XRPreferences.getString(XRPreferencesKeys.KEY_EXTERNAL_IP, "0.0.0.0"));

        XRPreferences.put(XRPreferencesKeys.KEY_EXTERNAL_IP, "10.0.0.8");
        XRPreferences.put(XRPreferencesKeys.KEY_INPUT_HEIGHT, 321);
        XRPreferences.put(XRPreferencesKeys.KEY_SCREEN_MESSAGE_NOTIFY, true);
        XRPreferences.put(XRPreferencesKeys.KEY_START_FAILED_COUNT, 5L);
        assertEquals("10.0.0.8", XRPreferences.getString(XRPreferencesKeys.KEY_EXTERNAL_IP));
        assertEquals(321, XRPreferences.getInt(XRPreferencesKeys.KEY_INPUT_HEIGHT, 0));
        assertTrue(XRPreferences.getBoolean(XRPreferencesKeys.KEY_SCREEN_MESSAGE_NOTIFY, false));
        assertEquals(5L, XRPreferences.getLong(XRPreferencesKeys.KEY_START_FAILED_COUNT, 0L));

        // A second put on a key replaces its row.
        XRPreferences.put(XRPreferencesKeys.KEY_INPUT_HEIGHT, 400);
        assertEquals(400, XRPreferences.getInt(XRPreferencesKeys.KEY_INPUT_HEIGHT, 0));
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                XRPreferencesConfig.TablePreferences.CONTENT_URI, null,
                XRPreferencesConfig.TablePreferences.FIELD_KEY + "=?",
                new String[]{String.valueOf(XRPreferencesKeys.KEY_INPUT_HEIGHT)}, null);
        try {
            assertEquals(1, c.getCount());
        } finally {
            c.close();
        }

        XRPreferences.clear(XRPreferencesKeys.KEY_SCREEN_MESSAGE_NOTIFY);
        assertFalse(XRPreferences.getBoolean(XRPreferencesKeys.KEY_SCREEN_MESSAGE_NOTIFY, false));
        assertEquals("10.0.0.8", XRPreferences.getString(XRPreferencesKeys.KEY_EXTERNAL_IP));
    }
}
