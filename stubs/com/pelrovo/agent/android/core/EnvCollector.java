// Stand-in for the PelroVo agent's environment collector: OS version, device model, app version.
package com.pelrovo.agent.android.core;

import android.content.Context;
import android.os.Build;

import com.pelrovo.agent.android.PelroVoAgent;
import com.pelrovo.agent.android.core.bean.Env;

public class EnvCollector {
    public Object collect() {
        Env env = new Env();
        env.os = "Android " + Build.VERSION.RELEASE;
        env.model = Build.MODEL;
        Context c = PelroVoAgent.getContext();
        try {
            env.appVersion = c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
        } catch (Exception e) {
            env.appVersion = null;
        }
        return env;
    }
}
