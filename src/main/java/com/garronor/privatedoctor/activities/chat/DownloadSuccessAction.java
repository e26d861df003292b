package com.garronor.privatedoctor.activities.chat;

import com.garronor.privatedoctor.main.activity.webcommon.WebCommonActivity;

import rx.functions.Action1;

/**
 * Opens an article message's link.
 */
class DownloadSuccessAction implements Action1<String> {

    private final BaseChatFragment host;

    DownloadSuccessAction(BaseChatFragment host) {
        this.host = host;
    }

    @Override
    public void call(String url) {
        host.startActivity(WebCommonActivity.createIntent(host.getContext(), url));
    }
}
