// Stands for AndroidBucket's ExpandGroupAdapterTypeRender: draws a group row.
package com.wangjie.androidbucket.adapter.typeadapter.expand;

import android.view.View;

public interface ExpandGroupAdapterTypeRender {

    View getConvertView();

    void fitDatas(int groupPosition);
}
