package com.garronor.privatedoctor.activities.chat;

import com.landelin.hippo.ui.Presenter;

/**
 * The bulk message screen's own presenter; the sending is the chat fragment's.
 */
public class MultiPatientChatActivityPresenter extends Presenter<MultiPatientChatView> {

    public MultiPatientChatActivityPresenter(MultiPatientChatView view) {
        super(view);
    }
}
