// Stand-in for the PelroVo agent's release logger: errors only.
package com.pelrovo.agent.android.core.utils.logs;

import android.util.Log;

public class ReleaseAgentLog implements AgentLog {
    public void debug(String msg) {
    }

    public void error(String msg) {
        Log.e("pelrovo", msg);
    }

    public void error(String msg, Throwable t) {
        Log.e("pelrovo", msg, t);
    }

    public void setLevel(int level) {
    }
}
