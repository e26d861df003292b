/*
 * Feeds a pinned expandable list with overbooking events grouped by day. Group order is the
 * insertion order of the groups map, and a group's header text comes from titles under the same
 * index, so the two maps have to be built in step. Group rows and the pinned header use the same
 * header layout and are filled by configurePinnedExpandableHeader. Child rows show each event's
 * part of the day and its patient or, with no patient, the event's title.
 */
package com.garronor.privatedoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garronor.doctor.provider.dal.pojo.ScheduleEvent;
import com.garronor.privatedoctor.util.DateFormats;
import com.landelin.hippo.R;
import com.wangjie.androidbucket.customviews.pinnedexpandablelistview.PinnedBaseExpandableAdapter;
import com.wangjie.androidbucket.customviews.pinnedexpandablelistview.PinnedExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Overbooking events by day: each day a group titled from the titles map, its events as
 * children ("上午  patient"); the day at the top stays pinned.
 */
public class OverBookingEventAdapter extends PinnedBaseExpandableAdapter
        implements PinnedExpandableListView.PinnedExpandableHeaderAdapter {

    private final LinkedHashMap<String, List<ScheduleEvent>> groups;
    /**
     * Keyed by group position, not by the groups map's keys.
     */
    private final HashMap<Integer, String> titles;
    /**
     * Per-group click status that the pinned list stores here; a group never set reads as 0.
     */
    private final HashMap<Integer, Integer> clickStatus = new HashMap<>();

    public OverBookingEventAdapter(Context context, LinkedHashMap<String, List<ScheduleEvent>> groups,
                                   HashMap<Integer, String> titles, PinnedExpandableListView listView) {
        super(context, listView);
        this.groups = groups;
        this.titles = titles;
    }

    private List<ScheduleEvent> events(int groupPosition) {
        // Copies the values into a list on each call to reach a group by position, in the map's
        // insertion order.
        return new ArrayList<>(groups.values()).get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return events(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return events(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return events(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getHeaderView();
        }
        // Child position -1 marks the group row itself; the alpha is not used when filling in the
        // title.
        configurePinnedExpandableHeader(convertView, groupPosition, -1, 255);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.flip_item_content, parent, false);
        }
        ScheduleEvent event = events(groupPosition).get(childPosition);
        // Events without a patient show their own title instead.
        String who = event.getPatient() != null ? event.getPatient().getDisplayName() : event.getEventTitle();
        ((TextView) convertView.findViewById(R.id.select_list_group_child_name))
                .setText(DateFormats.timeTypeName(event.getTimeType()) + "  " + who);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getPinnedExpandableHeaderState(int groupPosition, int childPosition) {
        // Checked first, so a group with no events, whose count minus one is -1, also gets 2 for
        // its group row.
        if (childPosition == getChildrenCount(groupPosition) - 1) {
            return 2;
        }
        // Otherwise a collapsed group's own row gets 0 and all other rows get 1; in an expanded
        // group of three events, children 0 and 1 give 1 and child 2 gives 2.
        return childPosition == -1 && !pinnedElv.isGroupExpanded(groupPosition) ? 0 : 1;
    }

    @Override
    public void configurePinnedExpandableHeader(View header, int groupPosition, int childPosition, int alpha) {
        ((TextView) header.findViewById(R.id.select_list_group_item_name_tv)).setText(titles.get(groupPosition));
    }

    @Override
    public void setGroupClickStatus(int groupPosition, int status) {
        clickStatus.put(groupPosition, status);
    }

    @Override
    public int getGroupClickStatus(int groupPosition) {
        Integer status = clickStatus.get(groupPosition);
        return status == null ? 0 : status;
    }

    @Override
    public View getHeaderView() {
        return LayoutInflater.from(mContext).inflate(R.layout.select_list_group_item, null);
    }
}
