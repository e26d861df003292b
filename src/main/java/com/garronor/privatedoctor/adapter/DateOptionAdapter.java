/*
 * Adapts a list of DateOption values to list rows, each a text with the option's icon on its left.
 */
package com.garronor.privatedoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garronor.privatedoctor.model.DateOption;
import com.landelin.hippo.R;

import java.util.List;

/**
 * Rows of quick date choices: "2 星期后" with its icon.
 */
public class DateOptionAdapter extends BaseAdapter {

    /**
     * The caller's list itself, read on each getCount and getView call.
     */
    private final Context context;
    private final List<DateOption> options;

    public DateOptionAdapter(Context context, List<DateOption> options) {
        this.context = context;
        this.options = options;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are inflated once and reused through convertView.
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_simple_text_with_right_image, parent, false);
        }
        DateOption option = options.get(position);
        TextView text = (TextView) convertView.findViewById(R.id.text);
        // A count of 2 and the unit "星期后" give "2 星期后".
        text.setText(option.getCount() + " " + option.getUnit());
        // The icon is a drawable resource on the left; 0 for the other three sides leaves them
        // empty.
        text.setCompoundDrawablesWithIntrinsicBounds(option.getIcon(), 0, 0, 0);
        return convertView;
    }
}
