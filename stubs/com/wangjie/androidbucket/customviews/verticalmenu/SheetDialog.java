// Stands for AndroidBucket's SheetDialog (com.wangjie.androidbucket.customviews.verticalmenu), a
// bottom sheet with a title, a list of items and a cancel button; written from its callers.
package com.wangjie.androidbucket.customviews.verticalmenu;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SheetDialog extends Dialog {

    SheetDialog(Context context) {
        super(context);
    }

    /**
     * The gravity argument is ignored here, so the menu shows in a default centred dialog, unlike
     * AndroidBucket, which positions the sheet by that gravity.
     */
    public static SheetDialog createVerticalMenu(Context context, int gravity, String title, String cancel,
                                                 String[] items, final DialogInterface.OnClickListener listener) {
        final SheetDialog dialog = new SheetDialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        if (title != null && !title.isEmpty()) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            layout.addView(titleView);
        }
        for (int i = 0; i < items.length; i++) {
            final int position = i;
            Button item = new Button(context);
            item.setText(items[i]);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    listener.onClick(dialog, position);
                }
            });
            layout.addView(item);
        }
        Button cancelButton = new Button(context);
        cancelButton.setText(cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        layout.addView(cancelButton);
        dialog.setContentView(layout);
        return dialog;
    }
}
