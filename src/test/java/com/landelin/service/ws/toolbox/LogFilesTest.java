/*
 * Checks where the started application's logs end up on disk. Lines from Logger, both debug and
 * warning, must reach the day's .log file, and a line sent through Dispatcher.log2Sys must reach
 * the day's _sys.log file. Events from EventLogUtil and from Dispatcher.addEventLog must land in
 * the eventLog folder. Each poll flushes the matching handler before reading the files.
 */
package com.landelin.service.ws.toolbox;

import com.garronor.privatedoctor.Host;
import com.landelin.hippo.BaseApplication;
import com.landelin.hippo.utils.log.Logger;
import com.landelin.service.ws.server.Dispatcher;
import com.wangjie.androidbucket.utils.ABTimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The started application's log files: its own logs and the websocket service's (sent over the
 * log callback) in the day's files, event logs in the eventLog folder.
 */
@RunWith(RobolectricTestRunner.class)
public class LogFilesTest {

    /** A file's text, or the text of all files in a folder. */
    private static String read(File file) throws Exception {
        StringBuilder sb = new StringBuilder();
        // For a folder the texts of all its files are joined, so one contains check covers all of
        // them.
        File[] files = file.isDirectory() ? file.listFiles() : new File[]{file};
        for (File f : files) {
            sb.append(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        }
        return sb.toString();
    }

    @Test
    public void logsOfBothSidesReachTheDayFilesAndEventLogsTheirFolder() throws Exception {
        Host.start();
        final File logs = BaseApplication.getInstance().newDiskCacheFile("log");
        final File events = BaseApplication.getInstance().newDiskCacheFile("eventLog");
        // The day's file names are built from the current time in yyyy-MM-dd form, for example
        // that date plus ".log" and "_sys.log".
        final String day = ABTimeUtil.millisToStringDate(System.currentTimeMillis(), "yyyy-MM-dd");
        Logger.d("MainSide", "a main line");
        Logger.w("MainSide", "a warning line");
        Dispatcher.getInstance().log2Sys(Logger.Type.LOG_TYPE_W, "ServiceSide", "a service line");
        EventLogUtil.getInstance().wsEventLog("WsMainEvent");
        Dispatcher.getInstance().addEventLog(0, "WsServiceEvent", 1L, null);

        Host.await("log lines", () -> {
            LogHandler.getInstance().writeLogToFile();
            String log = read(new File(logs, day + ".log"));
            // Matches the file format of level letter, colon, tab, tag, tab, so a line only counts
            // if its level and tag are right.
            return log.contains("D: \tMainSide\t") && log.contains("W: \tMainSide\t")
                    && read(new File(logs, day + "_sys.log")).contains("W: \tServiceSide\t");
        });
        Host.await("event logs", () -> {
            EventLogHandler.getInstance().writeEventLogToFile();
            String text = read(events);
            return text.contains("\"WsMainEvent\"") && text.contains("\"WsServiceEvent\"");
        });
    }
}
