package com.garronor.doctor.provider.util;

/**
 * The options of the app's long-press dialogs; the index of a label is the option chosen.
 */
public class OptionItem {

    public enum SimpleOption {
        OPTION_EDIT("编辑"),
        OPTION_DELETE("删除");

        private final String label;

        SimpleOption(String label) {
            this.label = label;
        }

        public static String[] labels() {
            SimpleOption[] options = values();
            String[] labels = new String[options.length];
            for (int i = 0; i < options.length; i++) {
                labels[i] = options[i].label;
            }
            return labels;
        }
    }

    /**
     * Options of a friend chat session: [0] mark read or unread, [1] pin or unpin, [2] open the
     * friend requests or delete the session.
     */
    public static class ChatSessionOption {

        public static String[] labels(boolean changeUnread, boolean changeTop, boolean removeSession) {
            return new String[]{
                    changeUnread ? "标为已读" : "标为未读",
                    changeTop ? "置顶聊天" : "取消置顶",
                    removeSession ? "查看好友请求" : "删除该聊天"
            };
        }
    }
}
