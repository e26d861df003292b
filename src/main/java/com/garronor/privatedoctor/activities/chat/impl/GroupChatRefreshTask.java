/*
 * Queries one group from the server again and mirrors the answer in the local database before the
 * presenter reloads. The query is registered with the presenter as a cancelable task. A reply
 * inserts or overwrites the row, and an error reply deletes it. Either way reloadGroupChat runs,
 * so the screen shows what is stored.
 */
package com.garronor.privatedoctor.activities.chat.impl;

import com.garronor.doctor.provider.dal.DaoAlias;
import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.doctor.provider.dal.dao.GroupChatDao;
import com.garronor.doctor.provider.dal.pojo.GroupChat;
import com.landelin.hippo.utils.log.Logger;
import com.landelin.service.aidl.Packet;
import com.landelin.service.ws.Stanza;
import com.landelin.service.ws.client.Request;

import java.sql.SQLException;

/**
 * Asks the server for the group again and keeps it locally; a group the server no longer gives
 * this doctor is removed. Then the screen shows what is kept.
 */
class GroupChatRefreshTask implements Runnable, Request.Callback, Request.ErrorCallback {

    private final GroupChatPresenter host;

    GroupChatRefreshTask(GroupChatPresenter host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Needs host.groupChat to be loaded already, because its id is the query parameter.
        host.addCancelableTask(Request.with(Stanza.GROUP_CHAT).operation(Request.Operation.QUERY)
                .putParam("groupChatId", host.groupChat.getId()).error(this).send(this));
    }

    @Override
    public void onResponse(Packet packet) {
        try {
            GroupChatDao dao = DatabaseHelper.getXDao(DaoAlias.GROUP_CHAT);
            dao.createOrUpdate((GroupChat) packet.getData());
        } catch (SQLException e) {
            // A storage failure is only logged; the reload still runs and shows whatever the
            // database holds.
            Logger.e("GroupChatPresenter", e);
        }
        host.reloadGroupChat();
    }

    @Override
    public void onError(Packet packet) {
        try {
            GroupChatDao dao = DatabaseHelper.getXDao(DaoAlias.GROUP_CHAT);
            // Any error reply removes the local row, not only one saying the group is gone.
            dao.deleteById(host.groupChat.getId());
        } catch (SQLException e) {
            Logger.e("GroupChatPresenter", e);
        }
        host.reloadGroupChat();
    }
}
