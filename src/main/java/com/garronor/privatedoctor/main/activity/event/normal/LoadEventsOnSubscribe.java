/*
 * Computes a month's millisecond range on subscribe, queries it, emits the list once and
 * completes.
 */
package com.garronor.privatedoctor.main.activity.event.normal;

import com.garronor.doctor.provider.bll.event.ScheduleEventManager;
import com.garronor.doctor.provider.dal.pojo.ScheduleEvent;

import java.util.Calendar;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * The stored events of a month of this year (Calendar's 0-based month), with their patients.
 */
class LoadEventsOnSubscribe implements Observable.OnSubscribe<List<ScheduleEvent>> {

    final ScheduleEventAddPresenter presenter;
    final int month;

    LoadEventsOnSubscribe(ScheduleEventAddPresenter presenter, int month) {
        this.presenter = presenter;
        this.month = month;
    }

    @Override
    public void call(Subscriber<? super List<ScheduleEvent>> subscriber) {
        Calendar calendar = Calendar.getInstance();
        // The year is always the current one; the day of month is set to 1 and the time to
        // midnight.
        calendar.set(calendar.get(Calendar.YEAR), month, 1, 0, 0, 0);
        // set() leaves the milliseconds as they were, so they are cleared here to start exactly on
        // the second.
        calendar.set(Calendar.MILLISECOND, 0);
        long start = calendar.getTimeInMillis();
        // Adding a month rolls into the next year when needed: month 11 ends at the next January 1
        // minus 1 ms, which is December 31 23:59:59.999.
        calendar.add(Calendar.MONTH, 1);
        subscriber.onNext(new ScheduleEventManager().findScheduleEventsInScopeWithPatient(start, calendar.getTimeInMillis() - 1,
                true, 0, 1));
        subscriber.onCompleted();
    }
}
