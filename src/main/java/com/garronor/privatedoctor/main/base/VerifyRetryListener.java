package com.garronor.privatedoctor.main.base;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * The authority certification was refused: a click on retry opens the authority certification page.
 */
class VerifyRetryListener implements DialogInterface.OnClickListener {

    final BackgroundFragment fragment;

    VerifyRetryListener(BackgroundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent().setClassName(fragment.getContext(),
                "com.garronor.privatedoctor.activities.cert.AuthorizeActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.getContext().startActivity(intent);
    }
}
