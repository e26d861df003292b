// Stand-in for AndroidBucket's PinnedBaseExpandableAdapter (outside library, no registry serves
// it): the base of adapters for a PinnedExpandableListView, keeping the context and the list.
package com.wangjie.androidbucket.customviews.pinnedexpandablelistview;

import android.content.Context;
import android.widget.BaseExpandableListAdapter;

public abstract class PinnedBaseExpandableAdapter extends BaseExpandableListAdapter {

    protected Context mContext;
    protected PinnedExpandableListView pinnedElv;

    public PinnedBaseExpandableAdapter(Context context, PinnedExpandableListView pinnedElv) {
        this.mContext = context;
        this.pinnedElv = pinnedElv;
    }
}
