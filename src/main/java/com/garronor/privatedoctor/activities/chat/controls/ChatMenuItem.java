package com.garronor.privatedoctor.activities.chat.controls;

/**
 * One entry of the chat input's menu: its type picks what the chat does; type 100 opens its url.
 */
public class ChatMenuItem {

    private final int type;
    private final String title;
    private final String url;

    public ChatMenuItem(int type, String title, String url) {
        this.type = type;
        this.title = title;
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
