package com.garronor.privatedoctor.activities.common.selection;

import com.landelin.hippo.ui.Viewer;

import java.util.List;

/**
 * Gives the participant presenter a way to pass its letter groups, already sorted, to the screen.
 */
public interface GroupParticipantView extends Viewer {

    void showParticipantGroups(List<ParticipantGroupOption> participantGroupOptions);
}
