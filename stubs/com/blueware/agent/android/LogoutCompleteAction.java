// Stand-in for the BlueWare agent's feature flags (named LogoutCompleteAction in the code).
package com.blueware.agent.android;

import java.util.EnumSet;
import java.util.Set;

public enum LogoutCompleteAction {
    HttpResponseHeaders, CrashReporting, InteractionTracing;

    static final Set<LogoutCompleteAction> enabled = EnumSet.allOf(LogoutCompleteAction.class);

    public static synchronized void enableFeature(LogoutCompleteAction f) {
        enabled.add(f);
    }

    public static synchronized void disableFeature(LogoutCompleteAction f) {
        enabled.remove(f);
    }
}
