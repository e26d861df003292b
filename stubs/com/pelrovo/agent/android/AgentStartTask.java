// Stand-in for the PelroVo agent's start task: checks the connect time and config (connecting to the
// server replacement when needed), then starts the modules the configuration enables.
package com.pelrovo.agent.android;

import com.pelrovo.agent.android.core.BaseModule;
import com.pelrovo.agent.android.core.utils.logs.AgentLogManager;

public class AgentStartTask implements Runnable {
    static final String[] MODULES = {"com.blueware.agent.android.BlueWare",
            "com.pelrovo.agent.android.module.analysis.AnalysisModule"};
    private final PelroVoAgent agent;

    public AgentStartTask(PelroVoAgent agent) {
        this.agent = agent;
    }

    public void run() {
        PelroVoAgent.checkAgentConnectTime(agent, PelroVoAgent.getContext());
        PelroVoAgent.checkAgentConfig(agent);
        for (String name : MODULES) {
            try {
                BaseModule module = (BaseModule) Class.forName(name).newInstance();
                if (module.valid() && module.enable()) {
                    module.start();
                }
            } catch (Exception e) {
                AgentLogManager.getAgentLog().error("module " + name + " failed to start", e);
            }
        }
        PelroVoAgent.isStartFinished = true;
    }
}
