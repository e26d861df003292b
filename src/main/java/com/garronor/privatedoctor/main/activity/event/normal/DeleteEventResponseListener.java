/*
 * Handles the server's answer to deleting the event it was built with. On success the local copy
 * is removed and the view is told, then closed.
 */
package com.garronor.privatedoctor.main.activity.event.normal;

import com.android.volley.Response;
import com.garronor.doctor.provider.dal.pojo.ScheduleEvent;
import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;
import com.landelin.hippo.ui.Viewer;

/**
 * The deleted event leaves the phone too; then the schedule opens.
 */
class DeleteEventResponseListener implements Response.Listener<HttpAccessResponse> {

    final ScheduleEventAddPresenter presenter;
    /**
     * This is the event as the screen held it; the response carries no event, so this object is
     * what leaves the store.
     */
    final ScheduleEvent event;

    DeleteEventResponseListener(ScheduleEventAddPresenter presenter, ScheduleEvent event) {
        this.presenter = presenter;
        this.event = event;
    }

    @Override
    public void onResponse(HttpAccessResponse response) {
        // On refusal the server's message shows, and the screen stays open with the event still
        // stored.
        if (!response.isSuccess()) {
            ((Viewer) presenter.getView()).showToastMessage(response.getMessage());
            return;
        }
        // A department's event reaches the phone as the department's push.
        if (!presenter.isDepartment()) {
            // Only a personal event is deleted here; a department event skips the local delete.
            EventStore.delete(event);
        }
        // The delete is reported before finishing, so the view can act while it is still open.
        presenter.getView().onDeleteRequested();
        presenter.getView().finishWithResult();
    }
}
