package com.garronor.privatedoctor.activities.chat;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

import rx.functions.Action1;

/**
 * Shows a picture message's file in a viewer.
 */
class FileOpenAction implements Action1<File> {

    private final BaseChatFragment host;

    FileOpenAction(BaseChatFragment host) {
        this.host = host;
    }

    @Override
    public void call(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "image/*");
        host.startActivity(intent);
    }
}
