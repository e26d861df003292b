/*
 * Handles an error in the wait countdown by logging it under the activity's tag; nothing else
 * changes, so the screen keeps its last shown state.
 */
package com.garronor.privatedoctor.main.activity;

import com.landelin.hippo.utils.log.Logger;

import rx.functions.Action1;

class CountdownErrorAction implements Action1<Throwable> {

    final PatientPhoneCallWaitActivity activity;

    CountdownErrorAction(PatientPhoneCallWaitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable throwable) {
        Logger.e(PatientPhoneCallWaitActivity.TAG, throwable);
    }
}
