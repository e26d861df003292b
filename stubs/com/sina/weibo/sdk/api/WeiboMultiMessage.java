// Stand-in for the Sina Weibo share SDK (outside SDK, no registry serves it): a message of text, image and media parts.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public BaseMediaObject mediaObject;
}
