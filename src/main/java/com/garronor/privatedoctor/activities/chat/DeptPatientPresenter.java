package com.garronor.privatedoctor.activities.chat;

/**
 * The department patient chat's presenter, as DeptPatientChatFragment makes it.
 */
public class DeptPatientPresenter extends DeptChatPresenter {

    public DeptPatientPresenter(DeptPatientChatFragment view) {
        super(view);
    }
}
