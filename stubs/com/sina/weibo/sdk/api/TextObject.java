// Stand-in for the Sina Weibo share SDK (outside SDK, no registry serves it): a text part.
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {
    public String text;
}
