// Stand-in for AndroidBucket's PinyinKeySortable (outside library, no registry serves it; the
// misspelt package name is the library's): an item sorted by the pinyin key it returns.
package com.wangjie.androidbucket.core.collecion;

public interface PinyinKeySortable {
    String getPendKey();
}
