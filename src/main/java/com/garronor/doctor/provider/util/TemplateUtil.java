package com.garronor.doctor.provider.util;

import java.io.Serializable;

/**
 * Follow-up template helpers: the date a template's gaps count from, and a review notice that can
 * fill a pattern's content.
 */
public class TemplateUtil {

    /**
     * The date the gaps of a template count from; Template.dateTyp stores the ordinal.
     */
    public enum DateType {
        FIRST_TREAT("首诊");

        private final String label;

        DateType(String label) {
            this.label = label;
        }

        /**
         * The type stored as dateTyp; an unknown value gives FIRST_TREAT.
         */
        public static DateType get(int dateTyp) {
            DateType[] types = values();
            return dateTyp >= 0 && dateTyp < types.length ? types[dateTyp] : FIRST_TREAT;
        }

        public static String getLabel(Integer dateTyp) {
            return get(dateTyp == null ? 0 : dateTyp).getLabel();
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * A review notice: its message becomes the content of the pattern it is shown on.
     */
    public static class PatternItem implements Serializable {
        public String message;
    }
}
