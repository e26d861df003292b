// Stand-in for the Sina Weibo share SDK (outside SDK, no registry serves it): a one-part message.
package com.sina.weibo.sdk.api;

public class WeiboMessage {
    public BaseMediaObject mediaObject;
}
