/*
 * Used as an RxJava Func1 filter: it keeps a friend group when getSelectedItemCount() is above
 * zero, so a count of 2 passes and 0 is dropped.
 */
package com.garronor.privatedoctor.activities.common.selection;

import rx.functions.Func1;

/** Letters with at least one friend checked. */
class FilterFunc implements Func1<FriendGroupOption, Boolean> {

    FilterFunc(MultiFriendAvatarChooseActivity activity) {
    }

    @Override
    public Boolean call(FriendGroupOption group) {
        return group.getSelectedItemCount() > 0;
    }
}
