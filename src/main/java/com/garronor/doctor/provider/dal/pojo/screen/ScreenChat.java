package com.garronor.doctor.provider.dal.pojo.screen;

import java.util.List;

/**
 * Read-only view of a chat entry: name, messages, time, count and a Label tag.
 */
public interface ScreenChat {

    public static enum Label {
        NONE("", 0), PATIENT("患者", 0xFF00C100), DEPT_PATIENT("科室患者", 0xFF25B4C7), FRIEND("医生", 0xFF1397CA), GROUP("群", 0xFFB1CD2A);
        /**
         * These are public non-final fields on shared enum constants, so any assignment changes
         * the label for every user.
         */
        public String name;
        public int color;

        private Label(String name, int color) {
            this.name = name;
            this.color = color;
        }
    }

    public String getName();

    public String getMessage();

    public List<String> getMessages();

    public long getTime();

    public int getCount();

    public Label getLabel();
}
