/*
 * The contract shared by the choose screens. Subclasses name their child and search screens and
 * load missing options. The constants give the intent keys, the search request code and a counter
 * for child request codes.
 */
package com.landelin.hippo.ui.controls.select;

import android.app.Activity;

import java.util.concurrent.atomic.AtomicInteger;

public interface ChooseViewer {

    public static final String PARAM = "com.landelin.hippo.ui.controls.select.SingleChooseActivity.parameter";
    public static final int SEARCH_REQUEST_CODE = 256;
    public static final String SELECTED = "selected";
    public static final AtomicInteger seqGenerator = new AtomicInteger(256);

    public abstract Class<? extends Activity> getChildActivity();

    public abstract Class<? extends Activity> getSearchActivity();

    public abstract void retrieveOptions();
}
