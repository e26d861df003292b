/*
 * Groups participants under a letter for the expandable participant list; the letter is the
 * group's name, and each Participant wraps one stored participant. A group starts empty and is
 * filled by addItem.
 */
package com.garronor.privatedoctor.activities.common.selection;

import com.garronor.doctor.provider.dal.pojo.GroupParticipant;
import com.landelin.hippo.ui.controls.select.BaseGroupOptionImpl;
import com.landelin.hippo.ui.controls.select.ChildOption;

import java.util.ArrayList;

/** The participants of a group chat whose names start with one letter. */
public class ParticipantGroupOption extends BaseGroupOptionImpl<ParticipantGroupOption.Participant> {

    public static class Participant implements ChildOption {
        final GroupParticipant participant;

        Participant(GroupParticipant participant) {
            this.participant = participant;
        }

        @Override
        public int getType() {
            // One row type for every participant row.
            return 0;
        }
    }

    private final String letter;

    ParticipantGroupOption(String letter) {
        // Each group gets its own new list, so items added to one group never appear in another.
        super(new ArrayList<Participant>());
        this.letter = letter;
    }

    @Override
    public String getName() {
        return letter;
    }

    @Override
    public int getType() {
        return 0;
    }
}
