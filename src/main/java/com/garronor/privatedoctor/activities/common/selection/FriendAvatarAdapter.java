/*
 * Binds friend groups to an expandable list and turns taps into check changes. Every change, from
 * a friend row or a letter header, goes through toggle or setAllGroupChecked and then through
 * changed, which redraws the rows and tells the check-status listener so the screen can follow.
 * The Callback is asked before each new check, and getSelectedItems reads the outcome back,
 * leaving fixed friends out.
 */
package com.garronor.privatedoctor.activities.common.selection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garronor.doctor.provider.dal.pojo.Friend;
import com.garronor.privatedoctor.application.XRApplication;
import com.landelin.hippo.R;
import com.landelin.hippo.ui.controls.select.MultiChooseAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Letter headers and friends with avatars and check marks; a tap checks or unchecks a friend
 * (fixed ones stay), unless checking would pass the limit the callback keeps. A tap on a header
 * checks or unchecks its whole letter when groupCheckable; singleChoice keeps one friend checked.
 */
public class FriendAvatarAdapter extends MultiChooseAdapter<FriendGroupOption.FriendOption, String, FriendGroupOption> {

    /**
     * Supplied by the screen so the adapter can ask about the limit without knowing the maximum;
     * once it answers true, further checks are refused and the friends concerned stay unchecked.
     */
    public interface Callback {
        /** True when one more friend may not be checked. */
        boolean isLimitExceeded();
    }

    private final Context context;
    private final LayoutInflater inflater;
    private final Callback callback;
    /**
     * When false, header rows get no click listener, so a whole letter can't be checked at once.
     */
    private final boolean groupCheckable;
    /**
     * When true, checking a friend first clears every other check mark.
     */
    private final boolean singleChoice;

    public FriendAvatarAdapter(Context context, Callback callback, boolean groupCheckable, boolean singleChoice) {
        super(null);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.callback = callback;
        this.groupCheckable = groupCheckable;
        this.singleChoice = singleChoice;
    }

    /** The checked friends that can still be unchecked. */
    public ArrayList<Friend> getSelectedItems() {
        ArrayList<Friend> selected = new ArrayList<>();
        for (FriendGroupOption group : getGroupOptionList()) {
            for (FriendGroupOption.FriendOption option : group.getItemList()) {
                // Disabled friends are the fixed ones, checked but already taking part, so they
                // are left out of the result.
                if (option.isEnable() && option.isChecked()) {
                    selected.add(option.friend);
                }
            }
        }
        return selected;
    }

    /**
     * Fixed friends are ignored. A new check is refused when the callback reports the limit, and
     * in single choice mode all marks are cleared first, so tapping B while A is checked leaves
     * only B checked. Unchecking never asks the limit.
     */
    void toggle(FriendGroupOption.FriendOption option) {
        if (!option.isEnable()) {
            return;
        }
        if (!option.isChecked()) {
            if (callback.isLimitExceeded()) {
                return;
            }
            if (singleChoice) {
                setAllChecked(false);
            }
        }
        option.setChecked(!option.isChecked());
        changed();
    }

    /**
     * Redraws the rows, then tells the check-status listener, if one is set, so the screen hears
     * of every change.
     */
    private void changed() {
        notifyDataSetChanged();
        if (getCheckStatusChangeListener() != null) {
            getCheckStatusChangeListener().onCheckStatusChange();
        }
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.select_list_group_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.select_list_group_item_name_tv)).setText(getGroup(groupPosition).getName());
        if (groupCheckable) {
            // The listener is set again on each bind because a recycled header may have shown
            // another letter; the captured position picks the group at tap time.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A fully checked letter is cleared in one call; otherwise its unchecked
                    // friends are checked one by one through toggle, so the limit and single
                    // choice still apply. With a limit of 5 and 3 checked, a letter of 4 unchecked
                    // friends ends with 2 newly checked, since the count reaches 5 after the
                    // second.
                    if (getGroup(groupPosition).isAllChecked()) {
                        setAllGroupChecked(groupPosition, false);
                        // The other branch needs no call here because toggle calls changed itself
                        // for each friend it checks.
                        changed();
                    } else {
                        for (FriendGroupOption.FriendOption option : getGroup(groupPosition).getItemList()) {
                            if (!option.isChecked()) {
                                toggle(option);
                            }
                        }
                    }
                }
            });
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.selection_person_item, parent, false);
        }
        final FriendGroupOption.FriendOption option = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.selection_person_name)).setText(option.friend.getName());
        ((TextView) convertView.findViewById(R.id.selection_person_detail)).setText(option.friend.getHospital());
        ImageView check = (ImageView) convertView.findViewById(R.id.selection_person_check);
        // Image and enabled state are set on every bind because the row may be recycled from
        // another friend.
        check.setImageResource(option.isChecked() ? R.drawable.selection_checked : R.drawable.selection_unchecked);
        check.setEnabled(option.isEnable());
        ImageView avatar = (ImageView) convertView.findViewById(R.id.selection_person_avatar);
        // A missing or empty thumbnail shows the default image; the pending Picasso load is
        // cancelled first so a late load for the row's earlier friend can't replace it.
        if (option.friend.getThumbnail() != null && !option.friend.getThumbnail().isEmpty()) {
            Picasso.with(context).load(option.friend.getThumbnail()).placeholder(R.drawable.xrdoctor_default_image)
                    .transform(XRApplication.getAvatarTransformation()).into(avatar);
        } else {
            Picasso.with(context).cancelRequest(avatar);
            avatar.setImageResource(R.drawable.xrdoctor_default_image);
        }
        // The whole row, not just the check image, toggles the friend.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(option);
            }
        });
        return convertView;
    }
}
