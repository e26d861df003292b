// Stands for AndroidBucket's SheetComplexDialog (com.wangjie.androidbucket.customviews.verticalmenu),
// the bottom sheet of items with a title and a cancel button; written from its callers.
package com.wangjie.androidbucket.customviews.verticalmenu;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class SheetComplexDialog extends Dialog {

    /**
     * The gravity argument is ignored in this stub, so the items show in a default centred dialog;
     * AndroidBucket's dialog places its window by that gravity.
     */
    public SheetComplexDialog(Context context, int gravity, String title, String cancel, List<String> items,
                              final DialogInterface.OnClickListener listener) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        layout.addView(titleView);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            Button item = new Button(context);
            item.setText(items.get(i));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    listener.onClick(SheetComplexDialog.this, position);
                }
            });
            layout.addView(item);
        }
        Button cancelButton = new Button(context);
        cancelButton.setText(cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout.addView(cancelButton);
        setContentView(layout);
    }
}
