// Stand-in for the Sina Weibo share SDK (outside SDK, no registry serves it): the receiver of the client's answer.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
    interface Response {
        void onResponse(BaseResponse response);
    }
}
