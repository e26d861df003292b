package com.garronor.privatedoctor.main;

import android.text.Html;

import rx.Subscriber;

/**
 * Shows the seconds left before a new code may be asked for; at the end the resend text is
 * tappable again.
 */
class CountdownSubscriber extends Subscriber<Long> {

    final ForgetPswActivity activity;

    CountdownSubscriber(ForgetPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Long seconds) {
        activity.countdownView.setText(Html.fromHtml("<font color = '#F36909'>" + seconds + "s" + "</font>" + "后重新发送"));
    }

    @Override
    public void onCompleted() {
        activity.countdownView.setText("重新发送");
        activity.countdownView.setEnabled(true);
    }

    @Override
    public void onError(Throwable e) {
        onCompleted();
    }
}
