package com.garronor.privatedoctor.activities.chat;

import rx.Observable;
import rx.Subscriber;

/**
 * Emits true once the chat's views exist (waits for onViewCreated).
 */
class ViewCreatedOnSubscribe implements Observable.OnSubscribe<Boolean> {

    private final BaseChatFragment host;

    ViewCreatedOnSubscribe(BaseChatFragment host) {
        this.host = host;
    }

    @Override
    public void call(Subscriber<? super Boolean> subscriber) {
        try {
            host.viewCreatedLatch.await();
            subscriber.onNext(true);
            subscriber.onCompleted();
        } catch (InterruptedException e) {
            subscriber.onError(e);
        }
    }
}
