// Stand-in for the PelroVo agent's analysis uploader: posts each session copy to the server replacement
// (AgentDefaults.baseUrl() + /agent/analysis) on its own thread; a failed one waits for the next add.
package com.pelrovo.agent.android.module.analysis;

import com.pelrovo.agent.android.core.sender.http.ConnectSender;
import com.pelrovo.agent.android.core.utils.logs.AgentLogManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AnalysisUploader {
    private static final AnalysisUploader INSTANCE = new AnalysisUploader();
    private final List<AnalysisBean> pending = new ArrayList<>();
    private final ExecutorService sender = Executors.newSingleThreadExecutor();

    public static AnalysisUploader getInstance() {
        return INSTANCE;
    }

    public void add(AnalysisBean bean) {
        synchronized (pending) {
            pending.add(bean);
        }
        sender.execute(this::send);
    }

    private void send() {
        while (true) {
            AnalysisBean bean;
            synchronized (pending) {
                if (pending.isEmpty()) {
                    return;
                }
                bean = pending.get(0);
            }
            try {
                ConnectSender.post("/agent/analysis", bean.toJson().toString());
            } catch (Exception e) {
                AgentLogManager.getAgentLog().error("analysis upload failed", e);
                return;
            }
            synchronized (pending) {
                pending.remove(bean);
            }
        }
    }
}
