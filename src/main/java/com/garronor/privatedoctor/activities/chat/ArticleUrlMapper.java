/*
 * Rx mapping step that parses a message's JSON content into a MessageArticle with the shared Gson
 * instance and returns its url. Content Gson cannot parse throws, and Rx passes that on as an
 * error.
 */
package com.garronor.privatedoctor.activities.chat;

import com.garronor.doctor.provider.model.view.common.message.MessageArticle;
import com.landelin.hippo.utils.io.json.GsonHelper;

import rx.functions.Func1;

/**
 * An article message's JSON content to the article's link.
 */
class ArticleUrlMapper implements Func1<String, String> {

    private final BaseChatFragment host;

    ArticleUrlMapper(BaseChatFragment host) {
        this.host = host;
    }

    @Override
    public String call(String content) {
        return GsonHelper.getGsonInstance().fromJson(content, MessageArticle.class).getUrl();
    }
}
