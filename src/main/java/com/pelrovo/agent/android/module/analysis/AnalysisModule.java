/*
 * Tracks user-behaviour sessions as a cached AnalysisBean of numbered events. A new session gets a
 * fresh id, a location and a startup event. Finishing a session appends an ending event, passes a
 * copy to AnalysisUploader and empties the cached event list. onResume and onPause become
 * ResumeTask and PauseTask on one background HandlerThread and are dropped while the module is
 * disabled or not yet started. AnalysisStore persists the session id, location and sequence, so a
 * session can still be closed after the cache is lost.
 */
package com.pelrovo.agent.android.module.analysis;

import android.os.Handler;
import android.os.HandlerThread;

import com.pelrovo.agent.android.core.BaseModule;
import com.pelrovo.agent.android.core.LocationCollector;
import com.pelrovo.agent.android.core.EnvCollector;
import com.pelrovo.agent.android.core.bean.Env;
import com.pelrovo.agent.android.core.bean.Location;
import com.pelrovo.agent.android.core.service.HarvestManager;
import com.pelrovo.agent.android.core.utils.AgentUtils;
import com.pelrovo.agent.android.core.utils.logs.AgentLogManager;
import com.pelrovo.agent.android.module.SessionObservable;

public class AnalysisModule extends BaseModule {

    /**
     * 开始时间，UTC时间戳，单位毫秒。
     */
    private static long startTime;
    /**
     * 发生上一次事件的时间，UTC时间戳，单位毫秒。
     */
    private static long lastTime;
    /**
     * 事件序号
     */
    private static long sequence = 0;

    /**
     * analysisBean sync lock
     */
    public static final Object cacheAnalysisLock = new Object();
    /**
     * cache Analysis
     */
    private static AnalysisBean cacheAnalysis;

    /**
     * Set only by start. Until then onResume and onPause drop their events, although onResume
     * still creates the handler.
     */
    private static boolean started = false;

    /**
     * Created by the first onResume that passes the enable check, together with starting
     * AnalysisCollector, so both happen once.
     */
    private static Handler handler;


    private void registerObserver() {
        // Runs from init, which BaseModule's constructor calls, so every AnalysisModule built adds
        // one more observer.
        SessionObservable.getInstance().addObserver(new SessionObserver(this));
    }

    /**
     * generate session finish event
     */
    private static void generateSessionFinishEvent(long currentTime) {
        AgentLogManager.getAgentLog().debug(" module analysis   generateLastSessionFinishEvent . ");
        EventBean event = new EventBean();
        // The number comes from the persisted counter rather than the in-memory one, so it
        // survives a process restart. Example: a stored 5 gives the ending event sequence 6, then
        // the counter resets to 0 in memory and in storage, so the next startup event gets 1.
        sequence = AnalysisStore.getSequence();
        event.setSequence((sequence + 1) + "");
        sequence = 0;
        AnalysisStore.saveSequence(sequence);
        event.setType("ending");
        event.setName("unknown");
        event.setTimestamp(currentTime + "");
        event.setEnv((Env) new EnvCollector().collect());
        synchronized (cacheAnalysisLock) {
            // With no cache, a bean is rebuilt from the stored session id and location, so the
            // ending event is still attached to its session.
            if (cacheAnalysis != null) {
                cacheAnalysis.getEvents().add(event);
                // A copy is handed over before the clear, so the uploader keeps the events while
                // the cache keeps only the session id and location.
                AnalysisUploader.getInstance().add(cacheAnalysis.copy());
                cacheAnalysis.getEvents().clear();
            } else {
                cacheAnalysis = new AnalysisBean();
                cacheAnalysis.setUuid(AnalysisStore.getSessionId());
                cacheAnalysis.setLocation(AnalysisStore.getLocation());
                cacheAnalysis.getEvents().add(event);
                AnalysisUploader.getInstance().add(cacheAnalysis.copy());
                cacheAnalysis.getEvents().clear();
            }

        }
    }

    static void shutdownModule(AnalysisModule analysisModule) {
        analysisModule.shutdown();
    }

    private void shutdown() {
        AnalysisConfiguration.getInstance().setModuleEnable(false);
        AgentLogManager.getAgentLog().debug(" module  analysis shutdown .");
    }

