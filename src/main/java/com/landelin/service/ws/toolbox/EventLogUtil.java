/*
 * Builds event records for message acknowledgments, activity switches, HTTP errors and websocket
 * events. Network type, URL, response and flags go into an EventLogExt, and each record is passed
 * to an IEventLogDelegate. Until init supplies a delegate, records are kept in an in-memory list
 * with their creation timestamps. init replays them to the delegate in order and then clears the
 * list.
 */
package com.landelin.service.ws.toolbox;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.garronor.doctor.provider.bll.application.ApplicationManager;
import com.garronor.doctor.provider.dal.pojo.EventLog;
import com.garronor.doctor.provider.dal.xrpreferences.XRPreferences;
import com.wangjie.androidbucket.utils.ABAppUtil;
import com.landelin.hippo.BaseApplication;
import com.landelin.hippo.utils.log.Logger;
import com.landelin.service.aidl.EventLogExt;

import java.util.ArrayList;
import java.util.List;

/**
 * userEventLog工具类
 */
public final class EventLogUtil {

    private static final String TAG = "EventLog";

    /**
     * Records created before init; the list is unbounded and not synchronized.
     */
    private List<EventLog> eventLogList = new ArrayList<>();

    /**
     * Null until init; while null, every event method appends to eventLogList instead.
     */
    private IEventLogDelegate eventLogDelegate;

    /**
     * 持有单例
     */
    private static class EventLogUtilGenerator {
        private static final EventLogUtil instance = new EventLogUtil();
    }

    public static EventLogUtil getInstance() {
        return EventLogUtilGenerator.instance;
    }

    /**
     * Returns 1 when WiFi is enabled, even if it is not connected; otherwise returns whatever
     * ABAppUtil.getNetWorkClass reports.
     */
    private int getNw() {
        WifiManager wifiManager = (WifiManager) BaseApplication.getInstance().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            return 1;
        }
        return ABAppUtil.getNetWorkClass(BaseApplication.getInstance());
    }

    /**
     * 消息超过200个字符时截断为200个字符
     */
    private String getStringMessage(String message) {
        // Example: a 250-character string becomes its first 200 characters; null, empty and short
        // strings are returned unchanged.
        String stringMessage = message;
        if (!TextUtils.isEmpty(message) && message.length() > 200) {
            stringMessage = message.substring(0, 200);
        }
        return stringMessage;
    }

    /**
     * 消息回执事件日志
     */
    public void ackEventLog(long messageId, boolean received, boolean opened, boolean clicked) {
        EventLogExt ext = new EventLogExt();
        ext.setReceived(received);
        ext.setOpened(opened);
        ext.setClicked(clicked);

        String deviceId = ApplicationManager.getDeviceId(BaseApplication.getInstance());
        ext.setDeviceId(deviceId);
        Logger.d(TAG, ext.toString());

        if (eventLogDelegate != null) {
            // The message id is turned into a string and passed in the activity slot of the
            // record.
            eventLogDelegate.addEventLog(EventLog.EVENT_LOG_TYP_ACK, String.valueOf(messageId), ApplicationManager.getAccurateCurrentTime(), ext);
        } else {
            eventLogList.add(new EventLog(EventLog.EVENT_LOG_TYP_ACK, String.valueOf(messageId), ApplicationManager.getAccurateCurrentTime(), ext));
        }
    }

    /**
     * activity切换事件日志
     */
    public void activityEventLog(String activityName) {
        if (eventLogDelegate != null) {
            eventLogDelegate.addEventLog(EventLog.EVENT_LOG_TYP_ACTIVITY, activityName, ApplicationManager.getAccurateCurrentTime(), null);
        } else {
            eventLogList.add(new EventLog(EventLog.EVENT_LOG_TYP_ACTIVITY, activityName, ApplicationManager.getAccurateCurrentTime(), null));
        }
    }

    public void httpErrorEventLog(String message, String url, int method, int responseCode, String stringResult) {
        EventLogExt ext = new EventLogExt();
        ext.setNw(getNw());
        ext.setUrl(url);
        ext.setMethod(method);
        ext.setState(responseCode);
        ext.setIp(XRPreferences.getString(27, "0.0.0.0"));
        ext.setResponse(getStringMessage(stringResult));

        Logger.d(TAG, ext.toString());
        if (eventLogDelegate != null) {
            eventLogDelegate.addEventLog(EventLog.EVENT_LOG_TYP_HTTP_ERROR, message, ApplicationManager.getAccurateCurrentTime(), ext);
        } else {
            eventLogList.add(new EventLog(EventLog.EVENT_LOG_TYP_HTTP_ERROR, message, ApplicationManager.getAccurateCurrentTime(), ext));
        }
    }

    public void init(IEventLogDelegate delegate) {
        // Replays buffered records first, keeping their original type, activity, timestamp and
        // ext. Only then does it store the delegate and clear the list, so a second init has
        // nothing left to replay.
        for (EventLog log : eventLogList) {
            delegate.addEventLog(log.getTyp(), log.getActivity(), log.getTs(), log.getExt());
        }
        eventLogDelegate = delegate;
        eventLogList.clear();
    }


    // ws过程中错误记录
    public void wsErrorEventLog(String responseStr, String message, int code) {
        // Any exception while building or forwarding the record is logged with Logger.e2Sys, and
        // the event is dropped.
        try {

            EventLogExt ext = new EventLogExt();
            ext.setNw(getNw());
            ext.setIsWss(ApplicationManager.isForceEnableWSS());
            ext.setIsDns(ApplicationManager.enableDNS());
            ext.setIp(XRPreferences.getString(27, "0.0.0.0"));
            ext.setResponse(getStringMessage(responseStr));
            ext.setMessage(getStringMessage(message));
            ext.setState(code);
            if (eventLogDelegate != null) {
                eventLogDelegate.addEventLog(EventLog.EVENT_LOG_WS_ERROR, "webSocketError", ApplicationManager.getAccurateCurrentTime(), ext);
            } else {
                eventLogList.add(new EventLog(EventLog.EVENT_LOG_WS_ERROR, "webSocketError", ApplicationManager.getAccurateCurrentTime(), ext));
            }
        } catch (Exception e) {
            Logger.e2Sys(TAG, e);
        }
    }

    public void wsEventLog(String activity) {
        // Unlike the error records, this ext carries only the network type and the WSS and DNS
        // flags.
        EventLogExt ext = new EventLogExt();
        ext.setIsWss(ApplicationManager.isForceEnableWSS());
        ext.setIsDns(ApplicationManager.enableDNS());
        ext.setNw(getNw());
        if (eventLogDelegate != null) {
            eventLogDelegate.addEventLog(EventLog.EVENT_LOG_TYP_WS, activity, ApplicationManager.getAccurateCurrentTime(), ext);
        } else {
            eventLogList.add(new EventLog(EventLog.EVENT_LOG_TYP_WS, activity, ApplicationManager.getAccurateCurrentTime(), ext));
        }
    }


}
