// Plain stand-in for Tencent WNS's service interface (a socket service SDK, not rebuilt): the
// members BaseApplication calls.
package com.tencent.wns.client.inte;

import org.apache.http.conn.scheme.SocketFactory;

public interface WnsService {

    void initWnsWithAppInfo(int appId, String appVersion, String channel, boolean isQuickVerification, int flags);

    void startWnsService();

    void setBackgroundMode(boolean background);

    SocketFactory getWnsSocketFactory();

    interface GlobalListener {
        void onPrintLog(int logLevel, String tag, String msg, Throwable e);

        void showDialog(String title, String msg);
    }
}
