// Stand-in for the Sina Weibo share SDK (outside SDK, no registry serves it): a web page part.
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {
    public String defaultText;
}
