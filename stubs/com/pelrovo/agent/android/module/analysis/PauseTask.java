// Stand-in for the PelroVo agent's pause step: notes when the user left.
package com.pelrovo.agent.android.module.analysis;

public class PauseTask implements Runnable {
    public void run() {
        AnalysisModule.setLastTime(System.currentTimeMillis());
    }
}
