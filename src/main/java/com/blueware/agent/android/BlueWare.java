/*
 * Exposes the static entry points through which an app reports HTTP transactions, network
 * failures, custom metrics and traced interactions, and runs the module's own startup and
 * shutdown. HTTP reports are checked, turned into a measurement with the duration in seconds, and
 * queued; responses with status 400 or higher are also recorded as HTTP errors. The header-reading
 * overloads pull a network report ID from the connection or response before taking that same path.
 * Startup stores the application context once, then posts the real start task to the main thread
 * and sets a shared static started flag. Shutdown stops the agent and resets that flag.
 */
package com.blueware.agent.android;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.blueware.agent.android.crashes.CrashStore;
import com.blueware.agent.android.measurement.HttpTransactionMeasurement;
import com.blueware.agent.android.tracing.TraceMachine;
import com.blueware.agent.android.tracing.TracingInactiveException;
import com.blueware.agent.android.util.NetworkFailure;
import com.pelrovo.agent.android.PelroVoAgent;
import com.pelrovo.agent.android.core.BaseModule;
import com.pelrovo.agent.android.core.utils.logs.AgentLog;
import com.pelrovo.agent.android.core.utils.logs.AgentLogManager;
import com.pelrovo.agent.android.module.SessionObservable;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

public class BlueWare extends BaseModule {

    private static final AgentLog log = AgentLogManager.getAgentLog();

    public static final String MODULE_ENTRY_CLASS_NAME = "com.blueware.agent.android.BlueWare";

    private static Context appContext;
    /**
     * Static, so it is shared by every instance; start(Context) sets it and shutdown clears it.
     */
    private static boolean started = false;

    /**
     * Replaced with a new object on each withApplicationToken call.
     */
    public static BlueWare instance;
    private boolean ignoreInstrument = false;
    private boolean loggingEnabled = true;
    private int logLevel = 0;

    private static final String UNKNOWN_HTTP_REQUEST_TYPE = "unknown";
    public static int lastOpenTimes = 0;

    private CrashStore crashStore;

    /**
     * Each construction adds one more observer to the session observable, so every instance made
     * by withApplicationToken is registered.
     */
    public BlueWare() {
        registerClosableObserver();
    }

    /**
     * Validation runs before anything is queued, so a bad argument throws IllegalArgumentException
     * and records nothing.
     */
    private static void _noticeHttpTransaction(String urlString, String httpMethod, int statusCode, long startTimeMs, long endTimeMs, long bytesSent, long bytesReceived, String traceFields, Map<String, String> attributes, String networkReport) {
        checkEmpty(urlString, "noticeHttpTransaction: url must not be empty.");
        checkEmpty(httpMethod, "noticeHttpTransaction: httpMethod must not be empty.");
        try {
            // The URL object is built only to check the string's syntax and is then discarded.
            new URL(urlString);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("noticeHttpTransaction: URL is malformed: " + urlString);
        }

        // The value here is the span in milliseconds: with startTimeMs 1000 and endTimeMs 3500 it
        // is 2500, and the queued measurement gets 2500 / 1000.0 = 2.5.
        double totalTimeSeconds = (double)(endTimeMs - startTimeMs);
        checkNegative((int)totalTimeSeconds, "noticeHttpTransaction: the startTimeMs is later than the endTimeMs, resulting in a negative total time.");
        // the measurement takes the total time in seconds
        MeasurementQueue.queue((new HttpTransactionMeasurement(urlString, httpMethod, statusCode, 0, startTimeMs, totalTimeSeconds / 1000.0D, bytesSent, bytesReceived, networkReport, "TODO", "TODO")));

        // A 404 queues the measurement and also records an error; a 399 only queues the
        // measurement.
        if(statusCode >= 400) {
            ErrorAndMetricRecorder.addHttpError(urlString, httpMethod, statusCode,traceFields, attributes, "TODO", "", "");
        }

    }

    private static void checkEmpty(String obj, String onFail) {
        // The null check must come first, or obj.length() would throw a NullPointerException
        // instead of the intended IllegalArgumentException.
        checkNull(obj, onFail);
        if(obj.length() == 0) {
            throw new IllegalArgumentException(onFail);
        }
    }

    private static void checkNegative(int interaction, String onFail) {
        if(interaction < 0) {
            throw new IllegalArgumentException(onFail);
        }
    }

    private static void checkNull(Object obj, String onFail) {
        if(obj == null) {
            throw new IllegalArgumentException(onFail);
        }
    }

    /**
     * The context is stored only once; later calls, and calls with null, leave the stored value
     * unchanged.
     */
    private void copyContext(Context context) {
        if (appContext == null && context != null) {
            Context appContext = context;
            // Any non-Application context is swapped for its application context, so the static
            // field holds the app-wide context rather than the one passed in.
            if (!(context instanceof Application)) {
                appContext = context.getApplicationContext();
            }
            BlueWare.appContext = appContext;
        }
    }

