// Stand-in for the BlueWare agent's interaction tracer: one running trace at a time, with an id and a
// display name (only the members BlueWare calls).
package com.blueware.agent.android.tracing;

import java.util.UUID;

public class TraceMachine {
    public static class ActivityTrace {
        private final String id = UUID.randomUUID().toString();
        String name;

        public String getId() {
            return id;
        }
    }

    private static ActivityTrace current;

    public static synchronized void startTracing(String name, boolean custom) {
        current = new ActivityTrace();
        current.name = name;
    }

    public static synchronized void endTrace(String id) {
        if (current != null && current.id.equals(id)) {
            current = null;
        }
    }

    public static synchronized void setRootDisplayName(String name) {
        if (current != null) {
            current.name = name;
        }
    }

    public static synchronized ActivityTrace getActivityTrace() throws TracingInactiveException {
        if (current == null) {
            throw new TracingInactiveException();
        }
        return current;
    }
}
