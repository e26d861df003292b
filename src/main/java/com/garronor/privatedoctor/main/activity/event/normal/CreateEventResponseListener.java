package com.garronor.privatedoctor.main.activity.event.normal;

import com.android.volley.Response;
import com.garronor.doctor.provider.model.network.http.response.common.ScheduleEventResponse;
import com.landelin.hippo.ui.Viewer;

/**
 * The saved event as the server has it is kept on the phone; then the schedule opens.
 */
class CreateEventResponseListener implements Response.Listener<ScheduleEventResponse> {

    final ScheduleEventAddPresenter presenter;

    CreateEventResponseListener(ScheduleEventAddPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(ScheduleEventResponse response) {
        if (!response.isSuccess() || response.getEvent() == null) {
            ((Viewer) presenter.getView()).showToastMessage(response.getMessage());
            return;
        }
        // A department's event reaches the phone as the department's push.
        if (!presenter.isDepartment()) {
            EventStore.save(response.getEvent());
        }
        presenter.getView().openDefaultDetail();
        presenter.getView().finishWithResult();
    }
}
