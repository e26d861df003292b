/*
 * Stores a type code and a timestamp per target id as an ORMLite row. targetId is the primary key,
 * so each target has at most one row.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 表情
 */
@DatabaseTable(tableName = Expression.TABLE_NAME)
public class Expression implements Serializable{

    public final static String TABLE_NAME = "expression";

    //目标id
    @DatabaseField(id = true)
    private Long targetId;
    //类型
    @DatabaseField
    private Integer typ;
    //时间戳
    @DatabaseField
    private Long ts;

    /**
     * 构造函数
     */
    public Expression() {
    }

    /**
     * Takes boxed values, so any of them may be passed as null; a null targetId leaves the row
     * without an id.
     */
    public Expression(Long targetId,Integer typ,Long ts){
        this.targetId=targetId;
        this.typ=typ;
        this.ts=ts;
    }

    /**
     * getter
     * */
    public Long getTargetId() {
        return targetId;
    }

    public Long getTs() {
        return ts;
    }

    public Integer getTyp() {
        return typ;
    }

    /**
     * setter
     * */
    public void setTargetId(Long targetId) {
        this.targetId = targetId;
    }

    public void setTs(Long ts) {
        this.ts = ts;
    }

    public void setTyp(Integer typ) {
        this.typ = typ;
    }

    @Override
    public String toString() {
        // Labels targetId as id in the output.
        return "Expression{" +
                "id=" + targetId +
                ", typ=" + typ +
                ", ts=" + ts +
                '}';
    }
}
