/*
 * Builds one button per entry in a vertical layout: the plain strings first, in dark grey, then
 * the given action items in their own colours. Each button reports its index in that combined
 * order, together with its Item.
 */
package com.garronor.privatedoctor.customview;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu of plain entries followed by coloured action entries; a tap gives the entry's position
 * (plain entries first) to the listener.
 */
public class ActionMenuDialog extends Dialog {

    public interface OnItemClickListener {
        void onItemClick(int position, Item item);
    }

    public static class Item {
        final int color;
        final String text;
        final boolean bold;

        public Item(int color, String text, boolean bold) {
            this.color = color;
            this.text = text;
            this.bold = bold;
        }
    }

    private final List<Item> items = new ArrayList<>();
    private OnItemClickListener listener;

    public ActionMenuDialog(Activity activity, List<String> entries, Item[] actions) {
        super(activity);
        for (String entry : entries) {
            // Plain entries become Items in dark grey, not bold.
            items.add(new Item(0xFF333333, entry, false));
        }
        for (Item action : actions) {
            items.add(action);
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < items.size(); i++) {
            // A final copy of the index for the click handler; with two plain entries and one
            // action, the action is position 2.
            final int position = i;
            Button button = new Button(activity);
            button.setText(items.get(i).text);
            button.setTextColor(items.get(i).color);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it may be set after construction;
                    // with none set, taps do nothing.
                    if (listener != null) {
                        listener.onItemClick(position, items.get(position));
                    }
                }
            });
            layout.addView(button);
        }
        setContentView(layout);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Plain entries plus actions, which is 3 in the example above.
     */
    public int getCount() {
        return items.size();
    }
}
