package com.garronor.privatedoctor.activities.chat;

import java.util.List;

import rx.functions.Action1;

/**
 * Once the views exist: the message goes to these patients.
 */
class MultiPatientLoadSuccessAction implements Action1<Boolean> {

    private final MultiPatientChatFragment host;
    private final long departId;
    private final List<Long> patientIds;

    MultiPatientLoadSuccessAction(MultiPatientChatFragment host, long departId, List<Long> patientIds) {
        this.host = host;
        this.departId = departId;
        this.patientIds = patientIds;
    }

    @Override
    public void call(Boolean ready) {
        ((MultiPatientChatPresenter) host.getPresenter()).setPatients(departId, patientIds);
    }
}
