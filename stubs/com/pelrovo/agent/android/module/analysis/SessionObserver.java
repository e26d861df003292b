// Stand-in for the PelroVo agent's analysis session observer: shuts the module down when the server turns
// the agent off.
package com.pelrovo.agent.android.module.analysis;

import java.util.Observable;
import java.util.Observer;

public class SessionObserver implements Observer {
    private final AnalysisModule module;

    public SessionObserver(AnalysisModule module) {
        this.module = module;
    }

    public void update(Observable o, Object arg) {
        AnalysisModule.shutdownModule(module);
    }
}
