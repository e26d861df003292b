package com.garronor.privatedoctor.model;

import com.wangjie.androidbucket.core.collecion.PinyinKeySortable;

/**
 * A contact shown by name and sorted by the name (LanguageComparator_CN compares its pinyin).
 */
public class ContactItem implements PinyinKeySortable {

    private final String name;

    public ContactItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getPendKey() {
        return name;
    }
}
