package com.garronor.privatedoctor.adapter;

/**
 * What a list of chat sessions does with its rows.
 */
public class SessionActions {

    public interface ChatSessionCallback {
        /** A tap on the session at the position. */
        void onSessionClick(int position);

        /** A long press on the session at the position. */
        void showSessionOptions(int position);
    }
}
