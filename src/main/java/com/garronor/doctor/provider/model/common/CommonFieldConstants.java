/*
 * Lists the field kinds, each pairing a numeric code with a Chinese label, and resolves a code
 * back to its kind, falling back to UNKNOWN.
 */
package com.garronor.doctor.provider.model.common;

public class CommonFieldConstants {

    public static enum FieldType {

        TEXT(0, "文字"), OPTION(1, "备选项"), TIME(2, "时间"), PHOTO(3, "图片"), ICD10(4, "ICD10诊断"), UNKNOWN(-1, "未知");

        private int type;

        private String typeDesc;

        FieldType(int type, String typeDesc) {
            this.type = type;
            this.typeDesc = typeDesc;
        }

        public int getType() {
            return type;
        }

        public String getTypeDesc() {
            return typeDesc;
        }

        /**
         * Lookups match on this field's current value, so changing it changes which code resolves
         * to this constant.
         */
        public void setType(int type) {
            this.type = type;
        }

        public void setTypeDesc(String typeDesc) {
            this.typeDesc = typeDesc;
        }


        /**
         * Scans values() in declaration order, comparing against the unboxed code. A null or
         * unmatched code such as 7 yields UNKNOWN, and -1 also reaches UNKNOWN through its own
         * code.
         */
        public static FieldType getFieldTypeByType(Integer type) {
            if(null != type) {
                FieldType[] fieldTypes = FieldType.values();
                for(FieldType fieldType : fieldTypes) {
                    if(fieldType.type == type) {
                        return fieldType;
                    }
                }
            }
            return UNKNOWN;
        }
    }


}
