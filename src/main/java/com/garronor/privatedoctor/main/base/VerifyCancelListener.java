/*
 * A dialog button listener whose only effect is a long toast with the certify_retry_later_tip
 * string; the dialog and the button index are ignored.
 */
package com.garronor.privatedoctor.main.base;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.widget.Toast;

import com.garronor.privatedoctor.R;

/**
 * The refused certification is put off: a toast says where to submit it again.
 */
class VerifyCancelListener implements DialogInterface.OnClickListener {

    final BackgroundFragment fragment;
    /**
     * The caller supplies the Resources; only the tip string is read from them, and only at click
     * time.
     */
    final Resources resources;

    VerifyCancelListener(BackgroundFragment fragment, Resources resources) {
        this.fragment = fragment;
        this.resources = resources;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(fragment.getContext(), resources.getString(R.string.certify_retry_later_tip), Toast.LENGTH_LONG).show();
    }
}
