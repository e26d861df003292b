/*
 * Reads the participants of one group chat, as the DAO returns them for that group and the
 * logged-in user, and hands them to the view as letter groups. The TreeMap keeps the groups sorted
 * by their letter keys.
 */
package com.garronor.privatedoctor.activities.common.selection;

import android.content.Context;

import com.garronor.doctor.provider.bll.application.ApplicationManager;
import com.garronor.doctor.provider.dal.DaoAlias;
import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.doctor.provider.dal.dao.GroupParticipantDao;
import com.garronor.doctor.provider.dal.pojo.GroupParticipant;
import com.landelin.hippo.ui.Presenter;
import com.landelin.hippo.utils.log.Logger;
import com.landelin.hippo.utils.string.StringUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** The other participants of a group chat, kept locally, by the first letter of their names. */
public class GroupParticipantPresenter extends Presenter<GroupParticipantView> {

    public GroupParticipantPresenter(Context context, GroupParticipantView view) {
        super(view);
    }

    public void loadParticipants(long groupId) {
        Map<String, ParticipantGroupOption> groups = new TreeMap<>();
        try {
            GroupParticipantDao dao = DatabaseHelper.getXDao(DaoAlias.GROUP_PARTICIPANT);
            for (GroupParticipant participant : dao.queryByGroupId(groupId, ApplicationManager.getLoginUser().getLoginId())) {
                // Participants with the same first-letter key share one group, in the order the
                // query returned them; the first participant of a letter creates its group.
                String letter = StringUtils.getFirstChar(participant.getName());
                if (!groups.containsKey(letter)) {
                    groups.put(letter, new ParticipantGroupOption(letter));
                }
                groups.get(letter).addItem(new ParticipantGroupOption.Participant(participant));
            }
        } catch (SQLException e) {
            // On a database error, the groups built so far are still shown.
            Logger.e("GroupParticipantPresenter", e);
        }
        // The map's values are copied into a list in key order.
        getView().showParticipantGroups(new ArrayList<>(groups.values()));
    }
}
