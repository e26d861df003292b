package com.garronor.privatedoctor.activities.common;

/**
 * An entry of a popup menu: its type, label, description and icon.
 */
public class ChatOption {

    private final int type;
    private final String name;
    private final String description;
    private final int iconRes;

    public ChatOption(int type, String name, String description, int iconRes) {
        this.type = type;
        this.name = name;
        this.description = description;
        this.iconRes = iconRes;
    }

    public int getType() {
        return type;
    }

    String getName() {
        return name;
    }

    int getIconRes() {
        return iconRes;
    }
}
