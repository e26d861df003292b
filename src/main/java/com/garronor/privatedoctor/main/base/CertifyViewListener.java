package com.garronor.privatedoctor.main.base;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * The practice certification passed: a click opens the practice certification page to see it.
 */
class CertifyViewListener implements DialogInterface.OnClickListener {

    final BackgroundFragment fragment;

    CertifyViewListener(BackgroundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent().setClassName(fragment.getContext(),
                "com.garronor.privatedoctor.activities.cert.VerifyActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.getContext().startActivity(intent);
    }
}
