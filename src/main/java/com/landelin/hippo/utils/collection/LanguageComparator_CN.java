/*
 * Sorts strings by comparing readings built from them, ignoring case. Before that, readings that
 * start with an ASCII letter are put ahead of all others.
 */
package com.landelin.hippo.utils.collection;

import com.landelin.hippo.utils.string.StringUtils;

import java.util.Comparator;

/**
 * Orders strings by their pinyin reading, case aside; strings that start with no letter go last.
 */
public class LanguageComparator_CN implements Comparator<String> {

    @Override
    public int compare(String a, String b) {
        String ka = readingOf(a);
        String kb = readingOf(b);
        boolean la = startsWithLetter(ka);
        boolean lb = startsWithLetter(kb);
        if (la != lb) {
            return la ? -1 : 1;
        }
        return ka.compareToIgnoreCase(kb);
    }

    static String readingOf(String s) {
        StringBuilder sb = new StringBuilder();
        if (s != null) {
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                // ASCII characters stay as they are. Other characters become their pinyin from
                // StringUtils when it has one, or stay unchanged otherwise. A null string reads as
                // empty, so it sorts among the non-letters.
                String pinyin = c < 128 ? null : StringUtils.pinyin(c);
                sb.append(pinyin != null ? pinyin : String.valueOf(c));
            }
        }
        return sb.toString();
    }

    private static boolean startsWithLetter(String s) {
        return !s.isEmpty() && Character.isLetter(s.charAt(0)) && s.charAt(0) < 128;
    }
}
