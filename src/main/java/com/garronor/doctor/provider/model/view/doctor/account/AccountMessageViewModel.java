/*
 * Wraps a stored account message so that its JSON content string serves as a preview source.
 * getPathOrUrl reads the image from the MessageTextGraphic that getContentObject parses on first
 * use and then reuses.
 */
package com.garronor.doctor.provider.model.view.doctor.account;

import com.google.gson.Gson;
import com.garronor.doctor.provider.dal.pojo.AccountMessage;
import com.garronor.doctor.provider.model.interfaces.Previewable;
import com.garronor.doctor.provider.model.view.common.message.MessageTextGraphic;

public class AccountMessageViewModel extends AccountMessage implements Previewable {
    private MessageTextGraphic contentObj;

    public AccountMessageViewModel() {
        super();
    }

    public AccountMessageViewModel(AccountMessage message) {
        super(message);
    }

    public MessageTextGraphic getContentObject() {
        // The parse runs only while no object is cached. A later setContent is not reflected, and
        // a content string for which Gson yields null makes the parse run again on each call.
        if (contentObj == null) {
            Gson gson = new Gson();
            String content = getContent();
            contentObj= gson.fromJson(content, MessageTextGraphic.class);
        }
        return contentObj;
    }

    @Override
    public String getPathOrUrl() {
        return getContentObject().getImage();
    }
}
