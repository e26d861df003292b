/*
 * Groups items by the first character that StringUtils.getFirstChar takes from each item's pending
 * key, keeping one list per key plus an ordered list of the keys, so that a sectioned list can
 * reach sections by number. Keys start out in the order their first item arrived. sortKeys
 * reorders only the key list, and the items inside each section keep their insertion order.
 */
package com.garronor.privatedoctor.customview.contactview.data;

import com.landelin.hippo.utils.string.StringUtils;
import com.wangjie.androidbucket.core.collecion.PinyinKeySortable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Items in sections keyed by the first letter of their pinyin key ("#" for anything else).
 */
public class SectionedDataSet<T extends PinyinKeySortable> {

    private final Sections sections = new Sections();

    public Sections getSections() {
        return sections;
    }

    public class Sections {

        /**
         * The map holds each section's items, and keys gives each section its index; the two stay
         * in step because a key enters both together, on its first item only.
         */
        private final LinkedHashMap<String, List<T>> map = new LinkedHashMap<>();
        private final List<String> keys = new ArrayList<>();

        public void add(T item) {
            String key = StringUtils.getFirstChar(item.getPendKey());
            List<T> values = map.get(key);
            if (values == null) {
                values = new ArrayList<>();
                map.put(key, values);
                keys.add(key);
            }
            values.add(item);
        }

        public void sortKeys(Comparator<String> comparator) {
            Collections.sort(keys, comparator);
        }

        public int getKeyCount() {
            return keys.size();
        }

        public String getKey(int index) {
            return keys.get(index);
        }

        public List<T> getValues(int index) {
            // index counts in the current key order, which may have been sorted; an index out of
            // range throws from the list.
            return map.get(keys.get(index));
        }

        public T getValue(int index, int position) {
            return getValues(index).get(position);
        }
    }
}
