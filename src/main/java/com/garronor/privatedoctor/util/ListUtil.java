/*
 * True only for a non-null list and an index from 0 up to size minus 1, so an empty list accepts
 * no index.
 */
package com.garronor.privatedoctor.util;

import java.util.List;

/**
 * List index checks.
 */
public class ListUtil {

    public static boolean isValidIndex(List<?> list, int index) {
        return list != null && index >= 0 && index < list.size();
    }
}
