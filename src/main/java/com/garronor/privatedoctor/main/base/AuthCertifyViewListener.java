/*
 * Starts the certification activity by its class name string, so this package holds no
 * compile-time reference to it. FLAG_ACTIVITY_NEW_TASK lets the start succeed from whatever kind
 * of context the fragment returns.
 */
package com.garronor.privatedoctor.main.base;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * The authority certification passed: a click opens the authority certification page to see it.
 */
class AuthCertifyViewListener implements DialogInterface.OnClickListener {

    final BackgroundFragment fragment;

    AuthCertifyViewListener(BackgroundFragment fragment) {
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
