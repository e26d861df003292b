package com.landelin.utils;

import com.garronor.doctor.provider.bll.application.ApplicationManager;

/**
 * Whether the link's coming sync is the first one for the login: nothing has been synced yet,
 * so the server sends everything (initialising) rather than what changed since the last sync.
 */
public class StartupState {

    public static boolean isFirstStart() {
        return ApplicationManager.getCommonLastUpdate() == 0;
    }
}
