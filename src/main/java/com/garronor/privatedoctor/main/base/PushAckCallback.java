package com.garronor.privatedoctor.main.base;

/**
 * 收到推送事件后的回调
 */
class PushAckCallback implements  rx.c.b_2<Object>{

    final BaseActivity activity;

    PushAckCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object anObject) {
        // Each emitted event calls ackPush, which posts only when a push ID is present.
        activity.ackPush();
    }
}
