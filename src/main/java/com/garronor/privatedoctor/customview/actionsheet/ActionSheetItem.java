package com.garronor.privatedoctor.customview.actionsheet;

/**
 * A row of an ActionSheet: its title, a key that names it, and an icon.
 */
public class ActionSheetItem {

    private String title;
    private String key;
    private int iconRes;

    public String getTitle() {
        return title;
    }

    public ActionSheetItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getKey() {
        return key;
    }

    public ActionSheetItem setKey(String key) {
        this.key = key;
        return this;
    }

    public int getIconRes() {
        return iconRes;
    }

    public ActionSheetItem setIconRes(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }
}
