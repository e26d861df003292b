// Stand-in for the PelroVo agent's logger interface.
package com.pelrovo.agent.android.core.utils.logs;

public interface AgentLog {
    void debug(String msg);

    void error(String msg);

    void error(String msg, Throwable t);

    void setLevel(int level);
}
