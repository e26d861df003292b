// Stand-in for the Sina Weibo share SDK (outside SDK, no registry serves it): a one-part post.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMessage;

public class SendMessageToWeiboRequest extends BaseRequest {
    public WeiboMessage message;

    @Override
    boolean hasContent() {
        return message != null && message.mediaObject != null;
    }
}
