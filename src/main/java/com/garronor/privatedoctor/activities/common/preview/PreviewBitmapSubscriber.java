/*
 * Receives the result of the Fresco bitmap-cache probe started in loadImage and decides whether
 * the page can offer its original. It writes the outcome into the shared PreviewItem and posts
 * message 5, so the activity's handler re-runs updatePageState for that page.
 */
package com.garronor.privatedoctor.activities.common.preview;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.garronor.privatedoctor.helpful.preview.PreviewItem;
import com.landelin.hippo.utils.ValueUtil;

class PreviewBitmapSubscriber extends BaseBitmapDataSubscriber {

    final IntensifyPicturePreviewActivity activity;
    final PreviewItem item;
    final int index;

    PreviewBitmapSubscriber(IntensifyPicturePreviewActivity activity, PreviewItem item, int index) {
        super();
        this.activity = activity;
        this.item = item;
        this.index = index;
    }

    @Override
    protected void onNewResultImpl(Bitmap bitmap) {
        if (bitmap != null
                && (bitmap.getWidth() >= activity.screenSize.first
                || bitmap.getHeight() >= activity.screenSize.second)
                && (ValueUtil.isEmpty(item.getOriginalUrl()) || !item.getOriginalUrl().startsWith("file://"))) {
            item.setOriginalAvailable(true);
            item.setState(1);
        } else {
            item.setState(0);
        }
        activity.handler.obtainMessage(5, index, 0).sendToTarget();
    }

    /**
     * A failed probe posts nothing, so the item stays in state -1 and is probed again the next
     * time updatePageState runs for it.
     */
    @Override
    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

    }
}