    public static void crashNow() {
        crashNow("This is a demonstration crash courtesy of Blueware");
    }

    public static void crashNow(String message) {
        throw new RuntimeException(message);
    }

    public static void disableFeature(AgentFeature feature) {
        AgentFeature.disableFeature(feature);
    }

    public static void enableFeature(AgentFeature feature) {
        AgentFeature.enableFeature(feature);
    }

    public static void endInteraction(String interactionId) {
        TraceMachine.endTrace(interactionId);
    }

    public static Context getApplicationContext() {
        return appContext;
    }

    private boolean isInstrumented() {
        return PelroVoAgent.isInstrumented();
    }

    public static boolean isStarted() {
        return started;
    }

    /**
     * Passes null for trace fields, attributes and network report.
     */
    public static void noticeHttpTransaction(String urlString, String httpMethod, int statusCode, long startTime, long endTime, long bytesSent, long bytesReceived) {
        _noticeHttpTransaction(urlString, httpMethod, statusCode, startTime, endTime, bytesSent, bytesReceived, (String)null, (Map)null, (String)null);
    }

    public static void noticeHttpTransaction(String urlString, String httpMethod, int statusCode, long startTime, long endTime, long bytesSent, long bytesReceived, String traceFields) {
        _noticeHttpTransaction(urlString, httpMethod, statusCode, startTime, endTime, bytesSent, bytesReceived, traceFields, (Map)null, (String)null);
    }

    public static void noticeHttpTransaction(String urlString, String httpMethod, int statusCode, long startTime, long endTime, long bytesSent, long bytesReceived, String traceFields, Map<String, String> attributes) {
        _noticeHttpTransaction(urlString, httpMethod, statusCode, startTime, endTime, bytesSent, bytesReceived, traceFields, attributes, (String)null);
    }

    public static void noticeHttpTransaction(String urlString, String httpMethod, int statusCode, long startTime, long endTime, long bytesSent, long bytesReceived, String traceFields, Map<String, String> attributes, String networkReport) {
        _noticeHttpTransaction(urlString, httpMethod, statusCode, startTime, endTime, bytesSent, bytesReceived, traceFields, attributes, networkReport);
    }

    /**
     * Uses the X-BlueWare-ID response header as the network report only when it is present and
     * non-empty; otherwise it reports with a null network report.
     */
    public static void noticeHttpTransaction(String urlString, String httpMethod, int statusCode, long startTime, long endTime, long bytesSent, long bytesReceived, String traceFields, Map<String, String> attributes, URLConnection urlConnection) {
        if(urlConnection != null) {
            String networkReport = urlConnection.getHeaderField("X-BlueWare-ID");
            if (networkReport != null && networkReport.length() > 0) {
                _noticeHttpTransaction(urlString, httpMethod, statusCode, startTime, endTime, bytesSent, bytesReceived, traceFields, attributes, networkReport);
                return;
            }
        }
        _noticeHttpTransaction(urlString, httpMethod, statusCode, startTime, endTime, bytesSent, bytesReceived, traceFields, attributes, (String)null);
    }

    /**
     * Works like the URLConnection overload, but reads the first X-BlueWare-ID header from the
     * HTTP response.
     */
    public static void noticeHttpTransaction(String urlString, String httpMethod, int statusCode, long startTime, long endTime, long bytesSent, long bytesReceived, String traceFields, Map<String, String> attributes, HttpResponse response) {

        if(response != null) {
            Header networkReport = response.getFirstHeader("X-BlueWare-ID");
            if (networkReport != null && networkReport.getValue() != null && networkReport.getValue().length() > 0) {
                _noticeHttpTransaction(urlString, httpMethod, statusCode, startTime, endTime, bytesSent, bytesReceived, traceFields, attributes, networkReport.getValue());
                return;
            }
        }

        _noticeHttpTransaction(urlString, httpMethod, statusCode, startTime, endTime, bytesSent, bytesReceived, traceFields, attributes, (String)null);
    }

    @Deprecated
    public static void noticeNetworkFailure(String urlString, long startTime, long endTime, NetworkFailure errorCode) {
        // Fills in the method as "unknown".
        noticeNetworkFailure(urlString, "unknown", startTime, endTime, errorCode);
    }

    @Deprecated
    public static void noticeNetworkFailure(String url, long startTime, long endTime, Exception ex) {
        noticeNetworkFailure(url, "unknown", startTime, endTime, ex);
    }

    public static void noticeNetworkFailure(String urlString, String httpMethod, long startTime, long endTime, NetworkFailure errorCode) {
        // Failures are queued with status 0, the failure's own error code and zero bytes in both
        // directions. Unlike the HTTP path, this overload runs no argument checks and never
        // records an HTTP error.
        MeasurementQueue.queue((new HttpTransactionMeasurement(urlString, httpMethod, 0, errorCode.getErrorCode(), startTime, (endTime - startTime) / 1000.0D, 0L, 0L, (String)null, "TODO", "TODO")));
    }

