package com.garronor.privatedoctor.activities.common.selection;

import com.landelin.hippo.ui.Viewer;
import com.landelin.hippo.ui.controls.select.EditableChooseOption;

import java.util.List;

/**
 * Lets the group presenter hand its built options, one per group with the current one checked, to
 * the screen.
 */
public interface GroupChooseView extends Viewer {

    void showOptions(List<EditableChooseOption> options);
}
