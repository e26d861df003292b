package com.garronor.privatedoctor.main.base;

/**
 * 收到推送事件后的回调
 */
class PushAckCallback implements  rx.functions.Action1<Object>{

    final BaseActivity activity;

    PushAckCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object anObject) {
        // The one emitted event calls ackPush, which posts only when a push ID is present.
        activity.ackPush();
    }
}
