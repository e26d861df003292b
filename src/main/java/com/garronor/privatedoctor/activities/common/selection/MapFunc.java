/*
 * Maps a friend group to a new group under the same letter that holds only its checked, enabled
 * friends, for use as an Rx function over the friend groups.
 */
package com.garronor.privatedoctor.activities.common.selection;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

/** A letter cut down to its checked friends. */
class MapFunc implements Func1<FriendGroupOption, FriendGroupOption> {

    MapFunc(MultiFriendAvatarChooseActivity activity) {
    }

    @Override
    public FriendGroupOption call(FriendGroupOption group) {
        List<FriendGroupOption.FriendOption> checked = new ArrayList<>();
        for (FriendGroupOption.FriendOption option : group.getItemList()) {
            // Fixed friends are left out even though checked, as in getSelectedItems.
            if (option.isEnable() && option.isChecked()) {
                checked.add(option);
            }
        }
        // The result may be an empty group; the group passed in is not changed.
        return new FriendGroupOption(group.getGroup(), checked);
    }
}
