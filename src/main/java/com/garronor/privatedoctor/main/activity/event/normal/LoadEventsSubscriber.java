/*
 * Passes each emitted list straight to the view's showEvents; a failure is only logged.
 */
package com.garronor.privatedoctor.main.activity.event.normal;

import com.garronor.doctor.provider.dal.pojo.ScheduleEvent;
import com.landelin.hippo.utils.log.Logger;

import java.util.List;

import rx.Subscriber;

class LoadEventsSubscriber extends Subscriber<List<ScheduleEvent>> {

    final ScheduleEventAddPresenter presenter;

    LoadEventsSubscriber(ScheduleEventAddPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(List<ScheduleEvent> events) {
        // A view that does not override showEvents ignores the list, because the interface default
        // is empty.
        presenter.getView().showEvents(events);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // On error the view gets nothing, so whatever list it showed before stays.
        Logger.e("ScheduleEventAddPresenter", e);
    }
}
