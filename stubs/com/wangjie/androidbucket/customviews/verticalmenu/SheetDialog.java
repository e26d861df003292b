// Stands for AndroidBucket's SheetDialog (com.wangjie.androidbucket.customviews.verticalmenu), a
// menu of items with a title and a cancel button (outside library, no registry serves it);
// written from its callers. The listener gets the index of the item chosen.
package com.wangjie.androidbucket.customviews.verticalmenu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class SheetDialog extends AlertDialog {

    private ListView listView;

    SheetDialog(Context context) {
        super(context);
    }

    @Override
    public ListView getListView() {
        return listView;
    }

    /** Gravity -1 or 0 keeps the default place. */
    public static SheetDialog createVerticalMenu(Context context, int gravity, String title, String cancel,
                                                 String[] items, final DialogInterface.OnClickListener listener) {
        final SheetDialog dialog = new SheetDialog(context);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        dialog.listView = new ListView(context);
        dialog.listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        dialog.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                listener.onClick(dialog, position);
            }
        });
        dialog.setView(dialog.listView);
        dialog.setButton(BUTTON_NEGATIVE, cancel, (DialogInterface.OnClickListener) null);
        if (gravity > 0) {
            dialog.getWindow().setGravity(gravity);
        }
        return dialog;
    }
}
