package com.garronor.privatedoctor.main.base;

import com.garronor.doctor.provider.bll.application.ApplicationManager;
import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.landelin.service.ws.client.LocalServiceHelper;

import rx.functions.Func1;

/**
 * The logout the service asked for, off the main thread: the websocket is closed, the login and
 * the user's data are cleared. The service's message is passed on.
 */
class LogoutAction implements Func1<String, String> {

    final BackgroundFragment fragment;

    LogoutAction(BackgroundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String call(String message) {
        try {
            LocalServiceHelper.getProviderService().logout();
            DatabaseHelper.clear();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        ApplicationManager.clearLoginInformation();
        return message;
    }
}
