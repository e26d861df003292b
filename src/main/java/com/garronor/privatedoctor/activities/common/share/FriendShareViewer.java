/*
 * Reports a share's success or failure, with a message given as resource id or text.
 */
package com.garronor.privatedoctor.activities.common.share;

import com.landelin.hippo.ui.Viewer;

public interface FriendShareViewer extends Viewer{

    void onShareFinish(boolean isSuccess, int message);

    void onShareFinish(boolean isSuccess, String message);

}
