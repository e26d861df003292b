// Stand-in for AndroidBucket's ABCollectionPicker (outside library, no registry serves it):
// picks the items of a collection that an item declares as matching.
package com.wangjie.androidbucket.utils.collection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ABCollectionPicker {

    /** An item that says whether another item of its kind matches it. */
    public interface ABICollectionPicker<T> {
        boolean isPicked(T object);
    }

    private ABCollectionPicker() {
    }

    /** The items of source that match target, in order. */
    public static <T extends ABICollectionPicker<T>> List<T> pick(Collection<T> source, T target) {
        List<T> picked = new ArrayList<T>();
        if (source == null || target == null) {
            return picked;
        }
        for (T item : source) {
            if (target.isPicked(item)) {
                picked.add(item);
            }
        }
        return picked;
    }

    /** The first item of source that matches target, or null. */
    public static <T extends ABICollectionPicker<T>> T pickFirst(Collection<T> source, T target) {
        List<T> picked = pick(source, target);
        return picked.isEmpty() ? null : picked.get(0);
    }
}
