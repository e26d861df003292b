// Stand-in for AndroidBucket's LogConfig (outside library, no registry serves it): the two
// switches Logger.initLogger reads.
package com.wangjie.androidbucket.log;

public class LogConfig {
    private boolean debug;
    private boolean logFile;

    public boolean isDebug() {
        return debug;
    }

    public LogConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public boolean isLogFile() {
        return logFile;
    }

    public LogConfig setLogFile(boolean logFile) {
        this.logFile = logFile;
        return this;
    }
}
