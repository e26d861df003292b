/*
 * Starts a local server, drives the agent through start, recording and shutdown, and checks that
 * the queued HTTP measurements reach the server's measurement list after shutdown. A second test
 * fills the JS error and Ajax caches past their limits. StartProgram.startServer runs first so the
 * upload has a destination, and the server is stopped in finally even when an assertion fails.
 */
package com.blueware.agent.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blueware.agent.android.measurement.HttpTransactionMeasurement;
import com.google.gson.JsonArray;
import com.pelrovo.agent.android.PelroVoAgent;

import localserver.AgentRoutes;
import localserver.LocalServer;

import com.garronor.privatedoctor.StartProgram;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.SocketTimeoutException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BlueWareTest {

    @Test
    public void startNoticeRecordAndShutdownUploadsMeasurementsToTheServer() throws Exception {
        LocalServer server = StartProgram.startServer();
        try {
            // Cleared first so the count checks below see only this test's uploads.
            AgentRoutes.measurements.clear();
            BlueWare.shutdown(); // the agent may run from another test of this sandbox
            PelroVoAgent.init(RuntimeEnvironment.getApplication()); // BlueWare runs as PelroVo's module
            new BlueWare().start(RuntimeEnvironment.getApplication());
            // Idling the main looper runs the tasks posted there during start, so isStarted is
            // checked only after they have run.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(BlueWare.isStarted());
            // Once started, the agent swaps the idle implementation for a working one; shutdown
            // below swaps it back.
            assertNotSame(IdleAgentImpl.instance, Agent.getImpl());

            BlueWare.noticeHttpTransaction("http://h/a", "GET", 404, 1000, 3500, 10, 20);
            BlueWare.noticeNetworkFailure("http://h/b", "POST", 1000, 3000, new SocketTimeoutException());
            BlueWare.recordMetric("load", "Custom", 2.0);
            BlueWare.recordMetric("load", "Custom", 3, 6.0, 4.0);
            List<HttpTransactionMeasurement> queued = MeasurementQueue.queued();
            // The times go in as milliseconds and come out as seconds: (3500 - 1000) / 1000 = 2.5
            // here, and (3000 - 1000) / 1000 = 2.0 for the failure below.
            assertEquals(2.5, queued.get(0).totalTime, 0);
            assertEquals(-1001, queued.get(1).errorCode);
            assertEquals(2.0, queued.get(1).totalTime, 0);
            // Only the 404 transaction is listed as an HTTP error; the network failure is not.
            assertEquals("[GET http://h/a 404]", ErrorAndMetricRecorder.httpErrors.toString());
            double[] m = ErrorAndMetricRecorder.metrics.get("Custom/load");
            // The two recordMetric calls add up: count 1 + 3 = 4 and total 2.0 + 6.0 = 8.0.
            assertEquals(4.0, m[0], 0);
            assertEquals(8.0, m[1], 0);

            BlueWare.shutdown();
            assertFalse(BlueWare.isStarted());
            assertSame(IdleAgentImpl.instance, Agent.getImpl());
            // The upload finishes off this thread, so the test polls up to 200 times at 50 ms,
            // about ten seconds, until both measurements arrive.
            for (int i = 0; i < 200 && AgentRoutes.measurements.size() < 2; i++) Thread.sleep(50);
            assertEquals(2, AgentRoutes.measurements.size());
            assertEquals("http://h/b", AgentRoutes.measurements.get(1).get("url").getAsString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void jsErrorAndAjaxCachesKeepTheirBounds() {
        JsErrorCache.getInstance().clearCache();
        for (int i = 0; i < 101; i++) {
            JsErrorCache.getInstance().addNewJSErrorData(new JsErrorData("e" + i, "http://p", i, i));
        }
        JsonArray errors = JsErrorDataHandler.getInstance().handleData();
        // Adding 101 errors leaves one over the hundred kept. The oldest, "e0", is dropped, so the
        // array starts at "e1", and handleData leaves the cache empty.
        assertEquals(100, errors.size());
        assertEquals("e1", errors.get(0).getAsJsonArray().get(0).getAsString());
        assertTrue(JsErrorCache.getInstance().isEmpty());

        AjaxDataCache.getInstance().clear();
        for (int i = 0; i < 40; i++) {
            AjaxModel model = new AjaxModel();
            model.url = "http://p/" + i;
            AjaxDataCache.getInstance().add(model);
        }
        // Forty models are added, but the JSON array is expected to hold only 31.
        assertEquals(31, AjaxDataCache.getInstance().asJsonArray().length());
    }
}
