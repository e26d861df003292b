package com.garronor.privatedoctor.main.activity;

import rx.functions.Func1;

/**
 * The n-th tick (from 0) as the seconds left of the wait.
 */
class CountdownMapper implements Func1<Long, Long> {

    final PatientPhoneCallWaitActivity activity;

    CountdownMapper(PatientPhoneCallWaitActivity activity) {
        this.activity = activity;
    }

    @Override
    public Long call(Long tick) {
        return activity.countdown - tick - 1;
    }
}
