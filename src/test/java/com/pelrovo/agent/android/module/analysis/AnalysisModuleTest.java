/*
 * Starts the local server and the agent with a token, then polls until the start is done. It
 * checks that the server saw the token and that the harvest configuration holds a valid data
 * token. Two resumes follow. The first ends a session left open in AnalysisStore. The second,
 * after lastTime has been set back past the session timeout, uploads the current session with a
 * startup event and an ending event.
 */
package com.pelrovo.agent.android.module.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelrovo.agent.android.PelroVoAgent;
import com.pelrovo.agent.android.core.service.HarvestManager;
import com.google.gson.JsonObject;

import localserver.AgentRoutes;
import localserver.LocalServer;

import com.garronor.privatedoctor.StartProgram;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class AnalysisModuleTest {

    @Test
    public void agentStartConnectsAndSessionsEndOnResumeAfterTimeout() throws Exception {
        LocalServer server = StartProgram.startServer();
        try {
            AgentRoutes.sessions.clear();
            PelroVoAgent.init(RuntimeEnvironment.getApplication()).setToken("app-token").start();
            // Polls up to 200 times at 50 ms, about 10 s, for the start to finish.
            for (int i = 0; i < 200 && !PelroVoAgent.isStartFinished; i++) Thread.sleep(50);
            assertTrue(AgentRoutes.dataTokens.containsKey("app-token"));
            assertTrue(HarvestManager.getInstance().getHarvestConfiguration().getDataToken().isValid());

            AnalysisStore.saveSessionId("left-open");
            AnalysisStore.saveSequence(6);
            AnalysisModule.onResume();
            JsonObject ended = upload(0);
            assertEquals("left-open", ended.get("uuid").getAsString());
            // The saved sequence 6 plus one gives 7 for the ending event.
            assertEquals("7", event(ended, 0, "sequence"));
            assertEquals("ending", event(ended, 0, "type"));

            // onResume sets lastTime, so a value other than 0 shows that the resume was handled.
            for (int i = 0; i < 100 && AnalysisModule.getLastTime() == 0; i++) Thread.sleep(50);
            long resumed = AnalysisModule.getLastTime();
            Thread.sleep(5);
            AnalysisModule.onPause();
            // onPause changes lastTime, which the loop waits for before reading the cached
            // session.
            for (int i = 0; i < 100 && AnalysisModule.getLastTime() == resumed; i++) Thread.sleep(50);
            String session = AnalysisModule.getCacheAnalysis().getUuid();
            // Setting lastTime two timeouts back makes the next resume treat the session as
            // expired.
            AnalysisModule.setLastTime(System.currentTimeMillis() - 2 * ResumeTask.SESSION_TIMEOUT);
            AnalysisModule.onResume();
            JsonObject second = upload(1);
            assertEquals(session, second.get("uuid").getAsString());
            assertEquals("startup", event(second, 0, "type"));
            assertEquals("ending", event(second, 1, "type"));
            // The ending event follows the startup event in the same session, so its sequence is
            // 2.
            assertEquals("2", event(second, 1, "sequence"));
        } finally {
            server.stop();
        }
    }

    private static JsonObject upload(int index) throws InterruptedException {
        // Waits up to about 10 s until more than index sessions have been uploaded.
        for (int i = 0; i < 200 && AgentRoutes.sessions.size() <= index; i++) Thread.sleep(50);
        return AgentRoutes.sessions.get(index);
    }

    private static String event(JsonObject session, int index, String field) {
        return session.getAsJsonArray("events").get(index).getAsJsonObject().get(field).getAsString();
    }
}
