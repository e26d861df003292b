// Stand-in for the PelroVo agent's foreground/background monitor: counts started screens; when the last
// one stops the app is in the background.
package com.pelrovo.agent.android.core.background;

import com.pelrovo.agent.android.core.utils.logs.AgentLogManager;

public class ApplicationStateMonitor {
    private static final ApplicationStateMonitor INSTANCE = new ApplicationStateMonitor();
    private int started;

    public static ApplicationStateMonitor getInstance() {
        return INSTANCE;
    }

    public synchronized void activityStarted() {
        if (started++ == 0) {
            AgentLogManager.getAgentLog().debug("application to foreground");
        }
    }

    public synchronized void activityStopped() {
        if (started > 0 && --started == 0) {
            AgentLogManager.getAgentLog().debug("application to background");
        }
    }

    public synchronized boolean isForeground() {
        return started > 0;
    }
}
