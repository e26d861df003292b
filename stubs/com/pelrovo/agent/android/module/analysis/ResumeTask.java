// Stand-in for the PelroVo agent's resume step: the first resume of a process ends a stored session and
// opens a new one; later, a resume after more than SESSION_TIMEOUT away ends the session and opens another.
package com.pelrovo.agent.android.module.analysis;

public class ResumeTask implements Runnable {
    static final long SESSION_TIMEOUT = 30 * 1000;

    public void run() {
        long now = System.currentTimeMillis();
        if (AnalysisModule.getStartTime() == 0) {
            if (AnalysisStore.getSessionId() != null) {
                AnalysisModule.finishSession(now);
            }
            AnalysisModule.startNewSession();
        } else if (now - AnalysisModule.getLastTime() > SESSION_TIMEOUT) {
            AnalysisModule.finishSession(AnalysisModule.getLastTime());
            AnalysisModule.startNewSession();
        }
        AnalysisModule.setLastTime(now);
    }
}
