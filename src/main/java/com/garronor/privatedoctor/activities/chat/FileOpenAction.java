package com.garronor.privatedoctor.activities.chat;

import android.net.Uri;

import com.garronor.doctor.provider.dal.pojo.ImageExtra;
import com.garronor.doctor.provider.model.ChatMessage;
import com.garronor.privatedoctor.activities.common.preview.IntensifyPicturePreviewActivity;
import com.garronor.privatedoctor.helpful.preview.PreviewItem;
import com.garronor.privatedoctor.network.toolbox.TencentRequestTransformer;

import java.io.File;
import java.util.ArrayList;

import rx.functions.Action1;

/**
 * Shows a picture message's file in the app's picture preview, with what the message's
 * ImageExtra says of its original (whether there is one, its size, width and height); the
 * original is the message's picture in the picture store.
 */
class FileOpenAction implements Action1<File> {

    private final BaseChatFragment host;
    private final ChatMessage message;

    FileOpenAction(BaseChatFragment host, ChatMessage message) {
        this.host = host;
        this.message = message;
    }

    @Override
    public void call(File file) {
        ImageExtra extra = message.getImageExtra() != null ? message.getImageExtra() : new ImageExtra(0L, 0, 0, false);
        PreviewItem picture = new PreviewItem(Uri.fromFile(file).toString(), Boolean.TRUE.equals(extra.isOriginal()),
                extra.getSize().intValue(), extra.getWidth(), extra.getHeight());
        if (!file.getPath().equals(message.getContent())) {
            picture.setOriginalUrl(TencentRequestTransformer.createOriginalUri(message.getContent()).toString());
        }
        ArrayList<PreviewItem> pictures = new ArrayList<>();
        pictures.add(picture);
        host.startActivity(IntensifyPicturePreviewActivity.createIntent(host.getContext(), pictures, 0));
    }
}
