/*
 * UI-side do-not-disturb reply that copies an existing reply and shows its message text through
 * the editable-item interface.
 */
package com.garronor.doctor.provider.model.view.preference;

import com.garronor.doctor.provider.dal.pojo.DoNotDisturbReply;
import com.landelin.hippo.utils.controls.SimpleEditable;

import java.io.Serializable;

/**
 * UI端使用的DoNotDisturbReply的实体
 */
public class DoNotDisturbReplyViewModel extends DoNotDisturbReply implements SimpleEditable, Serializable {

    public DoNotDisturbReplyViewModel() {
    }

    public DoNotDisturbReplyViewModel(DoNotDisturbReply e) {
        super(e);
    }

    /**
     * The displayed text is exactly what getMsg returns.
     */
    @Override
    public String getDisplayContent() {
        return getMsg();
    }
}
