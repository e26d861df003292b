/*
 * Maps one row of the dashboard table: a unique module name with a total and an increase. Getters
 * and setters pass values through unchanged, including null.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 格距卡详情
 */
@DatabaseTable(tableName = "dashboard")
public class Dashboard implements Serializable {

    public static final String TABLE_NAME = "dashboard";

    public static final String FIELD_NAME = "name";
    public static final String FIELD_NUMBER = "number";
    public static final String FIELD_INCREASE = "increase";

    /**
     * No-argument constructor that ORMLite needs to build objects when reading rows.
     */
    public Dashboard() {
    }

    /**
     * 模块名称
     */
    @DatabaseField(columnName = FIELD_NAME, unique = true)
    private String name;

    /**
     * 总量
     */
    @DatabaseField(columnName = FIELD_NUMBER)
    private Long number;

    /**
     * 增量
     */
    @DatabaseField(columnName = FIELD_INCREASE)
    private Long increase;


    /**
     * number and increase are boxed, so callers must check for null before unboxing.
     */
    public Long getIncrease() {
        return increase;
    }

    public String getName() {
        return name;
    }

    public Long getNumber() {
        return number;
    }

    public void setIncrease(Long increase) {
        this.increase = increase;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(Long number) {
        this.number = number;
    }

    @Override
    public String toString() {
        return "Dashboard{" +
                "name='" + name + '\'' +
                ", number=" + number +
                ", increase=" + increase +
                '}';
    }
}
