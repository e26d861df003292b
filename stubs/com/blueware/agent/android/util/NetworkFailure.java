// Stand-in for the BlueWare agent's network-failure kinds.
package com.blueware.agent.android.util;

import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

public enum NetworkFailure {
    Unknown(-1), BadURL(-1000), TimedOut(-1001), CannotConnectToHost(-1004), DNSLookupFailed(-1006),
    SecureConnectionFailed(-1200);

    private final int errorCode;

    NetworkFailure(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public static NetworkFailure exceptionToNetworkFailure(Exception e) {
        if (e instanceof UnknownHostException) return DNSLookupFailed;
        if (e instanceof SocketTimeoutException) return TimedOut;
        if (e instanceof ConnectException) return CannotConnectToHost;
        if (e instanceof MalformedURLException) return BadURL;
        if (e instanceof SSLException) return SecureConnectionFailed;
        return Unknown;
    }
}
