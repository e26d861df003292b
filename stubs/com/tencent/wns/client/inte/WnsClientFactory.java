// Plain stand-in for Tencent WNS's client factory (a socket service SDK, not rebuilt): a local
// service that records its state; it has no WNS link, so it offers no socket factory.
package com.tencent.wns.client.inte;

import org.apache.http.conn.scheme.SocketFactory;

public class WnsClientFactory {
    private static WnsService service;

    public static synchronized WnsService getThirdPartyWnsService() {
        if (service == null) {
            service = new LocalWnsService();
        }
        return service;
    }

    static class LocalWnsService implements WnsService {
        boolean started;
        boolean background;

        @Override
        public void initWnsWithAppInfo(int appId, String appVersion, String channel, boolean isQuickVerification, int flags) {
        }

        @Override
        public void startWnsService() {
            started = true;
        }

        @Override
        public void setBackgroundMode(boolean background) {
            this.background = background;
        }

        @Override
        public SocketFactory getWnsSocketFactory() {
            return null;
        }
    }
}
