/*
 * Shows a list of ChooseOption groups in an ExpandableListView, where each list entry is one group
 * and its items (getItem/getItemCount) become that group's children. Group rows inflate one group
 * layout and show the option's name. Child rows inflate one of two layouts, picked by the item's
 * type (0 or 1). Because getChildType reports that type and getChildTypeCount reports 2, the list
 * hands back recycled child views of the matching layout. Ids are simply positions.
 */
package com.landelin.hippo.ui.controls.select;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.wangjie.androidbucket.utils.ABViewUtil;
import com.landelin.hippo.R;

import java.util.List;

public class ExpandableSingleChooseAdapter<T extends ChooseOption> extends BaseExpandableListAdapter {

    private List<T> mChooseOptionList;

    private LayoutInflater mInflater;

    public ExpandableSingleChooseAdapter(Context context, List<T> list) {

        mChooseOptionList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Children come from the group option's own item list, so getChild, getChildType and
        // getChildrenCount must all agree with that option's getItem and getItemCount.
        return mChooseOptionList.get(groupPosition).getItem(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // The value must lie in 0..getChildTypeCount()-1, that is 0 or 1. The framework uses it to
        // pass back a convertView built for the same layout.
        return mChooseOptionList.get(groupPosition).getItem(childPosition).getItemType();
    }

    @Override
    public int getChildTypeCount() {
        return 2;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        View childView = convertView;
        ChooseOption child = mChooseOptionList.get(groupPosition).getItem(childPosition);
        int type = child.getItemType();
        // A row is inflated only when there is nothing to recycle. A recycled view arrives with
        // the same child type, so it already has the right layout.
        if (convertView == null) {
            switch (type) {
                case 0:
                    childView = mInflater.inflate(R.layout.form_single_choose_parent_item, null);
                    break;
                case 1:
                    childView = mInflater.inflate(R.layout.form_single_choose_child_item, null);
                    break;
            }
        }
        // Both child layouts must contain this text id, because the lookup is the same for either
        // type.
        TextView textTv = ABViewUtil.obtainView(childView, R.id.form_single_choose_lv_text_tv);
        textTv.setText(child.getName());

        return childView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mChooseOptionList.get(groupPosition).getItemCount();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mChooseOptionList.get(groupPosition).getName();
    }

    @Override
    public int getGroupCount() {
        return mChooseOptionList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group and child ids are just their positions.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        View groupView;
        if (convertView == null) {
            groupView = mInflater.inflate(R.layout.select_list_group_item, null);
        } else {
            groupView = convertView;
        }
        TextView groupNameTv = (TextView) groupView.findViewById(R.id.select_list_group_item_name_tv);
        groupNameTv.setText(mChooseOptionList.get(groupPosition).getName());

        return groupView;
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
