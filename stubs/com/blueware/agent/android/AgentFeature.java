// Stand-in for the BlueWare agent's feature flags.
package com.blueware.agent.android;

import java.util.EnumSet;
import java.util.Set;

public enum AgentFeature {
    HttpResponseHeaders, CrashReporting, InteractionTracing;

    static final Set<AgentFeature> enabled = EnumSet.allOf(AgentFeature.class);

    public static synchronized void enableFeature(AgentFeature f) {
        enabled.add(f);
    }

    public static synchronized void disableFeature(AgentFeature f) {
        enabled.remove(f);
    }
}