    public static void noticeNetworkFailure(String urlString, String httpMethod, long startTime, long endTime, Exception ex) {
        // Only the URL is validated before the exception is converted to a NetworkFailure.
        checkEmpty(urlString, "noticeHttpException: url must not be empty.");
        noticeNetworkFailure(urlString, httpMethod, startTime, endTime, NetworkFailure.exceptionToNetworkFailure(ex));
    }

    public static void recordMetric(String name, String category, double value) {
        // A single observation counts once, with the same value as both total and exclusive. For
        // example, value 12.5 is recorded as count 1, total 12.5, exclusive 12.5.
        recordMetric(name, category, 1, value, value, (MetricUnit)null, (MetricUnit)null);
    }

    public static void recordMetric(String name, String category, int count, double totalValue, double exclusiveValue) {
        recordMetric(name, category, count, totalValue, exclusiveValue, (MetricUnit)null, (MetricUnit)null);
    }

    public static void recordMetric(String name, String category, int count, double totalValue, double exclusiveValue, MetricUnit countUnit, MetricUnit valueUnit) {
        // Checks run in this order: null category, then empty name, then negative count. The first
        // one that fails decides the exception message.
        checkNull(category, "recordMetric: category must not be null. If no MetricCategory is applicable, use MetricCategory.NONE.");
        checkEmpty(name, "recordMetric: name must not be empty.");
        checkNegative(count, "recordMetric: count must not be negative.");
        ErrorAndMetricRecorder.addCustomMetric(name, category, count, totalValue, exclusiveValue, countUnit, valueUnit);
    }

    private void registerClosableObserver() {
        SessionObservable.getInstance().addObserver(new ClosableObserver(this));
    }

    public static void setCollectHttpHeader(boolean collectHttpHeader) {
        PerformanceConfiguration.IS_COLLECT_HTTP_HEADER = collectHttpHeader;
    }

    public static void setInteractionName(String interactionId) {
        TraceMachine.setRootDisplayName(interactionId);
    }

    public static void shutdown() {
        // Has no effect unless start(Context) has set the flag.
        if(started) {
            try {
                Agent.getImpl().stop();
            } finally {
                Agent.setImpl(IdleAgentImpl.instance);
                started = false;
            }

        }
    }

    public static String startInteraction(String interactionName) {
        checkNull(interactionName, "startInteraction: actionName must be an action/method name.");
        // Slashes become dots in the trace name; for example, "Main/Load" is traced as
        // "Main.Load".
        TraceMachine.startTracing(interactionName.replace("/", "."), true);

        try {
            return TraceMachine.getActivityTrace().getId();
        } catch (TracingInactiveException e) {
            return null;
        }
    }

    public static BlueWare withApplicationToken() {
        // Builds a new instance on every call and overwrites the static instance.
        instance = new BlueWare();
        return instance;
    }

    @Override
    public boolean enable() {
        // Whether the module is enabled comes from the performance configuration, not from this
        // object's state.
        return PerformanceConfiguration.getInstance().getModuleEnable();
    }

    public CrashStore getCrashStore() {
        return this.crashStore;
    }

    @Override
    public void init() {
        log.debug("com.blueware.agent.android.BlueWare init ");
        this.id = "com.blueware.agent.android.BlueWare";
        this.author = "performance";
        this.createTime = "20151022";
        this.description = "performance";
    }

    public void setCrashStore(CrashStore crashStore) {
        this.crashStore = crashStore;
    }

    @Override
    public void start() {
        // Startup goes through a freshly built instance from withApplicationToken, not through
        // this one.
        super.start();
        withApplicationToken().start(PelroVoAgent.getContext());

    }

    public void start(Context context) {
        // Runs before the null check; copyContext ignores a null context.
        this.copyContext(context);
        if(context == null) {
            Log.i("pelrovo", "error while performance for context is null ");
        } else if(started) {
            Log.i("pelrovo", "module pelrovo performance agent is already running " + "  version：" + Agent.getVersion());
        } else {
            try {
                // Set to 1 on every start attempt that gets past the null and already-started
                // checks.
                lastOpenTimes = 1;
                // Startup is refused unless instrumentation is detected or ignoreInstrument is
                // true; a refused start leaves started false, so a later call can try again.
                if(!this.isInstrumented() && !this.ignoreInstrument) {
                    log.error("module pelrovo performance  Failed to detect BlueWare instrumentation.  Something likely went wrong during your build process and you should contact support@agent-vendor.example");
                } else {
                    (new Handler(Looper.getMainLooper())).post(new BlueWareStartTask(this, context));
                    started = true;
                }
            } catch (Throwable e) {
                Log.i("pelrovo", "module pelrovo performance  Error occurred while starting the blueware agent :" + e.getMessage());
                log.error("module pelrovo performance module pelrovo performance Error occurred while starting the blueware agent " + " version：" + Agent.getVersion(), e);
            }
        }
    }
}
