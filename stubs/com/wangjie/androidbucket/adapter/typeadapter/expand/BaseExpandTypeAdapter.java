// Stands for AndroidBucket's BaseExpandTypeAdapter (com.wangjie.androidbucket.adapter.typeadapter.expand):
// an expandable-list adapter whose rows are drawn by per-type renders; written from its callers.
package com.wangjie.androidbucket.adapter.typeadapter.expand;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

public abstract class BaseExpandTypeAdapter extends BaseExpandableListAdapter {

    protected final ExpandableListView expandableListView;

    public BaseExpandTypeAdapter(ExpandableListView expandableListView) {
        this.expandableListView = expandableListView;
    }

    public abstract ExpandChildAdapterTypeRender getChildAdapterTypeRender(int groupPosition, int childPosition);

    public abstract ExpandGroupAdapterTypeRender getGroupAdapterTypeRender(int groupPosition);

    /** A recycled row keeps its render in its tag; a row of another type gets a new render. */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ExpandChildAdapterTypeRender render = convertView == null ? null : (ExpandChildAdapterTypeRender) convertView.getTag();
        if (render == null || getChildType(groupPosition, childPosition) != render.getType()) {
            render = getChildAdapterTypeRender(groupPosition, childPosition);
            render.getConvertView().setTag(render);
        }
        render.fitDatas(groupPosition, childPosition);
        return render.getConvertView();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ExpandGroupAdapterTypeRender render = convertView == null ? null : (ExpandGroupAdapterTypeRender) convertView.getTag();
        if (render == null) {
            render = getGroupAdapterTypeRender(groupPosition);
            render.getConvertView().setTag(render);
        }
        render.fitDatas(groupPosition);
        return render.getConvertView();
    }
}
