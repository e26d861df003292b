// Stand-in for the PelroVo agent's app-health switch.
package com.pelrovo.agent.android.module.health;

public class HealthConfiguration {
    public static boolean ENABLE = true;
}
