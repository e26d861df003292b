package com.landelin.hippo.utils.collection;

import com.wangjie.androidbucket.core.collecion.PinyinKeySortable;

import java.util.Comparator;

/** Orders items by their pinyin keys, as LanguageComparator_CN orders strings. */
public class LanguageComparator_CN_Object<T extends PinyinKeySortable> implements Comparator<T> {

    private final LanguageComparator_CN keys = new LanguageComparator_CN();

    @Override
    public int compare(T a, T b) {
        return keys.compare(a.getPendKey(), b.getPendKey());
    }
}
