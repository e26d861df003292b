package com.garronor.privatedoctor.activities.chat;

import com.garronor.privatedoctor.R;
import com.landelin.hippo.utils.log.Logger;

import rx.functions.Action1;

/**
 * A message action that failed: logged, and told to the user.
 */
class DraftLoadErrorAction implements Action1<Throwable> {

    private final BaseChatFragment host;

    DraftLoadErrorAction(BaseChatFragment host) {
        this.host = host;
    }

    @Override
    public void call(Throwable throwable) {
        Logger.e("Chat", throwable);
        host.showToastMessage(R.string.chat_action_failed);
    }
}
