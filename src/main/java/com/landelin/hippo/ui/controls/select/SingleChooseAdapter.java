/*
 * ArrayAdapter for ChooseOption items that sets each row's text to the option's name. With
 * resource 0, the row layout is picked by item type (0 or 1); otherwise the given layout is used
 * for every row. The text view is either the whole row, when the field id is 0, or a child found
 * by that id. getItemViewType and getViewTypeCount make recycled rows come back with a matching
 * layout.
 */
package com.landelin.hippo.ui.controls.select;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.landelin.hippo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SingleChooseAdapter<T extends ChooseOption> extends ArrayAdapter<T> {
    // A layout Inflater to inflate each item
    private LayoutInflater mInflater;

    private int mFieldId;

    // 0 means the item layout is chosen by the item type
    public int mResource = 0;

    public SingleChooseAdapter(Context context, int textViewResourceId) {
        this(context, 0, textViewResourceId, new ArrayList());
    }

    public SingleChooseAdapter(Context context, int resource,
                               int textViewResourceId) {
        this(context, resource, textViewResourceId, new ArrayList());
    }

    public SingleChooseAdapter(Context context, int resId, int textViewResId,
                               List<T> objects) {
        super(context, resId, textViewResId, objects);
        init(context, resId, textViewResId);
    }

    public SingleChooseAdapter(Context context, int textViewResId, List<T> objects) {
        this(context, 0, textViewResId, objects);
    }

    /**
     * The field id is 0 here, so each inflated row must itself be a TextView. Arrays.asList gives
     * a fixed-size list, so adding or removing items through this adapter throws
     * UnsupportedOperationException.
     */
    public SingleChooseAdapter(Context context, int resId, T[] objects) {
        this(context, resId, 0, Arrays.asList(objects));
    }

    private View createViewFromResource(int position, View convertView, ViewGroup parent,
                                        int resource) {

        ChooseOption item = getItem(position);
        // A row is inflated only when nothing is recycled. Recycling is keyed by item type, so
        // with mResource 0 a reused view already has that type's layout.
        if (convertView == null) {
            convertView = getViewByType(parent, resource, null, (T)item);
        }

        TextView textView;

        try {
            // This mirrors ArrayAdapter's own lookup. A ClassCastException is rethrown as
            // IllegalStateException with a clearer message.
            if (mFieldId == 0) {
                // If no custom field is assigned, assume the whole resource is a TextView
                textView = (TextView) convertView;
            } else {
                // Otherwise, find the TextView field within the layout
                textView = (TextView) convertView.findViewById(mFieldId);
            }
        } catch (ClassCastException e) {
            Log.e("ArrayAdapter", "You must supply a resource ID for a TextView");
            throw new IllegalStateException(
                    "ArrayAdapter requires the resource ID to be a TextView", e);
        }

         assert textView != null;

        textView.setText(item.getName());


        return convertView;
    }

    private View getViewByType(ViewGroup parent,int resource,View convertView, T item) {
        // With resource 0, the parent and child layouts are inflated without a parent. Otherwise
        // the given layout is inflated against parent without being attached, so it gets the
        // parent's layout params.
        if (resource == 0) {
            int type = item.getItemType();
            switch (type) {
                case 0:
                    convertView = mInflater.inflate(R.layout.form_single_choose_parent_item, null);
                    break;
                case 1:
                    convertView = mInflater.inflate(R.layout.form_single_choose_child_item, null);
                    break;
            }
        } else {
            convertView = mInflater.inflate(resource, parent, false);
        }
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createViewFromResource(position, convertView, parent,mResource);
    }

    private void init(Context context, int resource, int textViewResourceId){
        mResource = resource;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mFieldId = textViewResourceId;
    }

    @Override
    public int getItemViewType(int position) {
        ChooseOption option = getItem(position);
        // Must be 0 or 1 to fit the two view types reported by getViewTypeCount.
        int type = option.getItemType();
        return type;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
}
