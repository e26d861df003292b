/*
 * Runs as an Rx map step from a group id to its locally stored group chat. Along the way it stores
 * both the logged-in user and the group on the presenter, so later presenter steps can use them.
 */
package com.garronor.privatedoctor.activities.chat.impl;

import com.garronor.doctor.provider.bll.application.ApplicationManager;
import com.garronor.doctor.provider.dal.DaoAlias;
import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.doctor.provider.dal.dao.GroupChatDao;
import com.garronor.doctor.provider.dal.pojo.GroupChat;

import java.sql.SQLException;

import rx.exceptions.Exceptions;
import rx.functions.Func1;

/**
 * Reads the group from the local database, with the logged-in doctor it is compared against.
 */
class GroupChatLoadFunction implements Func1<Long, GroupChat> {

    private final GroupChatPresenter host;

    GroupChatLoadFunction(GroupChatPresenter host) {
        this.host = host;
    }

    @Override
    public GroupChat call(Long groupId) {
        host.doctor = ApplicationManager.getLoginUser();
        try {
            GroupChatDao dao = DatabaseHelper.getXDao(DaoAlias.GROUP_CHAT);
            host.groupChat = dao.queryForId(groupId);
        } catch (SQLException e) {
            // A database failure is rethrown unchecked so that it reaches the subscriber's
            // onError.
            throw Exceptions.propagate(e);
        }
        if (host.groupChat == null) {
            // A missing row is also turned into an error, so the chain ends in onError instead of
            // emitting null.
            throw new IllegalStateException("no group chat " + groupId);
        }
        return host.groupChat;
    }
}
