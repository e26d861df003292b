/*
 * Runs the query on subscribe, emits one list and completes, so each subscription gets a single
 * onNext. The query runs on whichever scheduler the subscription uses.
 */
package com.garronor.privatedoctor.main.activity.event.normal;

import com.garronor.doctor.provider.bll.event.ScheduleEventManager;
import com.garronor.doctor.provider.dal.pojo.ScheduleEvent;
import com.landelin.hippo.utils.ValueUtil;
import com.landelin.hippo.utils.string.TimeUtils;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * The stored events (normal and overbooking) of the day the instant falls on, earliest first.
 */
class LoadDayEventsOnSubscribe implements Observable.OnSubscribe<List<ScheduleEvent>> {

    final ScheduleEventAddPresenter presenter;
    final long timeMillis;

    LoadDayEventsOnSubscribe(ScheduleEventAddPresenter presenter, long timeMillis) {
        this.presenter = presenter;
        this.timeMillis = timeMillis;
    }

    @Override
    public void call(Subscriber<? super List<ScheduleEvent>> subscriber) {
        // Moves the instant back to the start of its day.
        long start = ValueUtil.dayTimeMillis(timeMillis);
        // The end is inclusive at the day's start plus one day minus 1 ms, so an event at the next
        // midnight is left out.
        subscriber.onNext(new ScheduleEventManager().findScheduleEventsInScopeWithPatient(start,
                start + TimeUtils.getOneDay() - 1, true, 0, 1));
        subscriber.onCompleted();
    }
}
