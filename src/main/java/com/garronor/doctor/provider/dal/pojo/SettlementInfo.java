/*
 * Holds the settlement overview as an ORMLite row in the settlementInfo table: total and pending
 * income kept as text, the messages for the top banner and the bottom tip, and an order count. The
 * String amounts are stored as delivered, and nothing here parses or adds them.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 结算总览实体
 */
@DatabaseTable(tableName = SettlementInfo.TABLE)
public class SettlementInfo implements Serializable {

    public static final String TABLE = "settlementInfo";

    /**
     * Column name for orderCount, made public so that queries can name the column without
     * repeating the string.
     */
    public static final String FIELD_ORDER_COUNT = "order_count";

    public SettlementInfo() {

    }

    /**
     * Copies all five stored fields; Strings are immutable, so sharing them leaves the two objects
     * independent.
     */
    public SettlementInfo(SettlementInfo copy) {
        this.total = copy.total;
        this.unPay = copy.unPay;
        this.bannerMessage = copy.bannerMessage;
        this.tipMessage = copy.tipMessage;
        this.orderCount = copy.orderCount;
    }

    /**
     * Static access to the table name, which is the same value as TABLE.
     */
    public static String getTable() {
        return TABLE;
    }

    /**
     * 总收入
     */
    @DatabaseField
    private String total;

    /**
     * 待结算收入
     */
    @DatabaseField
    private String unPay;

    /**
     * 顶部banner的说明信息
     */
    @DatabaseField
    private String bannerMessage;

    /**
     * 底部的提示信息
     */
    @DatabaseField
    private String tipMessage;

    /**
     * 订单总数量
     */
    @DatabaseField(columnName = FIELD_ORDER_COUNT)
    private int orderCount;

    public String getBannerMessage() {
        return bannerMessage;
    }

    /**
     * orderCount is a primitive int, so an unset value reads as 0 rather than null, unlike the
     * String fields.
     */
    public int getOrderCount() {
        return orderCount;
    }

    public String getTipMessage() {
        return tipMessage;
    }

    public String getTotal() {
        return total;
    }

    public String getUnPay() {
        return unPay;
    }

    public void setBannerMessage(String bannerMessage) {
        this.bannerMessage = bannerMessage;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public void setTipMessage(String tipMessage) {
        this.tipMessage = tipMessage;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setUnPay(String unPay) {
        this.unPay = unPay;
    }

    @Override
    public String toString() {
        return "SettlementInfoResult{" +
                "total=" + total +
                ", unPay=" + unPay +
                ", bannerMessage='" + bannerMessage + '\'' +
                ", tipMessage='" + tipMessage + '\'' +
                '}';
    }
}
