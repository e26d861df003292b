/*
 * Holds at most one group per type for an expandable list, keeping the paid-request group before
 * the recent-calls group. Rows are plain TextViews built in code. A call row shows the patient's
 * name and number; when tapped, it goes to the listener that matches its group's type. Any
 * non-call row shows a fixed no-calls text and has its click handler cleared.
 */
package com.garronor.privatedoctor.main.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The call desk's groups and their calls: a tapped paid request goes to the appointment
 * listener, a tapped recent call to the call listener.
 */
public class PhoneCallAdapter extends BaseExpandableListAdapter {

    public interface PhoneCallItemListener {
        void onPhoneCallItemClick(PhoneCallItem item);
    }

    public interface AppointmentItemListener {
        void onAppointmentClick(AppointmentItem item);
    }

    private final Context context;
    /**
     * The order here is the display order; addGroup keeps a type-1 group at index 0.
     */
    private final List<PhoneCallGroup> groups = new ArrayList<>();
    private PhoneCallItemListener phoneCallItemListener;
    private AppointmentItemListener appointmentItemListener;

    public PhoneCallAdapter(Context context) {
        this.context = context;
    }

    /** Paid requests stay above recent calls; a group of a type already shown replaces it. */
    public void addGroup(PhoneCallGroup group) {
        for (int i = 0; i < groups.size(); i++) {
            // Groups are matched by type alone, so a fresh group of the same type replaces the old
            // one in place and keeps its position.
            if (groups.get(i).type == group.type) {
                groups.set(i, group);
                notifyDataSetChanged();
                return;
            }
        }
        // With no match, type 1 goes to the front and any other type to the end. For example,
        // adding recent (0) then paid (1) gives [paid, recent].
        if (group.type == 1) {
            groups.add(0, group);
        } else {
            groups.add(group);
        }
        notifyDataSetChanged();
    }

    public void removeGroup(PhoneCallGroup group) {
        // PhoneCallGroup does not override equals, so only the same instance is removed; a new
        // group with the same title and type is not.
        if (groups.remove(group)) {
            notifyDataSetChanged();
        }
    }

    public void setOnPhoneCallItemListener(PhoneCallItemListener listener) {
        this.phoneCallItemListener = listener;
    }

    public void setOnAppointmentItemListener(AppointmentItemListener listener) {
        this.appointmentItemListener = listener;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).items.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).items.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so the list does not track groups or
        // rows across changes.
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
        // Recycled views are reused as they are, so every property set on one row must be set
        // again for the next row.
        TextView view = convertView == null ? newText() : (TextView) convertView;
        view.setTypeface(Typeface.DEFAULT_BOLD);
        view.setText(groups.get(groupPosition).title);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView view = convertView == null ? newText() : (TextView) convertView;
        final PhoneCallGroup group = groups.get(groupPosition);
        final Object item = group.items.get(childPosition);
        if (item instanceof PhoneCallRequest) {
            PhoneCallRequest call = (PhoneCallRequest) item;
            view.setText(call.getPatientName() + "  " + call.getPhoneNumber());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is cast according to its group's type: a call in a type-1 group
                    // must be an AppointmentItem, and any other must be a PhoneCallItem. With no
                    // listener set, the tap does nothing.
                    if (group.type == 1 && appointmentItemListener != null) {
                        appointmentItemListener.onAppointmentClick((AppointmentItem) item);
                    } else if (group.type != 1 && phoneCallItemListener != null) {
                        phoneCallItemListener.onPhoneCallItemClick((PhoneCallItem) item);
                    }
                }
            });
        } else {
            view.setText("暂无通话");
            // Clearing the handler stops a recycled row from keeping an earlier call's tap action.
            view.setOnClickListener(null);
        }
        return view;
    }

    private TextView newText() {
        TextView view = new TextView(context);
        // 12 dp converted to pixels and truncated: at density 1.5 this is 18 px, and at 1.33 it is
        // 15 px.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
