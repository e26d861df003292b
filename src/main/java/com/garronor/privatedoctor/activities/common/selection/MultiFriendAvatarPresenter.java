/*
 * Builds the friend picker's data from the local friend table. loadFriends sorts friends into
 * letter groups, kept in key order by a TreeMap, and sets each friend's flags from two id lists;
 * searchFriends either swaps the grouped list for a list of matches or, for blank text, brings the
 * grouped list back.
 */
package com.garronor.privatedoctor.activities.common.selection;

import com.garronor.doctor.provider.dal.DaoAlias;
import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.doctor.provider.dal.dao.DoctorFriendDao;
import com.garronor.doctor.provider.dal.pojo.Friend;
import com.landelin.hippo.ui.Presenter;
import com.landelin.hippo.utils.log.Logger;
import com.landelin.hippo.utils.string.StringUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The doctor's friends by first letter: those already taking part are checked and fixed, the
 * preselected ones checked; and a search over names and remarks.
 */
public class MultiFriendAvatarPresenter extends Presenter<MultiFriendAvatarView> {

    public MultiFriendAvatarPresenter(MultiFriendAvatarView view) {
        super(view);
    }

    /**
     * Either list may be null and then marks no one.
     */
    public void loadFriends(List<Long> ids, List<Long> visitIds) {
        Map<String, FriendGroupOption> groups = new TreeMap<>();
        try {
            DoctorFriendDao dao = DatabaseHelper.getXDao(DaoAlias.DOCTOR_FRIEND);
            for (Friend friend : dao.queryNormalFriend()) {
                // A friend in both lists counts as fixed. A login id 42 in ids only gives checked
                // and disabled; in visitIds only, checked and enabled; in neither, unchecked and
                // enabled.
                boolean fixed = ids != null && ids.contains(friend.getLoginId());
                boolean checked = fixed || (visitIds != null && visitIds.contains(friend.getLoginId()));
                String letter = StringUtils.getFirstChar(friend.getName());
                if (!groups.containsKey(letter)) {
                    groups.put(letter, new FriendGroupOption(letter, null));
                }
                groups.get(letter).addItem(new FriendGroupOption.FriendOption(friend, checked, !fixed));
            }
        } catch (SQLException e) {
            Logger.e("MultiFriendAvatarPresenter", e);
        }
        getView().showFriendGroups(new ArrayList<>(groups.values()));
    }

    public void searchFriends(String text) {
        // Blank or whitespace-only text restores the grouped list and refreshes it instead of
        // searching.
        if (text == null || text.trim().isEmpty()) {
            getView().showFriendList();
            getView().refreshFriendList();
            return;
        }
        List<Friend> result = new ArrayList<>();
        try {
            DoctorFriendDao dao = DatabaseHelper.getXDao(DaoAlias.DOCTOR_FRIEND);
            // The text is trimmed before the query, so " Li " searches for "Li".
            result = dao.queryByLike(text.trim());
        } catch (SQLException e) {
            Logger.e("MultiFriendAvatarPresenter", e);
        }
        // After a database error an empty result is shown; the footer stays hidden while results
        // are up.
        getView().hideFriendList();
        getView().setFooterVisible(false);
        getView().showSearchResult(result);
    }
}
