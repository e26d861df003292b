/*
 * Backs a list or grid with the given names. The count and the items are read straight from the
 * list on each call, the id is the position, and each cell is a reused or newly inflated view
 * whose text is set to its name.
 */
package com.garronor.privatedoctor.activities.common.share;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landelin.hippo.R;

import java.util.List;

/** The share dialog's grid: one named cell per item. */
public class ShareMenuAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<String> names;

    public ShareMenuAdapter(Activity activity, List<String> names) {
        this.activity = activity;
        this.names = names;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public String getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused and only its text is reset. A new one is inflated with the
        // parent for its layout params but is not attached, as an adapter requires.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.share_menu_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.share_menu_item_name)).setText(getItem(position));
        return convertView;
    }
}
