/*
 * Records, as an ORMLite row, the income from one subscription order: who paid, who received, the
 * pay type, the order total, its settlement status, the id of the settlement it belongs to, and a
 * creation time. orderId is the primary key, so each order has at most one row. Every field is
 * boxed, so a null means the value was never set or stored.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = SubscriptionIncome.TABLE_NAME)
public class SubscriptionIncome implements Serializable {

    private static final String TAG = "SubscriptionIncome";

    public static final String TABLE_NAME = "SubscriptionIncome";

    /**
     * Primary key, so no two rows share an orderId.
     */
    @DatabaseField(id = true)
    private Long orderId;
    /**付款用户*/
    @DatabaseField
    private Long payerId;
    /**收款用户*/
    @DatabaseField
    private Long receiverId;
    /**支付类型*/
    @DatabaseField
    private Integer payType;
    /**订单总金额*/
    @DatabaseField
    private Long totalInCent;
    /**结算状态*/
    @DatabaseField
    private Integer settlementStatus;
    /**结算单编号*/
    @DatabaseField
    private Long settlementId;
    /**创建时间*/
    @DatabaseField
    private Long created;

    /**
     * No-argument constructor that ORMLite uses when it builds objects from rows.
     */
    public SubscriptionIncome() {
    }

    /**
     * Sets all eight fields in the order they are declared; values are stored as given, null
     * included.
     */
    public SubscriptionIncome(Long orderId, Long payerId, Long receiverId, Integer payType, Long totalInCent, Integer settlementStatus, Long settlementId, Long created) {
        this.orderId = orderId;
        this.payerId = payerId;
        this.receiverId = receiverId;
        this.payType = payType;
        this.totalInCent = totalInCent;
        this.settlementStatus = settlementStatus;
        this.settlementId = settlementId;
        this.created = created;
    }

    public Long getCreated() {
        return created;
    }

    public Long getOrderId() {
        return orderId;
    }

    public Integer getPayType() {
        return payType;
    }

    public Long getPayerId() {
        return payerId;
    }

    public Long getReceiverId() {
        return receiverId;
    }

    public Long getSettlementId() {
        return settlementId;
    }

    /**
     * The status is an Integer code with no named values here, so callers compare raw numbers and
     * must handle null.
     */
    public Integer getSettlementStatus() {
        return settlementStatus;
    }

    public Long getTotalInCent() {
        return totalInCent;
    }

    public void setCreated(Long created) {
        this.created = created;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    public void setPayerId(Long payerId) {
        this.payerId = payerId;
    }

    public void setReceiverId(Long receiverId) {
        this.receiverId = receiverId;
    }

    public void setSettlementId(Long settlementId) {
        this.settlementId = settlementId;
    }

    public void setSettlementStatus(Integer settlementStatus) {
        this.settlementStatus = settlementStatus;
    }

    public void setTotalInCent(Long totalInCent) {
        this.totalInCent = totalInCent;
    }

    /**
     * Prints all eight fields unquoted, since none of them is a String.
     */
    @Override
    public String toString() {
        return "SubscriptionIncome{" +
                "orderId=" + orderId +
                ", payerId=" + payerId +
                ", receiverId=" + receiverId +
                ", payType=" + payType +
                ", totalInCent=" + totalInCent +
                ", settlementStatus=" + settlementStatus +
                ", settlementId=" + settlementId +
                ", created=" + created +
                '}';
    }
}
