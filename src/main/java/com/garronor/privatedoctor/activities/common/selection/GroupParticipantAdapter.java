/*
 * Draws a group chat's participants, grouped by letter, in an expandable list that reuses the
 * friend picker's header and person layouts. No check marks are shown and no clicks are wired
 * here; a tap on a participant is handled by the list's own child click listener, which ends the
 * screen with that participant.
 */
package com.garronor.privatedoctor.activities.common.selection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garronor.doctor.provider.dal.pojo.GroupParticipant;
import com.landelin.hippo.R;
import com.landelin.hippo.ui.controls.select.GroupListAdapter;

/** Letter headers, each followed by its participants' names and hospitals. */
public class GroupParticipantAdapter extends GroupListAdapter<ParticipantGroupOption.Participant, ParticipantGroupOption> {

    private final LayoutInflater inflater;

    public GroupParticipantAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled view keeps its layout, and only its text is set again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.select_list_group_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.select_list_group_item_name_tv)).setText(getGroup(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.selection_person_item, parent, false);
        }
        GroupParticipant participant = getChild(groupPosition, childPosition).participant;
        ((TextView) convertView.findViewById(R.id.selection_person_name)).setText(participant.getName());
        ((TextView) convertView.findViewById(R.id.selection_person_detail)).setText(participant.getHospital());
        // The shared person layout has a check image; it is hidden because a tap picks a single
        // participant outright instead of marking it.
        convertView.findViewById(R.id.selection_person_check).setVisibility(View.GONE);
        return convertView;
    }
}
