/*
 * Backs a pinned-header expandable list of contacts. The constructor runs buildSections once,
 * which adds every item to a SectionedDataSet, sorts the section keys with a pinyin comparator and
 * then sorts each section's members with an object comparator. From then on every group/child
 * callback reads sortedData by index: a group is a section key and its children are that section's
 * values. The list view asks for a header view once and then calls configurePinnedExpandableHeader
 * and getPinnedExpandableHeaderState while scrolling. Per-group click states are kept in a map
 * keyed by group position.
 */
package com.garronor.privatedoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garronor.privatedoctor.customview.contactview.data.SectionedDataSet;
import com.garronor.privatedoctor.model.ContactItem;
import com.wangjie.androidbucket.core.collecion.PinyinKeySortable;
import com.wangjie.androidbucket.customviews.pinnedexpandablelistview.PinnedBaseExpandableAdapter;
import com.wangjie.androidbucket.customviews.pinnedexpandablelistview.PinnedExpandableListView;
import com.landelin.hippo.R;
import com.landelin.hippo.utils.collection.LanguageComparator_CN;
import com.landelin.hippo.utils.collection.LanguageComparator_CN_Object;
import com.landelin.hippo.utils.string.StringUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ContactExpandableAdapter<T extends PinyinKeySortable> extends PinnedBaseExpandableAdapter
        implements PinnedExpandableListView.PinnedExpandableHeaderAdapter {

    private LayoutInflater inflater;
    /**
     * Filled only by buildSections; group indexes used by every other method are indexes into its
     * sorted keys.
     */
    private SectionedDataSet<T> sortedData = new SectionedDataSet<T>();

    private LanguageComparator_CN_Object<T> objectComparator = new LanguageComparator_CN_Object<T>();
    private LanguageComparator_CN pinyinComparator = new LanguageComparator_CN();

    /**
     * Kept by reference, but only read during construction, so changes made later to this list do
     * not reach the sections.
     */
    private List<T> items;

    public ContactExpandableAdapter(Context context, List<T> items, PinnedExpandableListView pinnedElv) {
        super(context, pinnedElv);
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        buildSections();
    }

    /**
     * Although declared after the constructor, its initializer runs before the constructor body,
     * so the map exists before any callback. Groups never set report status 0.
     */
    private HashMap<Integer, Integer> groupClickStatus = new HashMap<Integer, Integer>();

    /**
     * Key sorting must run before the per-section sort loop, because getValues(i) is looked up by
     * position in the sorted key order.
     */
    private void buildSections() {
        for (T item : items) {
            sortedData.getSections().add(item);
        }
        //首字母 排序
        sortedData.getSections().sortKeys(pinyinComparator);

        int size = sortedData.getSections().getKeyCount();
        for (int i = 0; i < size; ++i) {
            //该首字母下 的集合 排序
            Collections.sort(sortedData.getSections().getValues(i), objectComparator);
        }

    }

    public SectionedDataSet<T> getSortedData() {
        return sortedData;
    }

    @Override
    public void configurePinnedExpandableHeader(View headerView, int groupPosition, int childPosition, int alpha) {

        // A negative group position, for example -1 when no group is under the header, is clamped
        // to the first section, so an empty data set would fail here on getKey(0).
        if (groupPosition < 0) {
            groupPosition = 0;
        }
        String itemName = ((String) sortedData.getSections().getKey(groupPosition)).toString();
        itemName = StringUtils.getFirstChar(itemName);
        TextView letterTV = (TextView) headerView.findViewById(R.id.select_list_group_item_name_tv);
        // The text is only replaced when the shown letter differs, so this per-scroll call does
        // not reset the TextView while it stays inside one section.
        if (!letterTV.getText().toString().trim().equals(itemName)) {
            letterTV.setText(itemName);
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return sortedData.getSections().getValue(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions inside the group, so they are only unique within one group.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.flip_item_content, null);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.select_list_group_child_name);
        // Assumes the adapter's items are ContactItem instances. Any other T reaching this cast
        // throws ClassCastException.
        ContactItem item = (ContactItem) sortedData.getSections().getValue(groupPosition, childPosition);
        tvName.setText(item.getName());
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return sortedData.getSections().getValues(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return sortedData.getSections().getValues(groupPosition);
    }

    @Override
    public int getGroupClickStatus(int groupPosition) {
        if (groupClickStatus.containsKey(groupPosition)) {
            return groupClickStatus.get(groupPosition);
        } else {
            return 0;
        }
    }

    @Override
    public int getGroupCount() {
        return sortedData.getSections().getKeyCount();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.select_list_group_item, null);
            convertView.setClickable(true);
        }
        String itemName = ((String) sortedData.getSections().getKey(groupPosition)).toString();
        itemName = StringUtils.getFirstChar(itemName);
        TextView letterTV = (TextView) convertView.findViewById(R.id.select_list_group_item_name_tv);
        letterTV.setText(itemName);
        return convertView;
    }

    @Override
    public View getHeaderView() {
        // A new view is inflated on each call. It uses the same layout as group rows, so
        // configurePinnedExpandableHeader can find the same letter TextView.
        return LayoutInflater.from(mContext).inflate(R.layout.select_list_group_item, null);
    }

    @Override
    public int getPinnedExpandableHeaderState(int groupPosition, int childPosition) {
        // Cases are checked in order. With 3 children, childPosition 2 gives 2, a collapsed group
        // at childPosition -1 gives 0, and anything else gives 1. An empty group at -1 matches
        // childCount - 1 = -1, so it gets 2 before the expansion check.
        int childCount = getChildrenCount(groupPosition);

        if (childPosition == childCount - 1) {
            return 2;
        } else if (childPosition == -1 && !pinnedElv.isGroupExpanded(groupPosition)) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void setGroupClickStatus(int groupPosition, int status) {
        groupClickStatus.put(groupPosition, status);
    }
}
