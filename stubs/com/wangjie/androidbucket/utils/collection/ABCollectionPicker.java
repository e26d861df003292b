// Stand-in for AndroidBucket's ABCollectionPicker (outside library, no registry serves it): the
// tree uses only its nested interface, an item that says whether another item matches it.
package com.wangjie.androidbucket.utils.collection;

public class ABCollectionPicker {

    /** An item that says whether another item of its kind matches it. */
    public interface ABICollectionPicker<T> {
        boolean isPicked(T object);
    }

    private ABCollectionPicker() {
    }
}
