/*
 * Callbacks the share-dispatch presenter uses on its screen: refresh the dialog's platform list,
 * or launch a social SDK share or an in-app share screen.
 */
package com.garronor.privatedoctor.activities.common.share;

import com.garronor.doctor.provider.model.DataShare;
import com.garronor.doctor.provider.model.SharePlatform;
import com.landelin.hippo.ui.Viewer;

import java.util.List;

public interface DispatchShareActivityViewer extends Viewer{

    void onInitialShareDialogItems(List<SharePlatform> sharePlatformList);

    void shareSocial(SharePlatform sharePlatform, int requestCode);

    void shareWithinApp(SharePlatform selectedPlatform, DataShare dataShare);

}
