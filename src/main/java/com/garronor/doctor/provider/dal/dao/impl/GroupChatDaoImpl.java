/*
 * Maps doctor group chats to ORMLite and gives the shared XDao operations over them, with a Long
 * key; it adds no queries of its own.
 */
package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.dao.GroupChatDao;
import com.garronor.doctor.provider.dal.pojo.GroupChat;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * Doctor group chats (table group_chat, id id).
 */
public class GroupChatDaoImpl extends XDaoImpl<GroupChat, Long> implements GroupChatDao {

    public GroupChatDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, GroupChat.class);
    }
}
