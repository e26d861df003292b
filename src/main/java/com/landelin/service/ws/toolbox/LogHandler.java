/*
 * Formats log lines as tab-separated records and buffers them in two pairs of queues: one pair for
 * the normal log and one for the sys log. When a working queue reaches 1000 lines, it is swapped
 * out under the handler's lock and then appended, outside the lock, to a per-day file in the "log"
 * disk-cache directory. A two-minute timer also drains both current working queues through
 * writeLogToFile. getInstance returns null until init runs; each init builds a new instance with
 * its own timer.
 */
package com.landelin.service.ws.toolbox;

import android.text.TextUtils;

import com.garronor.doctor.provider.bll.application.ApplicationManager;
import com.wangjie.androidbucket.utils.ABTimeUtil;
import com.landelin.hippo.BaseApplication;
import com.landelin.hippo.utils.ProcessUtil;
import com.landelin.hippo.utils.log.ILogDelegate;
import com.landelin.hippo.utils.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LogHandler implements ILogDelegate {

    private static final String TAG = "LogHandler";
    private static final int MAX_CACHE_COUNT = 1000;

    /**
     * Set only by init; every init call replaces it.
     */
    private static LogHandler instance;
    /**
     * Capacity is 2000, twice MAX_CACHE_COUNT; add throws IllegalStateException when a queue is
     * full.
     */
    private LinkedBlockingQueue<String> logQueue1 = new LinkedBlockingQueue<>(MAX_CACHE_COUNT * 2);
    private LinkedBlockingQueue<String> logQueue2 = new LinkedBlockingQueue<>(MAX_CACHE_COUNT * 2);
    private LinkedBlockingQueue<String> workingQueue = logQueue1;

    private LinkedBlockingQueue<String> sysLogQueue1 = new LinkedBlockingQueue<>(MAX_CACHE_COUNT * 2);
    private LinkedBlockingQueue<String> sysLogQueue2 = new LinkedBlockingQueue<>(MAX_CACHE_COUNT * 2);
    private LinkedBlockingQueue<String> sysWorkingQueue = sysLogQueue1;

    private LogHandler() {
        // The column header is the first entry of each initial working queue, so it counts toward
        // the 1000-line threshold and opens the first write of this instance.
        workingQueue.add("Time\tType\tTag\tProcess\tPid\tContent");
        sysWorkingQueue.add("Time\tType\tTag\tProcess\tPid\tContent");

        // Fires first after two minutes and then every two minutes on the computation scheduler,
        // draining both working queues without swapping them.
        Observable.interval(2L, 2L, TimeUnit.MINUTES, Schedulers.computation()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                writeLogToFile();
            }
        });
    }

    /**
     * 获取日志目录并建立目录
     */
    private String createLogDir() {
        File logDir = BaseApplication.getInstance().newDiskCacheFile("log");
        String path = logDir.getAbsolutePath();
        if (logDir.exists()) {
            return path;
        } else {
            logDir.mkdirs();
            Logger.d(TAG, "create dir : " + path);
            return path;
        }
    }

    private File createLogFile() {
        // The name comes from today's date in yyyy-MM-dd format, so every write on the same day
        // appends to the same file.
        String filename = ABTimeUtil.millisToStringDate(System.currentTimeMillis(), "yyyy-MM-dd") + ".log";
        Logger.w(TAG, "log file name : " + filename);
        File file = new File(createLogDir() + File.separatorChar + filename);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                Logger.w(TAG, e);
            }
        }
        return file;
    }

    private File createSysLogFile() {
        // Same daily naming as createLogFile, plus a "_sys" suffix, in the same directory.
        String filename = ABTimeUtil.millisToStringDate(System.currentTimeMillis(), "yyyy-MM-dd") + "_sys.log";
        Logger.w(TAG, "log file name : " + filename);
        File file = new File(createLogDir() + File.separatorChar + filename);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                Logger.w(TAG, e);
            }
        }
        return file;
    }

    public static LogHandler getInstance() {
        return instance;
    }

    public static LogHandler init() {
        instance = new LogHandler();
        return instance;
    }

    private void switchQueue() {
        // Re-entrant: the callers in addLog already hold this monitor.
        synchronized (this) {
            if (workingQueue == logQueue1) {
                workingQueue = logQueue2;
            } else {
                workingQueue = logQueue1;
            }
        }
    }

    private void switchSysQueue() {
        synchronized (this) {
            if (sysWorkingQueue == sysLogQueue1) {
                sysWorkingQueue = sysLogQueue2;
            } else {
                sysWorkingQueue = sysLogQueue1;
            }
        }
    }

    /**
     * Not synchronized. The loop keeps polling until the queue is empty, so lines added during the
     * drain are written too. On IOException it returns false, and unpolled lines stay queued.
     */
    private boolean writeLog(LinkedBlockingQueue<String> workingQueue, File logFile) {
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(logFile, true);
            while (!workingQueue.isEmpty()) {
                String item = workingQueue.poll();
                if (!TextUtils.isEmpty(item)) {
                    outputStream.write((item + "\r\n").getBytes());
                }
            }
            outputStream.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void addLog(String typeValue, String tag, String content, String process, int pid) {
        // Columns are the time as HH:mm:ss, then type and tag joined with no tab between them,
        // then process, pid and content. For example, type "D" and tag "Net" give a second column
        // of "DNet".
        String msg = String.format("%s\t%s%s\t%s\t%s\t%s", ABTimeUtil.millisToStringDate(ApplicationManager.getAccurateCurrentTime(), "HH:mm:ss"), typeValue, tag, process, pid, content);
        Observable.just(msg)
                .observeOn(Schedulers.io())
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String message) {
                        // Adds the line under the lock and reports whether the queue reached 1000
                        // lines; the actual swap happens in the subscriber.
                        synchronized (LogHandler.this) {
                            LinkedBlockingQueue<String> queue = getWorkingQueue();
                            queue.add(message);
                            return queue.size() >= MAX_CACHE_COUNT;
                        }
                    }
                }).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean needWrite) {

                if (needWrite) {
                    LinkedBlockingQueue<String> queue;
                    synchronized (LogHandler.this) {
                        // Re-checks under the lock, because between map and subscriber another add
                        // may already have swapped, or the timer may have drained the queue. If it
                        // is below the threshold, nothing happens.
                        if (workingQueue.size() < MAX_CACHE_COUNT) {
                            return;
                        }
                        // The full queue is captured and swapped out under the lock, but written
                        // outside it, so new lines go to the fresh queue during the file IO.
                        queue = workingQueue;
                        //switch queue
                        switchQueue();
                    }
                    writeLog(queue, createLogFile());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    public void addLog2Sys(String typeValue, String tag, String content, String process, int pid) {
        // Same formatting and threshold logic as addLog, but using the sys queue pair and the
        // "_sys" file.
        String msg = String.format("%s\t%s%s\t%s\t%s\t%s", ABTimeUtil.millisToStringDate(ApplicationManager.getAccurateCurrentTime(), "HH:mm:ss"), typeValue, tag, process, pid, content);
        Observable.just(msg)
                .observeOn(Schedulers.io())
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String message) {
                        synchronized (LogHandler.this) {
                            LinkedBlockingQueue<String> queue = getSysWorkingQueue();
                            queue.add(message);
                            return queue.size() >= MAX_CACHE_COUNT;
                        }
                    }
                }).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean needWrite) {

                if (needWrite) {
                    LinkedBlockingQueue<String> queue;
                    synchronized (LogHandler.this) {
                        if (sysWorkingQueue.size() < MAX_CACHE_COUNT) {
                            return;
                        }
                        queue = sysWorkingQueue;
                        //switch queue
                        switchSysQueue();
                    }
                    writeLog(queue, createSysLogFile());
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Returns the live working queue itself, read without taking the lock.
     */
    public LinkedBlockingQueue<String> getSysWorkingQueue() {
        return sysWorkingQueue;
    }

    public LinkedBlockingQueue<String> getWorkingQueue() {
        return workingQueue;
    }

    /**
     * 加入整体日志队列
     */
    @Override
    public void log(Logger.Type type, String tag, String content) {
        // Adds the current process name and ProcessUtil.PID to each line.
        addLog(type.getValue(), tag, content, ProcessUtil.getCurrentProcessName(), ProcessUtil.PID);
    }

    /**
     * 仅加入sys log队列
     */
    @Override
    public void log2Sys(Logger.Type type, String tag, String content) {
        // Goes only to the sys queue pair, never to the normal log.
        addLog2Sys(type.getValue(), tag, content, ProcessUtil.getCurrentProcessName(), ProcessUtil.PID);
    }

    @Override
    public boolean writeLogToFile() {
        // Both writes always run, sys first, because each result is stored before they are
        // combined. The result is true only if both succeed.
        boolean sys = writeLog(getSysWorkingQueue(), createSysLogFile());
        boolean normal = writeLog(getWorkingQueue(), createLogFile());
        return sys && normal ? true : false;
    }
}
