// Stand-in for AndroidBucket's SheetDialog (outside library, no registry serves it): a menu of
// items with a title and a cancel button.
package com.wangjie.androidbucket.customviews.verticalmenu;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

public class SheetDialog {

    private SheetDialog() {
    }

    /** The listener gets the index of the item chosen; gravity -1 or 0 keeps the default place. */
    public static Dialog createVerticalMenu(Context context, int gravity, String title, String cancel,
                                            String[] items, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setItems(items, listener)
                .setNegativeButton(cancel, null);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        AlertDialog dialog = builder.create();
        if (gravity > 0) {
            dialog.getWindow().setGravity(gravity);
        }
        return dialog;
    }
}
