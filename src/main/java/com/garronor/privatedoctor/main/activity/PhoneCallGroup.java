package com.garronor.privatedoctor.main.activity;

import java.util.List;

/**
 * A titled group of the call desk: type 1 holds paid requests, 0 recent calls.
 */
public class PhoneCallGroup {

    final String title;
    final int type;
    final List items;

    public PhoneCallGroup(String title, int type, List items) {
        this.title = title;
        this.type = type;
        this.items = items;
    }
}
