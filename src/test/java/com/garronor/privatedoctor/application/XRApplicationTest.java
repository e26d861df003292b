/*
 * Checks that the manifest's application object is the XRApplication that both XRApplication and
 * BaseApplication hand out, and that it reports foreground and background through a
 * LifeCircleInterceptor as a single plain activity starts and then stops.
 */
package com.garronor.privatedoctor.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.landelin.hippo.BaseApplication;
import com.landelin.hippo.LifeCircleInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XRApplicationTest {

    @Test
    public void manifestApplicationStartsAsMainProcessAndTracksForeground() {
        XRApplication app = (XRApplication) RuntimeEnvironment.getApplication();
        assertSame(app, XRApplication.getInstance());
        assertSame(app, BaseApplication.getInstance());

        final List<String> events = new ArrayList<>();
        app.addLifeCircleInterceptor(new LifeCircleInterceptor() {
            @Override
            public void enterForeground() {
                events.add("foreground");
            }

            @Override
            public void enterBackground() {
                events.add("background");
            }
        });
        // A plain Activity is enough: setup() resumes it, and the app then counts as in the
        // foreground.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(app.isForeground());
        controller.pause().stop();
        // The interceptor was added before the activity started, so it receives two events in all,
        // with background last after pause and stop.
        assertEquals(2, events.size());
        assertEquals("background", events.get(1));
    }
}
