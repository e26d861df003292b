// Stand-in for the PelroVo agent's environment bean of an event.
package com.pelrovo.agent.android.core.bean;

public class Env {
    public String os, model, appVersion;
}
