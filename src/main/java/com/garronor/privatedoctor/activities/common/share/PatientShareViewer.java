/*
 * Lets the presenter report a share's outcome, with a message as a resource id or as text.
 */
package com.garronor.privatedoctor.activities.common.share;

import com.landelin.hippo.ui.Viewer;

public interface PatientShareViewer extends Viewer {
    void onShareFinish(boolean result, int messageId);
    void onShareFinish(boolean result, String msg);
}
