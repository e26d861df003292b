// Stand-in for the PelroVo agent's debug logger: debug lines too, unless the level is above android's DEBUG.
package com.pelrovo.agent.android.core.utils.logs;

import android.util.Log;

public class DebugAgentLog extends ReleaseAgentLog {
    private int level;

    public void debug(String msg) {
        if (level <= Log.DEBUG) {
            Log.d("pelrovo", msg);
        }
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
