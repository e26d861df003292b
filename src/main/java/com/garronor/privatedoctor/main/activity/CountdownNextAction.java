/*
 * Receives each seconds-left value that CountdownMapper produces and updates the wait screen from
 * it.
 */
package com.garronor.privatedoctor.main.activity;

import android.view.View;

import rx.functions.Action1;

/**
 * Shows the seconds left; at 0 the countdown stops and the retry choices show.
 */
class CountdownNextAction implements Action1<Long> {

    final PatientPhoneCallWaitActivity activity;

    CountdownNextAction(PatientPhoneCallWaitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Long remaining) {
        // Clamped so that a value below zero shows as 0. With countdown 60, tick 59 maps to 0 and
        // ends the wait.
        activity.countdownView.setText(String.valueOf(Math.max(0, remaining)));
        if (remaining <= 0) {
            // Unsubscribing stops further ticks, so the switch to the retry layout happens once.
            activity.subscription.unsubscribe();
            activity.waitingLayout.setVisibility(View.GONE);
            activity.retryLayout.setVisibility(View.VISIBLE);
        }
    }
}
