/*
 * When a DeptPatient arrives, this casts the host fragment's presenter to DeptChatPresenter and
 * asks it to reload its messages. The patient value itself is not read.
 */
package com.garronor.privatedoctor.activities.chat;

import com.garronor.doctor.provider.dal.pojo.DeptPatient;

import rx.functions.Action1;

/**
 * The session changed: the patient's messages are listed again.
 */
class DeptLoadSuccessAction implements Action1<DeptPatient> {

    private final DeptPatientChatFragment host;

    DeptLoadSuccessAction(DeptPatientChatFragment host) {
        this.host = host;
    }

    @Override
    public void call(DeptPatient patient) {
        ((DeptChatPresenter) host.getPresenter()).reloadMessages();
    }
}
