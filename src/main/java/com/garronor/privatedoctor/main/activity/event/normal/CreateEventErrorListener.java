/*
 * Turns any failed create request into a fixed retry-later toast on the presenter's view.
 */
package com.garronor.privatedoctor.main.activity.event.normal;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.landelin.hippo.ui.Viewer;

class CreateEventErrorListener implements Response.ErrorListener {

    /**
     * The presenter's view must also implement Viewer, or the toast cast fails.
     */
    final ScheduleEventAddPresenter presenter;

    CreateEventErrorListener(ScheduleEventAddPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ((Viewer) presenter.getView()).showToastMessage("网络异常，请稍后再试");
    }
}
