package com.pelrovo.agent.android.module.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelrovo.agent.android.PelroVoAgent;
import com.pelrovo.agent.android.core.service.HarvestManager;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AnalysisModuleTest {

    @Test
    public void agentStartConnectsAndSessionsEndOnResumeAfterTimeout() throws Exception {
        BlockingQueue<String> posts = new ArrayBlockingQueue<>(8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/agent", ex -> {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                for (int c; (c = in.read()) >= 0; ) b.write(c);
            }
            posts.add(ex.getRequestURI().getPath() + " " + b.toString("UTF-8"));
            byte[] reply = "{\"switch\":true,\"dataToken\":\"t1\"}".getBytes("UTF-8");
            ex.sendResponseHeaders(200, reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        server.start();
        try {
            PelroVoAgent.init(RuntimeEnvironment.getApplication())
                    .setHost("http://127.0.0.1:" + server.getAddress().getPort()).setToken("app-token").start();
            assertTrue(posts.poll(10, TimeUnit.SECONDS).startsWith("/agent/connect {\"token\":\"app-token\"}"));
            for (int i = 0; i < 100 && !PelroVoAgent.isStartFinished; i++) Thread.sleep(50);
            assertTrue(HarvestManager.getInstance().getHarvestConfiguration().getDataToken().isValid());

            AnalysisStore.saveSessionId("left-open");
            AnalysisStore.saveSequence(6);
            AnalysisModule.onResume();
            JSONObject ended = new JSONObject(posts.poll(10, TimeUnit.SECONDS).substring("/agent/analysis ".length()));
            assertEquals("left-open", ended.getString("uuid"));
            assertEquals("7", ended.getJSONArray("events").getJSONObject(0).getString("sequence"));
            assertEquals("ending", ended.getJSONArray("events").getJSONObject(0).getString("type"));

            for (int i = 0; i < 100 && AnalysisModule.getLastTime() == 0; i++) Thread.sleep(50);
            long resumed = AnalysisModule.getLastTime();
            Thread.sleep(5);
            AnalysisModule.onPause();
            for (int i = 0; i < 100 && AnalysisModule.getLastTime() == resumed; i++) Thread.sleep(50);
            String session = AnalysisModule.getCacheAnalysis().getUuid();
            AnalysisModule.setLastTime(System.currentTimeMillis() - 2 * ResumeTask.SESSION_TIMEOUT);
            AnalysisModule.onResume();
            JSONObject second = new JSONObject(posts.poll(10, TimeUnit.SECONDS).substring("/agent/analysis ".length()));
            assertEquals(session, second.getString("uuid"));
            JSONArray events = second.getJSONArray("events");
            assertEquals("startup", events.getJSONObject(0).getString("type"));
            assertEquals("ending", events.getJSONObject(1).getString("type"));
            assertEquals("2", events.getJSONObject(1).getString("sequence"));
        } finally {
            server.stop(0);
        }
    }
}
