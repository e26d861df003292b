// Stand-in for the Sina Weibo share SDK (outside SDK, no registry serves it): a multi-part post.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest extends BaseRequest {
    public WeiboMultiMessage multiMessage;

    @Override
    boolean hasContent() {
        return multiMessage != null && (multiMessage.imageObject != null || multiMessage.mediaObject != null
                || (multiMessage.textObject != null && multiMessage.textObject.text != null));
    }
}
