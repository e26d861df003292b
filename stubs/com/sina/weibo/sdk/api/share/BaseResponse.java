// Stand-in for the Sina Weibo share SDK (outside SDK, no registry serves it): the client's answer: errCode 0 sent, 1 cancelled, 2 failed.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
    public String transaction;

    @Override
    public String toString() {
        return "BaseResponse{errCode=" + errCode + ", transaction=" + transaction + "}";
    }
}
