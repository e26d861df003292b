package com.garronor.privatedoctor.activities.common.selection;

import com.garronor.doctor.provider.dal.pojo.Friend;
import com.landelin.hippo.ui.Viewer;

import java.util.List;

/**
 * What the friend presenter drives on the screen: the grouped list, a separate search result list,
 * the footer's visibility and a refresh of the grouped list.
 */
public interface MultiFriendAvatarView extends Viewer {

    void showFriendGroups(List<FriendGroupOption> groupOptions);

    void setFooterVisible(boolean visible);

    void showFriendList();

    void showSearchResult(List<Friend> searchResult);

    void hideFriendList();

    void refreshFriendList();
}
