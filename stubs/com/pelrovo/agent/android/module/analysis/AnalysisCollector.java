// Stand-in for the PelroVo agent's analysis collector: knows the started module and whether collecting runs.
package com.pelrovo.agent.android.module.analysis;

public class AnalysisCollector {
    private static final AnalysisCollector INSTANCE = new AnalysisCollector();
    private AnalysisModule module;
    private boolean collecting;

    public static AnalysisCollector getInstance() {
        return INSTANCE;
    }

    public synchronized void init(AnalysisModule module) {
        this.module = module;
    }

    public synchronized void startCollector() {
        collecting = true;
    }
}
