/*
 * Maps operation messages to the supportMessage table with ORMLite; every column comes from
 * BaseMessage, and the copy constructor hands any BaseMessage it is given to that class's copy
 * constructor.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 运营消息数据模型
 */
@DatabaseTable(tableName = SupportMessage.TABLE_NAME)
public class SupportMessage extends BaseMessage implements Serializable {


    /**
     * 运营消息数据库表名
     */
    public static final String TABLE_NAME = "supportMessage";

    public SupportMessage() {

    }

    public SupportMessage(BaseMessage copy) {
        super(copy);
    }
}
