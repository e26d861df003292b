// Stand-in for the Sina Weibo share SDK (outside SDK, no registry serves it): a request to the Weibo client.
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {
    public String transaction;

    /** True when the request carries something to post. */
    abstract boolean hasContent();
}
