// Stand-in for the PelroVo agent's session observable: tells the modules when the server turned the agent off.
package com.pelrovo.agent.android.module;

import java.util.Observable;

public class SessionObservable extends Observable {
    private static final SessionObservable INSTANCE = new SessionObservable();

    public static SessionObservable getInstance() {
        return INSTANCE;
    }

    public void shutdown() {
        setChanged();
        notifyObservers();
    }
}
