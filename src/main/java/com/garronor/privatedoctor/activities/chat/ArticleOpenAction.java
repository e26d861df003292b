/*
 * Rx action that takes an article link and opens it in the common web activity. The hosting chat
 * fragment's context builds the intent, and the fragment starts it.
 */
package com.garronor.privatedoctor.activities.chat;

import com.garronor.privatedoctor.main.activity.webcommon.WebCommonActivity;

import rx.functions.Action1;

/**
 * Opens an article message's link.
 */
class ArticleOpenAction implements Action1<String> {

    private final BaseChatFragment host;

    ArticleOpenAction(BaseChatFragment host) {
        this.host = host;
    }

    @Override
    public void call(String url) {
        host.startActivity(WebCommonActivity.createIntent(host.getContext(), url));
    }
}