    /**
     * generate new session
     */
    private static void generateNewSession() {
        //生成analysisBean
        AnalysisBean analysisBean = new AnalysisBean();
        analysisBean.setUuid(AgentUtils.generateSessionId());
        AnalysisStore.saveSessionId(analysisBean.getUuid());
        analysisBean.setLocation((Location) LocationCollector.getInstance().collect());
        AnalysisStore.saveLocation(analysisBean.getLocation());
        //生成第一条事件
        EventBean event = new EventBean();
        // Pre-increments the in-memory counter, which gives 1 after a finish reset, and persists
        // the value for generateSessionFinishEvent.
        event.setSequence((++sequence) + "");
        AnalysisStore.saveSequence(sequence);
        event.setType("startup");
        event.setName("unknown");
        startTime = System.currentTimeMillis();
        event.setTimestamp(startTime + "");
        event.setEnv((Env) new EnvCollector().collect());
        analysisBean.getEvents().add(event);

        AgentLogManager.getAgentLog().debug(" module analysis   a new session generated . ");
        //将产生的新的session放进缓存中
        synchronized (cacheAnalysisLock) {
            // Only the reference swap is locked. The bean is fully built beforehand, so code
            // holding the lock never sees a half-filled session.
            cacheAnalysis = analysisBean;
        }
    }

    static void startNewSession() {
        generateNewSession();
    }

    static void finishSession(long currentTime) {
        generateSessionFinishEvent(currentTime);
    }

    public static void onResume() {
        // The enable check comes first, so a disabled module neither creates the handler thread
        // nor starts collection.
        if (!AnalysisConfiguration.getInstance().getModuleEnable()) {
            AgentLogManager.getAgentLog().debug(" module  analysis is disable .");
            return;
        }


        if (handler == null) {
            HandlerThread thread = new HandlerThread("collectAnalysisData");
            thread.start();
            AnalysisCollector.getInstance().startCollector();
            handler = new Handler(thread.getLooper());
        }

        // Resume events that arrive before start are logged and discarded, not queued.
        if (!started) {
            AgentLogManager.getAgentLog().debug(" module analysis  is not started,drop onResume event .");
            return;
        }

        AgentLogManager.getAgentLog().debug(" module analysis  onResume");
        handler.post(new ResumeTask());

    }

    public static void onPause() {
        if (!AnalysisConfiguration.getInstance().getModuleEnable()) {
            AgentLogManager.getAgentLog().debug(" module  analysis is disable .");
            return;
        }

        if (!started) {
            AgentLogManager.getAgentLog().debug(" module  analysis is not started,drop onPause event .");
            return;
        }

        AgentLogManager.getAgentLog().debug(" module analysis  onPause");

        // Posting to the same single-thread looper as ResumeTask keeps pause and resume tasks in
        // the order they were called.
        handler.post(new PauseTask());
    }

    static long setLastTime(long currentTime) {
        lastTime = currentTime;
        return lastTime;
    }

    static long setStartTime(long currentTime) {
        startTime = currentTime;
        return startTime;
    }

    static long getStartTime() {
        return startTime;
    }

    static long getLastTime() {
        return lastTime;
    }

    public static AnalysisBean getCacheAnalysis() {
        return cacheAnalysis;
    }

    @Override
    public boolean enable() {
        return AnalysisConfiguration.getInstance().getModuleEnable();
    }

    @Override
    public void init() {
        this.id = "com.pelrovo.agent.android.module.analysis.AnalysisModule";
        this.author = "";
        this.name = "AnalysisBean";
        this.createTime = "20150915";
        this.description = "用户行为分析";
        // Whether the module is enabled follows the harvest configuration's switch at construction
        // time; shutdown can force it off later.
        AnalysisConfiguration.getInstance().setModuleEnable(HarvestManager.getInstance().getHarvestConfiguration().getBlueware_switch());
        registerObserver();
    }

    @Override
    public void start() {
        AgentLogManager.getAgentLog().debug("module analysis started ... ");
        AnalysisCollector.getInstance().init(this);
        // The flag is set only after the collector's init call, so lifecycle events are accepted
        // only from then on.
        started = true;
    }

}
