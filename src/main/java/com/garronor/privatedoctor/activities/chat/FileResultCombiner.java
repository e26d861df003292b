/*
 * This Func2 takes a message's URL and its loaded File and returns the File as is. The combined
 * stream therefore yields only the file.
 */
package com.garronor.privatedoctor.activities.chat;

import java.io.File;

import rx.functions.Func2;

/**
 * The loaded file of a message's URL.
 */
class FileResultCombiner implements Func2<String, File, File> {

    private final BaseChatFragment host;

    FileResultCombiner(BaseChatFragment host) {
        this.host = host;
    }

    @Override
    public File call(String url, File file) {
        return file;
    }
}
