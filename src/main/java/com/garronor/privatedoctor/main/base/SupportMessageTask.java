/*
 * A Runnable holding one SupportMessage: when run, the fragment turns it into text with
 * getMessageText, and the shared MessageCue instance shows that text in the fragment's context.
 */
package com.garronor.privatedoctor.main.base;

import com.garronor.doctor.provider.dal.pojo.SupportMessage;
import com.landelin.hippo.ui.controls.MessageCue;

/**
 * Shows a support message that came in as the message cue.
 */
class SupportMessageTask implements Runnable {

    final BackgroundFragment fragment;
    final SupportMessage message;

    SupportMessageTask(BackgroundFragment fragment, SupportMessage message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        MessageCue.getInstance().show(fragment.getContext(), fragment.getMessageText(message));
    }
}
