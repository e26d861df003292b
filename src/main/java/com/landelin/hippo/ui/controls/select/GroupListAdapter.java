/*
 * Base expandable-list adapter that holds a list of GroupOption groups, each supplying its own
 * children. Groups are matched by their type and name together. addGroup replaces a matching group
 * in place, or appends the new one and re-sorts by getSeq. removeGroup drops the first matching
 * group. Every mutating method calls notifyDataSetChanged so the attached list redraws; creating
 * the row views is left to subclasses.
 */
package com.landelin.hippo.ui.controls.select;

import android.widget.BaseExpandableListAdapter;

import com.landelin.hippo.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class GroupListAdapter<T extends ChildOption, P extends GroupOption<T>> extends BaseExpandableListAdapter {

    private List<P> groupOptionList;

    public GroupListAdapter() {
        this(null);
    }

    public GroupListAdapter(List<P> list) {
        // A null list becomes an empty one, so getGroupCount returns 0 instead of throwing.
        if (list == null) {
            list = new ArrayList<>();
        }
        groupOptionList = list;
    }

    public void addGroup(P groupOption) {

        for (int i = 0; i < groupOptionList.size() ; i ++) {

            GroupOption option = groupOptionList.get(i);
            // A replaced group keeps its old position, and the list is not re-sorted, even if the
            // new group's seq differs.
            if (option.getType() == groupOption.getType() && Utils.equals(option.getName(), groupOption.getName())){

                groupOptionList.set(i, groupOption);
                notifyDataSetChanged();
                return;
            }
        }

        groupOptionList.add(groupOption);

        // Sorting happens only after an append. The comparator reduces the seq difference to -1, 0
        // or 1. For example, seqs 5 and 2 give 3 and then 1, so the group with seq 2 sorts first.
        // Collections.sort is stable, so groups with equal seq keep their insertion order.
        Collections.sort(groupOptionList, new Comparator<P>() {
            @Override
            public int compare(P lhs, P rhs) {
                int result = lhs.getSeq() - rhs.getSeq();
                if (result > 0) {
                    return 1;
                } else if (result < 0) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });

        notifyDataSetChanged();
    }

    @Override
    public T getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition).getChild(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // The child's own getType is used as its view type.
        return getChild(groupPosition, childPosition).getType();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return getGroup(groupPosition).getItemCount();
    }

    @Override
    public P getGroup(int pos) {
        return groupOptionList.get(pos);
    }

    @Override
    public int getGroupCount() {
        return groupOptionList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public List<P> getGroupOptionList() {
        return groupOptionList;
    }

    public int getGroupType(int groupPosition) {
        return getGroup(groupPosition).getType();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    public int indexOfKey(String key) {
        List<P> list = getGroupOptionList();

        for (int i = 0; i < list.size(); i++) {
            P option = list.get(i);

            // Matches on name only, not type, and returns the first match, or -1 when nothing
            // matches. equals is called on the stored option's name, so a stored group with a null
            // name throws here.
            if (option.getName().equals(key)) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void removeChild(T child) {

        for (P group : groupOptionList) {
            // Every group is scanned, and List.remove drops the first equal occurrence from each
            // group's getItemList. A child that appears in several groups therefore leaves all of
            // them.
            group.getItemList().remove(child);
        }

        notifyDataSetChanged();
    }

    public P removeGroup(P groupOption) {

        for (int i = 0 ; i < groupOptionList.size(); i ++) {

            GroupOption option = groupOptionList.get(i);

            // Uses the same type-and-name match as addGroup. It returns the stored instance rather
            // than the argument, and null when nothing matched.
            if (option.getType() == groupOption.getType() && Utils.equals(option.getName(), groupOption.getName())){

                groupOptionList.remove(i);
                notifyDataSetChanged();
                return (P) option;
            }
        }
        return null;
    }

    public void setGroupOptionList(List<P> groupOptionList) {

        // null becomes an empty list. A non-null list is kept by reference, not copied.
        if (groupOptionList == null) {
            groupOptionList = new ArrayList<>();
        }

        this.groupOptionList = groupOptionList;
        notifyDataSetChanged();
    }
}
