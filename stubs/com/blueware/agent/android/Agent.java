// Stand-in for the BlueWare agent holder: the running implementation, idle until started.
package com.blueware.agent.android;

import com.pelrovo.agent.android.PelroVoAgent;

public class Agent {
    public interface Impl {
        void stop();
    }

    private static Impl impl = IdleAgentImpl.instance;

    public static synchronized Impl getImpl() {
        return impl;
    }

    public static synchronized void setImpl(Impl i) {
        impl = i;
    }

    public static String getVersion() {
        return PelroVoAgent.VERSION;
    }
}
