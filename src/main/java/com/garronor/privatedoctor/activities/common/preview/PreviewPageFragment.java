/*
 * setPreview and onCreateView can come in either order, and whichever one finds both a preview and
 * a view calls show, which points the drawee at the right URI. Messages go to the host activity's
 * handleMessage when it implements Handler.Callback. They are delivered by a direct call on the
 * caller's thread, not through a message queue.
 */
package com.garronor.privatedoctor.activities.common.preview;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.garronor.privatedoctor.helpful.preview.PreviewItem;
import com.garronor.privatedoctor.network.toolbox.TencentRequestTransformer;
import com.landelin.hippo.R;
import com.landelin.hippo.utils.ValueUtil;

/**
 * One page of the picture preview: the original once it is on disk, else the screen-sized
 * picture. A tap asks the host to close (message 1); a loaded picture is reported with its URL
 * (message 2) so the host can check for an original.
 */
public class PreviewPageFragment extends Fragment implements View.OnClickListener {

    private PreviewItem preview;
    private SimpleDraweeView imageView;

    public void setPreview(PreviewItem preview) {
        this.preview = preview;
        // Before onCreateView or after onDestroyView there is no view, so the preview is only
        // stored and is shown at the next onCreateView.
        if (imageView != null) {
            show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_preview_page, container, false);
        imageView = (SimpleDraweeView) view.findViewById(R.id.preview_page_image);
        imageView.setOnClickListener(this);
        if (preview != null) {
            show();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so that a later setPreview does not load into a view that is no longer attached.
        imageView = null;
    }

    private void show() {
        final String url = preview.getUrl();
        Pair<Integer, Integer> screen = ValueUtil.deviceSize(imageView.getContext());
        // The local original is used only when the state is 3 and the file is non-null; otherwise
        // a URI sized to the screen's width and height is built from the preview's URL.
        Uri uri = preview.getState() == 3 && preview.getOriginalFile() != null
                ? Uri.fromFile(preview.getOriginalFile())
                : TencentRequestTransformer.createUri(url, 2, screen.first, screen.second);
        imageView.setController(Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setOldController(imageView.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, android.graphics.drawable.Animatable animatable) {
                        // Sends the preview's web URL, even when the local file was the one shown.
                        post(Message.obtain(null, 2, url));
                    }
                })
                .build());
    }

    private void post(Message message) {
        // Hosts that do not implement Handler.Callback get no messages, so taps and load reports
        // are then ignored.
        if (getActivity() instanceof Handler.Callback) {
            ((Handler.Callback) getActivity()).handleMessage(message);
        }
    }

    @Override
    public void onClick(View v) {
        post(Message.obtain(null, 1));
    }
}
