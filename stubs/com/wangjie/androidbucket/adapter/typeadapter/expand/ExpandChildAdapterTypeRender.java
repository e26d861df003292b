// Stands for AndroidBucket's ExpandChildAdapterTypeRender: draws one type of child row.
package com.wangjie.androidbucket.adapter.typeadapter.expand;

import android.view.View;

public interface ExpandChildAdapterTypeRender {

    View getConvertView();

    /** The child type this render draws. */
    int getType();

    void fitDatas(int groupPosition, int childPosition);
}
