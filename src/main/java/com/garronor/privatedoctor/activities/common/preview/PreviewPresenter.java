package com.garronor.privatedoctor.activities.common.preview;

import com.landelin.hippo.ui.Presenter;

/** The picture preview's presenter: its work is the screen's own downloads. */
public class PreviewPresenter extends Presenter<IntensifyPicturePreviewActivity> {

    public PreviewPresenter(IntensifyPicturePreviewActivity activity) {
        super(activity);
    }
}
