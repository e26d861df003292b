// Stand-in for the PelroVo agent's log holder. getAgentLog() hands out one forwarder, so loggers kept in
// static fields follow a later setAgentLog.
package com.pelrovo.agent.android.core.utils.logs;

public class AgentLogManager {
    private static volatile AgentLog current = new ReleaseAgentLog();

    private static final AgentLog FORWARDER = new AgentLog() {
        public void debug(String msg) {
            current.debug(msg);
        }

        public void error(String msg) {
            current.error(msg);
        }

        public void error(String msg, Throwable t) {
            current.error(msg, t);
        }

        public void setLevel(int level) {
            current.setLevel(level);
        }
    };

    public static AgentLog getAgentLog() {
        return FORWARDER;
    }

    public static void setAgentLog(AgentLog log) {
        current = log;
    }
}
