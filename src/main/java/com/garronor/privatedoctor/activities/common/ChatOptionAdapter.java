/*
 * Supplies one TextView row per ChatOption, showing the option's name with its icon at the start,
 * for a list or popup built on BaseAdapter.
 */
package com.garronor.privatedoctor.activities.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The rows of a popup menu of ChatOptions: icon and label.
 */
public class ChatOptionAdapter extends BaseAdapter {

    private final Context context;
    private final List<ChatOption> options;

    public ChatOptionAdapter(Context context, List<ChatOption> options) {
        this.context = context;
        this.options = options;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public ChatOption getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is and must be a TextView, like the rows this adapter
        // creates.
        TextView view = convertView == null ? new TextView(context) : (TextView) convertView;
        // Padding is given in raw pixels, so it does not scale with screen density.
        view.setPadding(30, 24, 30, 24);
        view.setText(options.get(position).getName());
        // Icon on the left at the drawable's own size; 0 leaves the other sides empty.
        view.setCompoundDrawablesWithIntrinsicBounds(options.get(position).getIconRes(), 0, 0, 0);
        return view;
    }
}
