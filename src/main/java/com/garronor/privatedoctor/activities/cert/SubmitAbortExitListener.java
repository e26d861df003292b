/*
 * Dialog click handler that finishes the authorize activity, closing the screen whichever button
 * was pressed. No state is cleared or reloaded first.
 */
package com.garronor.privatedoctor.activities.cert;

import android.content.DialogInterface;

/**
 * The refused submission's dialog, Exit: the screen closes.
 */
class SubmitAbortExitListener implements DialogInterface.OnClickListener {

    private final AuthorizeActivity activity;

    SubmitAbortExitListener(AuthorizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
