// Stand-in for the PelroVo agent's analysis settings: whether the analysis module is on (off by default).
package com.pelrovo.agent.android.module.analysis;

public class AnalysisConfiguration {
    private static final AnalysisConfiguration INSTANCE = new AnalysisConfiguration();
    private volatile boolean moduleEnable;

    public static AnalysisConfiguration getInstance() {
        return INSTANCE;
    }

    public boolean getModuleEnable() {
        return moduleEnable;
    }

    public void setModuleEnable(boolean enable) {
        moduleEnable = enable;
    }
}
