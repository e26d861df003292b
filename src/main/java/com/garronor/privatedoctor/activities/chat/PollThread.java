package com.garronor.privatedoctor.activities.chat;

import com.garronor.doctor.provider.bll.application.ApplicationManager;
import com.garronor.doctor.provider.dal.DaoAlias;
import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.doctor.provider.dal.dao.FriendMessageDao;
import com.landelin.hippo.utils.log.Logger;

/**
 * Until the service stops: every few seconds, tells its callback how many friend messages are
 * unread.
 */
class PollThread extends Thread {

    private final ChatService service;

    PollThread(ChatService service) {
        this.service = service;
    }

    @Override
    public void run() {
        while (!service.stopped) {
            try {
                FriendMessageDao dao = DatabaseHelper.getXDao(DaoAlias.FRIEND_MESSAGE);
                if (service.callback != null) {
                    service.callback.onMessageCount((int) dao.countOfUnRead(ApplicationManager.getLoginUser().getLoginId()));
                }
                Thread.sleep(5000);
            } catch (Exception e) {
                Logger.e(ChatService.TAG, e);
                return;
            }
        }
    }
}
