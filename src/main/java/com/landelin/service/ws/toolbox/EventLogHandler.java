/*
 * Buffers event records as JSON lines and writes them to log files in an "eventLog" disk-cache
 * directory. Two bounded queues alternate as the working queue. addEventLog serializes the event
 * on the caller's thread, then moves to an IO thread. There, under the handler's lock, it appends
 * the line and checks the queue size. When the working queue holds 300 lines, it switches to the
 * other queue and writes the full one to a new file. The public no-argument writeEventLogToFile
 * drains the current working queue on demand under the same lock.
 */
package com.landelin.service.ws.toolbox;

import android.text.TextUtils;

import com.blueware.agent.android.instrumentation.GsonInstrumentation;
import com.google.gson.Gson;
import com.garronor.doctor.provider.dal.pojo.EventLog;
import com.landelin.hippo.BaseApplication;
import com.landelin.hippo.utils.io.json.GsonHelper;
import com.landelin.hippo.utils.log.Logger;
import com.landelin.service.aidl.EventLogExt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class EventLogHandler implements IEventLogDelegate {

    private static final int MAX_EVENT_LOG_CACHE_COUNT = 300;
    private static final String TAG = "EventLogHandler";
    /**
     * Capacity is 600, twice the flush threshold; LinkedBlockingQueue.add throws
     * IllegalStateException when full, which ends up in addEventLog's error callback.
     */
    private LinkedBlockingQueue<String> eventLogQueue1 = new LinkedBlockingQueue<>(MAX_EVENT_LOG_CACHE_COUNT * 2);
    private LinkedBlockingQueue<String> eventLogQueue2 = new LinkedBlockingQueue<>(MAX_EVENT_LOG_CACHE_COUNT * 2);
    /**
     * Queue that new lines go into; only switchEventLogQueue reassigns it, and addEventLog does so
     * while holding the handler's lock.
     */
    private LinkedBlockingQueue<String> eventLogWorkingQueue = eventLogQueue1;

    public EventLogHandler() {
    }

    /**
     * 持有单例
     */
    private static class EventLogHandlerGenerator {
        /**
         * Holder idiom: the JVM creates this instance on the first getInstance call, and class
         * initialization makes that creation happen once.
         */
        private static final EventLogHandler instance = new EventLogHandler();
    }

    /**
     * 获取日志目录并建立目录
     */
    private String createEventLogDir() {
        // The path is returned even if mkdirs fails, so a failure only surfaces later when the
        // file is created or opened.
        File logDir = BaseApplication.getInstance().newDiskCacheFile("eventLog");
        String path = logDir.getAbsolutePath();
        if (logDir.exists()) {
            return path;
        } else {
            logDir.mkdirs();
            Logger.d(TAG, "create dir : " + path);
            return path;
        }
    }

    public static EventLogHandler getInstance() {
        return EventLogHandlerGenerator.instance;
    }


    /**
     * 切换事件日志工作队列
     */
    private void switchEventLogQueue() {
        // Flips between the two queues, so a full queue can be drained while new lines go to the
        // other one.
        if (eventLogWorkingQueue == eventLogQueue1) {
            eventLogWorkingQueue = eventLogQueue2;
        } else {
            eventLogWorkingQueue = eventLogQueue1;
        }
    }

    /**
     * Drains the given queue until empty, one CRLF-terminated line per non-empty item, in the
     * platform default charset. On IOException it returns false; items already polled are gone,
     * and the rest stay in the queue.
     */
    private boolean writeEventLogToFile(final LinkedBlockingQueue<String> workingQueue) {
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(createEventLogFile(), true);
            while (!workingQueue.isEmpty()) {
                String item = workingQueue.poll();
                if (!TextUtils.isEmpty(item)) {
                    Logger.d(TAG, item);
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

    @Override
    public void addEventLog(int typeValue, String activity, long ts, EventLogExt ext) {
        Gson gson = GsonHelper.getGsonInstance();
        // The instanceof test is true whenever GsonHelper returns a non-null Gson, so
        // serialization normally goes through GsonInstrumentation.
        String json = (gson instanceof Gson ? GsonInstrumentation.toJson((Gson) gson, new EventLog(typeValue, activity, ts, ext)) : gson.toJson(new EventLog(typeValue, activity, ts, ext)));
        // observeOn moves the queueing and any file write off the caller's thread onto the RxJava
        // IO scheduler.
        Observable.just(json)
                .observeOn(Schedulers.io()).doOnNext(new Action1<String>() {
                    @Override
                    public void call(String updateJson) {
                        // Same monitor as the synchronized no-argument writeEventLogToFile, so a
                        // threshold flush and a manual flush never interleave.
                        synchronized (EventLogHandler.this) {
                            LinkedBlockingQueue<String> workingQueue = eventLogWorkingQueue;
                            workingQueue.add(updateJson);
                            Logger.d(TAG, "[ws] record size : " + workingQueue.size());
                            // Example: the 300th line triggers the switch, and all 300 lines are
                            // written to one new file; the next 300 lines fill the other queue.
                            if (workingQueue.size() >= MAX_EVENT_LOG_CACHE_COUNT) {
                                //switch queue
                                switchEventLogQueue();
                                // The write runs while the lock is held, so concurrent addEventLog
                                // calls wait for the file IO to finish.
                                writeEventLogToFile(workingQueue);
                            }
                        }
                    }
                }).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                Logger.d(TAG, "EventLog update ok");
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Each call creates a file with a new random UUID name, so every flush lands in its own file.
     * A createNewFile failure is only printed, and the File object is still returned.
     */
    public File createEventLogFile() {
        String filename = UUID.randomUUID() + ".log";
        Logger.w(TAG, "wsEventLog file name : " + filename);
        File file = new File(createEventLogDir() + File.separatorChar + filename);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return file;
    }

    /**
     * 将当前工作队列里的日志写入到文件
     */
    public synchronized boolean writeEventLogToFile() {
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(createEventLogFile(), true);
            while (!eventLogWorkingQueue.isEmpty()) {
                String item = eventLogWorkingQueue.poll();
                if (!TextUtils.isEmpty(item)) {
                    Logger.d(TAG, item);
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
}
