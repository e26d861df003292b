// Stand-in for the BlueWare agent's interaction tracer: one running trace at a time, with an id and a
// display name, and the instrumented method running in it (only the members the tree calls).
package com.blueware.agent.android.tracing;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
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
    private static final Deque<String> methods = new ArrayDeque<>();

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

    public static void startTracing(String name) {
        startTracing(name, false);
    }

    /** An instrumented method starts: it is the trace's current method until exitMethod. */
    public static synchronized void enterMethod(Object trace, String name, ArrayList<String> annotations) {
        methods.push(name);
    }

    public static synchronized void exitMethod() {
        methods.poll();
    }
}
