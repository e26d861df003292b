package com.garronor.privatedoctor.util;

import android.content.Context;
import android.text.SpannableStringBuilder;

/**
 * Fits styled message text on the one line of a cue: line breaks become spaces, spans are kept.
 */
public class SpanFormatter {

    public static CharSequence format(Context context, SpannableStringBuilder text) {
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\n') {
                text.replace(i, i + 1, " ");
            }
        }
        return text;
    }
}
