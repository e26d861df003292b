/*
 * Builds a dialog anchored to the bottom of the screen entirely in code: a centered title, a
 * ListView and a cancel button in one vertical LinearLayout. Which factory made it decides the
 * mode. With a DateDialogCallback, the callback supplies the adapter, handles row taps and the
 * cancel button, and fills the header, and the sheet never dismisses itself. With
 * ActionSheetItems, each row shows its item's title and icon, and a tap on a row or on cancel
 * dismisses the sheet before the listener hears the chosen item. createWithItems calls setup
 * itself, while a sheet from create gets its views only when setup is called.
 */
package com.garronor.privatedoctor.customview.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garronor.privatedoctor.customview.datedialog.callback.DateDialogCallback;

import java.util.List;

/**
 * A sheet at the bottom of the screen: a title, a list of rows and a cancel button. Its rows come
 * either from a DateDialogCallback or from ActionSheetItems.
 */
public class ActionSheet extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {

    public interface OnItemSelectedListener {
        void onItemSelected(ActionSheetItem item, int position);
    }

    private final String title;
    private final String cancelText;
    /**
     * Set only by create; when it is non-null it takes over row, cancel and header handling, and
     * items and listener stay null.
     */
    private DateDialogCallback callback;
    private List<ActionSheetItem> items;
    private OnItemSelectedListener listener;
    private ListView listView;

    private ActionSheet(Context context, String title, String cancelText) {
        super(context);
        this.title = title;
        this.cancelText = cancelText;
    }

    /** The style argument is kept for the callers; -1 means the default. */
    public static ActionSheet create(Context context, int style, String title, String cancelText,
                                     DateDialogCallback callback) {
        ActionSheet sheet = new ActionSheet(context, title, cancelText);
        sheet.callback = callback;
        return sheet;
    }

    public static ActionSheet createWithItems(Context context, int style, String title, String cancelText,
                                              List<ActionSheetItem> items, OnItemSelectedListener listener) {
        ActionSheet sheet = new ActionSheet(context, title, cancelText);
        sheet.items = items;
        sheet.listener = listener;
        sheet.setup();
        return sheet;
    }

    /** Builds the views; must run before addHeader. */
    public void setup() {
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);
        listView = new ListView(context);
        // The callback's adapter is used when there is one; otherwise the items are wrapped by
        // itemAdapter, which needs items to be non-null.
        listView.setAdapter(callback != null ? callback.createAdapter() : itemAdapter(context));
        listView.setOnItemClickListener(this);
        root.addView(listView);
        Button cancel = new Button(context);
        cancel.setText(cancelText);
        cancel.setOnClickListener(this);
        root.addView(cancel);
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Anchors the dialog's window to the bottom edge of the screen instead of the default
        // center.
        getWindow().setGravity(Gravity.BOTTOM);
    }

    private BaseAdapter itemAdapter(Context context) {
        return new ArrayAdapter<ActionSheetItem>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The root of simple_list_item_1 is a TextView, which is why the result of
                // super.getView can be cast; its text is then replaced by the item's title instead
                // of the item's toString.
                TextView view = (TextView) super.getView(position, convertView, parent);
                ActionSheetItem item = getItem(position);
                view.setText(item.getTitle());
                // The icon goes to the left of the title; an item whose icon was never set keeps
                // iconRes 0 and shows no icon.
                view.setCompoundDrawablesWithIntrinsicBounds(item.getIconRes(), 0, 0, 0);
                return view;
            }
        };
    }

    /** Puts the view above the rows and lets the callback fill it with the last-used date. */
    public void addHeader(View header) {
        // A header added here takes row position 0, so every position that onItemClick receives
        // counts it.
        listView.addHeaderView(header);
        if (callback != null) {
            // The callback is told only after the header is attached, so the header view is in the
            // list when the callback fills it.
            callback.showLastUsedDate();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (callback != null) {
            callback.onItemClick(parent, view, position, id);
        } else {
            // The sheet closes first, and then the listener gets the item at the tapped position
            // along with that same position.
            dismiss();
            if (listener != null) {
                listener.onItemSelected(items.get(position), position);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            // In callback mode the cancel button does nothing by itself; closing the sheet is left
            // to the callback.
            callback.onCancelClick(v);
        } else {
            dismiss();
        }
    }
}
