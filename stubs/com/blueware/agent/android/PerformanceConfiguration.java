// Stand-in for the BlueWare agent's performance settings; the module follows the server's switch.
package com.blueware.agent.android;

import com.pelrovo.agent.android.core.service.HarvestManager;

public class PerformanceConfiguration {
    public static boolean IS_COLLECT_HTTP_HEADER = false;
    private static final PerformanceConfiguration INSTANCE = new PerformanceConfiguration();

    public static PerformanceConfiguration getInstance() {
        return INSTANCE;
    }

    public boolean getModuleEnable() {
        return HarvestManager.getInstance().getHarvestConfiguration().getBlueware_switch();
    }
}
