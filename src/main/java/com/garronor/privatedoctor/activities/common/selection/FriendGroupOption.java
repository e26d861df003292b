/*
 * Holds one letter's friends for the choose adapter; the letter serves as both the group's name
 * and its key, and each FriendOption wraps one friend with its checked and enabled flags.
 */
package com.garronor.privatedoctor.activities.common.selection;

import com.garronor.doctor.provider.dal.pojo.Friend;
import com.landelin.hippo.ui.controls.select.ChildChooseOption;
import com.landelin.hippo.ui.controls.select.GroupChooseOption;

import java.util.List;

/** The friends whose names start with one letter; each friend can be checked. */
public class FriendGroupOption extends GroupChooseOption<FriendGroupOption.FriendOption, String> {

    public static class FriendOption extends ChildChooseOption {
        /**
         * Fixed friends are built with enabled false by the presenter and are then skipped by
         * toggle and by the selection readers.
         */
        final Friend friend;

        FriendOption(Friend friend, boolean checked, boolean enabled) {
            super(checked, enabled);
            this.friend = friend;
        }

        public Friend getFriend() {
            return friend;
        }

        @Override
        public int getType() {
            return 0;
        }

        @Override
        public String getPendKey() {
            // The friend's name is the item key.
            return friend.getName();
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * The presenter passes null here and fills the group afterwards through addItem.
     */
    public FriendGroupOption(String letter, List<FriendOption> friends) {
        super(letter, friends);
    }

    @Override
    public String getName() {
        return getGroup();
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String getPendKey() {
        return getGroup();
    }
}
