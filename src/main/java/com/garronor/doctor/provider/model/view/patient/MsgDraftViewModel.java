/*
 * Draft-box entry copied from a MsgDraft that always reports the largest long as its draft time,
 * so ordering by that time puts drafts first.
 */
package com.garronor.doctor.provider.model.view.patient;

import com.garronor.doctor.provider.dal.pojo.MsgDraft;

/**
 * @ClassName: MsgDraftViewModel.java
 * @Description: 草稿箱VM
 */
public class MsgDraftViewModel extends MsgDraft {

    public MsgDraftViewModel(){

    }

    public MsgDraftViewModel(MsgDraft msgDraft){
        super(msgDraft);
    }

    @Override
    public long getTmDraft() {
        // 草稿箱置顶
        return Long.MAX_VALUE;
    }
}
