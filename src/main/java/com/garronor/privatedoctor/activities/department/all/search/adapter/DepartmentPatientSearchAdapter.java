/*
 * Shows search results in an expandable list. Each collection becomes a group, drawn as a grey
 * section header, and each of its results becomes a child row, drawn by a render object chosen by
 * the collection's type. Counts, types and items are all read by index from the one
 * resultCollections list, so they stay consistent with each other. The renders are given the
 * adapter itself, so they can use getListener to reach the click handler and the keyword.
 */
package com.garronor.privatedoctor.activities.department.all.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.garronor.doctor.provider.model.view.department.search.DepartmentPatientSearchCollection;
import com.garronor.doctor.provider.model.view.department.search.DepartmentPatientSearchResult;
import com.wangjie.androidbucket.adapter.typeadapter.expand.BaseExpandTypeAdapter;
import com.wangjie.androidbucket.adapter.typeadapter.expand.ExpandChildAdapterTypeRender;
import com.wangjie.androidbucket.adapter.typeadapter.expand.ExpandGroupAdapterTypeRender;
import com.wangjie.androidbucket.utils.ABTextUtil;

import java.util.List;

/**
 * Description : 搜索结果的adapter
 *
 */
public class DepartmentPatientSearchAdapter extends BaseExpandTypeAdapter{

    private Context context;
    /**
     * Null until setListener is called.
     */
    private SearchListener listener; // 监听器

    public static interface SearchListener {
        /**
         * 某一条搜索结果被点击时的处理逻辑
         * @param sectionPosition 结果分类
         * @param resultPosition 结果序号
         */
        void onChildClick(int sectionPosition, int resultPosition);

        /**
         * 获取搜索的关键词
         */
        String getKeyword();
    }

    /**
     * Stored as passed, not copied. The outer index is the group position, and each collection's
     * results are indexed by child position.
     */
    private List<DepartmentPatientSearchCollection> resultCollections;

    public DepartmentPatientSearchAdapter(ExpandableListView expandableListView, Context context, List<DepartmentPatientSearchCollection> resultCollections) {
        super(expandableListView);
        this.context = context;
        this.resultCollections = resultCollections;
    }

    public DepartmentPatientSearchCollection getCollection(int sectionPos){
        return resultCollections.get(sectionPos);
    }

    /**
     * Two-level lookup: first the collection at sectionPos, then its result at resultPos. An
     * out-of-range position at either level throws from List.get.
     */
    public DepartmentPatientSearchResult getResult(int sectionPos, int resultPos){
        return resultCollections.get(sectionPos).getResults().get(resultPos);
    }

    public SearchListener getListener() {
        return listener;
    }

    public void setListener(SearchListener listener) {
        this.listener = listener;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
    	return getResult(groupPosition, childPosition);
    }

    @Override
    public ExpandChildAdapterTypeRender getChildAdapterTypeRender(int groupPosition, int childPosition) {
        // Every child in a group shares its collection's type. Type 1 gets PrimaryResultRender,
        // type 2 gets SecondaryResultRender, and any other value gets null. A new render is built
        // on every call.
        int type = getChildType(groupPosition, childPosition);
        switch (type) {
            case 1:
                return new PrimaryResultRender(context, this);
            case 2:
                return new SecondaryResultRender(context, this);
            default:
                return null;
        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is just the position within the group, so the first child of every group has id
        // 0.
        return childPosition;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        DepartmentPatientSearchCollection collection = resultCollections.get(groupPosition);
        return collection.getType();
    }

    @Override
    public int getChildTypeCount() {
        // Types reported by getChildType must fall below this count, so the values 1 and 2 fit
        // within 3.
        return 3;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
    	return resultCollections.get(groupPosition).getResults().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
    	return getCollection(groupPosition);
    }

    @Override
    public ExpandGroupAdapterTypeRender getGroupAdapterTypeRender(int groupPosition) {
        // 无一级条目点击事件
        return null;
    }

    @Override
    public int getGroupCount() {
        return resultCollections.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Header styling is applied only when a view is first created: 40dp tall, 10dp side
        // padding, grey text on a light background. Recycled views keep that styling and only get
        // new text.
        if(convertView == null){
        	convertView = new TextView(context);
        	((TextView)convertView).setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ABTextUtil.dip2px(context, 40)));
            ((TextView)convertView).setPadding(ABTextUtil.dip2px(context, 10), 0, ABTextUtil.dip2px(context, 10), 0);
        	((TextView)convertView).setBackgroundColor(Color.parseColor("#F4F4F4"));
        	((TextView)convertView).setGravity(Gravity.CENTER_VERTICAL);
        	((TextView)convertView).setTextColor(Color.parseColor("#999999"));
        	((TextView)convertView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        ((TextView)convertView).setText(resultCollections.get(groupPosition).getSection());
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
