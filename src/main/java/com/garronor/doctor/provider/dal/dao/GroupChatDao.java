package com.garronor.doctor.provider.dal.dao;

import com.garronor.doctor.provider.dal.pojo.GroupChat;

import java.sql.SQLException;

/**
 * Doctor group chats (table group_chat).
 */
public interface GroupChatDao extends XDao<GroupChat, Long> {
}
