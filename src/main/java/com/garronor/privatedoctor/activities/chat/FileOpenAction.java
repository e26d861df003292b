package com.garronor.privatedoctor.activities.chat;

import android.net.Uri;

import com.garronor.privatedoctor.activities.common.preview.IntensifyPicturePreviewActivity;
import com.garronor.privatedoctor.helpful.preview.PreviewItem;

import java.io.File;
import java.util.ArrayList;

import rx.functions.Action1;

/**
 * Shows a picture message's file in the app's picture preview.
 */
class FileOpenAction implements Action1<File> {

    private final BaseChatFragment host;

    FileOpenAction(BaseChatFragment host) {
        this.host = host;
    }

    @Override
    public void call(File file) {
        ArrayList<PreviewItem> pictures = new ArrayList<>();
        pictures.add(new PreviewItem(Uri.fromFile(file).toString(), false, 0, 0, 0));
        host.startActivity(IntensifyPicturePreviewActivity.createIntent(host.getContext(), pictures, 0));
    }
}
