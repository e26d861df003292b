/*
 * Configures and launches the agent through a chained builder. init stores the application-wide
 * context and returns a new instance. The setters write into static defaults and return that
 * instance, and start installs the log and the foreground/background monitor before handing the
 * rest to a background AgentStartTask. Because most state is static, setters on any instance
 * change the same global values, and they must run before start, which picks the log
 * implementation and level once. checkAgentConfig and checkAgentConnectTime are package-level
 * hooks that decide whether stored harvest configuration is cleared and a new connect request
 * sent.
 */
package com.pelrovo.agent.android;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.pelrovo.agent.android.core.AgentDefaults;
import com.pelrovo.agent.android.core.background.ApplicationStateMonitor;
import com.pelrovo.agent.android.core.sender.http.ConnectSender;
import com.pelrovo.agent.android.core.service.HarvestConfiguration;
import com.pelrovo.agent.android.core.service.HarvestManager;
import com.pelrovo.agent.android.core.utils.AgentUtils;
import com.pelrovo.agent.android.core.utils.ContextConfig;
import com.pelrovo.agent.android.core.utils.PreferenceUtils;
import com.pelrovo.agent.android.core.utils.logs.AgentLog;
import com.pelrovo.agent.android.core.utils.logs.AgentLogManager;
import com.pelrovo.agent.android.core.utils.logs.DebugAgentLog;
import com.pelrovo.agent.android.core.utils.logs.ReleaseAgentLog;
import com.pelrovo.agent.android.module.health.HealthConfiguration;

public class PelroVoAgent {

    /*
     *PelroVoAgent版本号
     */
    public static final String VERSION = "3.0.3";
    public static final AgentLog log = AgentLogManager.getAgentLog();
    /**
     * Read only by start, where it is passed to log.setLevel, so a later setLogLevel call has no
     * effect on the running log.
     */
    public static int logLevel = 0;

    static Context appContext;
    /**
     * Guards start so that a second call only logs the version and returns; nothing in this class
     * resets it.
     */
    private static boolean started = false;
    private static boolean logEnabled = false;
    private static PelroVoAgent instance;
    /**
     * start sets this back to false just before it launches the start task.
     */
    public static boolean isStartFinished = false;
    public static ContextConfig contextConfig = new ContextConfig();


    private PelroVoAgent(Context context) {
        appContext = context;
    }

    /**
     * 初始化OneApmAgent
     */
    public static PelroVoAgent init(Context ctx) {

        // Any non-Application context, such as an Activity, is swapped for its application
        // context, so the static reference is not tied to one screen.
        if (!(ctx instanceof Application)) {
            ctx = ctx.getApplicationContext();
        }
        // Each call builds a new instance and overwrites both instance and appContext.
        instance = new PelroVoAgent(ctx);
        return instance;
    }

    /**
     * 判断是否已插桩
     */
    public static boolean isInstrumented() {
        return true;
    }

    /**
     * 获取OneApmAgent配置的全局上下文
     */
    public static Context getContext() {
        if (appContext == null) {
            AgentLogManager.getAgentLog().debug("error while get Acmetrics context : null.");
        }

        return appContext;
    }

    /**
     * 设置上下文信息
     */
    public PelroVoAgent setContextConfig(ContextConfig contextConfig) {
        if (contextConfig != null) {
            this.contextConfig = contextConfig;
        }
        return this;
    }

    /**
     * 设置LOG级别
     */
    public PelroVoAgent setLogLevel(int logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    /**
     * 是否启动LOG
     */
    public PelroVoAgent enableLog(boolean enable) {
        logEnabled = enable;
        return this;
    }

    /**
     * 是否启用GPS收集
     */
    public PelroVoAgent enableLocation(boolean enable) {
        AgentDefaults.DEFAULT_ENABLE_LOCATION = enable;
        return this;
    }

    /**
     * 设置域名
     */
    public PelroVoAgent setHost(String host) {
        AgentDefaults.DEFAULT_HOST = host;
        //如果设置了host,则关闭app health模块
        HealthConfiguration.ENABLE = false;
        return this;
    }

    /**
     * 是否需要使用SSL
     */
    public PelroVoAgent setUseSssl(boolean useSssl) {
        AgentDefaults.DEFAULT_SSL = useSssl;
        return this;
    }

    /**
     * 设置TOKEN
     */
    public PelroVoAgent setToken(String token) {
        AgentDefaults.setDefaultToken(token);
        return this;
    }

    /**
     * 检查App版本和系统版本，以及配置的有效性
     * 如果 App版本或系统版本有变化，
     * 或者 配置无效时，
     * 清空所有配置，然后重新连接
     */
    static void checkAgentConfig(PelroVoAgent pelroVoAgent) {
        pelroVoAgent.checkAndConnect();
    }

    private void checkAndConnect() {
        boolean isAppUpgrade = AgentUtils.checkAppversion(getContext());
        boolean isAndroidUpgrade = AgentUtils.checkAndroidOsVersion(getContext());

        HarvestConfiguration configuration = HarvestManager.getInstance().getHarvestConfiguration();
        //配置不正确
        if (isAppUpgrade || isAndroidUpgrade || configuration == null || configuration.getDataToken() == null || !configuration.getDataToken().isValid()) {
            HarvestManager.getInstance().clear();
            ConnectSender.sendConnect();
        }
    }

    /**
     * 检查上次连接的时间
     * 超过2H则清空配置
     */
    static void checkAgentConnectTime(PelroVoAgent pelroVoAgent, Context context) {
        pelroVoAgent.checkConnectTime(context);
    }

    private void checkConnectTime(Context context) {
        // The default -1 marks a first run with no saved timestamp, and the else branch then only
        // records the current time.
        long lastConnectTime = PreferenceUtils.getLong(context, "connect", "connecttime", -1);
        if (lastConnectTime > -1) {
            long currentTime = System.currentTimeMillis();
            //超过2H 清空配置
            if (currentTime - lastConnectTime > 1000 * 60 * 60 * 2) {
                HarvestManager.getInstance().clear();
                PreferenceUtils.putLong(context, "connect", "connecttime", currentTime);
            }
        } else {
            PreferenceUtils.putLong(context, "connect", "connecttime", System.currentTimeMillis());
        }
    }


    /**
     * 开启OneApmAgent功能
     */
    public void start() {
        // The harvest switch is tested before the started flag, so while the switch is off start
        // does nothing at all, not even log setup.
        if (!HarvestManager.getInstance().getHarvestConfiguration().getBlueware_switch()) {
            Log.i("acmetrics", " Acmetrics  Don't start ");
            return;
        }

        if (started) {
            Log.i("acmetrics", " Acmetrics  started with version :" + VERSION);
            return;
        }

        if (!isInstrumented()) {
            log.error("module acmetrics performance  Failed to detect acmetrics instrumentation.  Something likely went wrong during your build process and you should contact support@acmetrics.example");
        }

        //初始化日志类
        AgentLog agentLog = logEnabled ? new DebugAgentLog() : new ReleaseAgentLog();
        AgentLogManager.setAgentLog(agentLog);
        log.setLevel(logLevel);

        //开始前后台切换监听
        ApplicationStateMonitor.getInstance();

        // started is set before the thread launches, so a start call made while the task runs
        // returns early and does not launch a second task.
        started = true;
        isStartFinished = false;
        new Thread(new AgentStartTask(this)).start();

    }

}
