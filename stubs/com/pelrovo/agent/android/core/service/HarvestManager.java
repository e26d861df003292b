// Stand-in for the PelroVo agent's holder of the harvest configuration; clear() goes back to defaults.
package com.pelrovo.agent.android.core.service;

public class HarvestManager {
    private static final HarvestManager INSTANCE = new HarvestManager();
    private volatile HarvestConfiguration configuration = new HarvestConfiguration();

    public static HarvestManager getInstance() {
        return INSTANCE;
    }

    public HarvestConfiguration getHarvestConfiguration() {
        return configuration;
    }

    public void clear() {
        configuration = new HarvestConfiguration();
    }
}
