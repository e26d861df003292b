/*
 * Describes, as an ORMLite table row, a settlement owed to one receiver: the total in cents, the
 * bank, account number and account holder name it is paid to, a type code, and created and updated
 * times. Every column is a boxed type, so any of them can be null when read or written. The class
 * is Serializable, so whole instances can go wherever Java serialization is used.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = Settlement.TABLE_NAME)
public class Settlement implements Serializable {

    private static final String TAG = "SettlementDaoImpl";

    public static final String TABLE_NAME = "SettlementDaoImpl";

    /**
     * receiverId is the table's primary key, so the table holds at most one settlement per
     * receiver, and rows are found and updated by that id.
     */
    @DatabaseField(id = true)
    private Long receiverId;
    /**总金额, 单位：分*/
    @DatabaseField
    private Long totalInCent;
    /**银行名称*/
    @DatabaseField
    private String bank;
    /**银行账户*/
    @DatabaseField
    private String accountNo;
    /**银行账户姓名*/
    @DatabaseField
    private String accountName;
    /**类型*/
    @DatabaseField
    private Integer typ;
    /**创建时间*/
    @DatabaseField
    private Long created;
    /**更新时间*/
    @DatabaseField
    private Long updated;

    /**
     * ORMLite needs a no-argument constructor to build instances when it reads rows.
     */
    public Settlement() {
    }

    /**
     * Parameters follow the field order, and nothing is checked, so nulls and negative amounts are
     * stored as given.
     */
    public Settlement(Long receiverId, Long totalInCent, String bank, String accountNo, String accountName, Integer typ, Long created, Long updated) {
        this.receiverId = receiverId;
        this.totalInCent = totalInCent;
        this.bank = bank;
        this.accountNo = accountNo;
        this.accountName = accountName;
        this.typ = typ;
        this.created = created;
        this.updated = updated;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getBank() {
        return bank;
    }

    public Long getCreated() {
        return created;
    }

    public Long getReceiverId() {
        return receiverId;
    }

    public Long getTotalInCent() {
        return totalInCent;
    }

    public Integer getTyp() {
        return typ;
    }

    public Long getUpdated() {
        return updated;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setCreated(Long created) {
        this.created = created;
    }

    public void setReceiverId(Long receiverId) {
        this.receiverId = receiverId;
    }

    public void setTotalInCent(Long totalInCent) {
        this.totalInCent = totalInCent;
    }

    public void setTyp(Integer typ) {
        this.typ = typ;
    }

    public void setUpdated(Long updated) {
        this.updated = updated;
    }

    @Override
    public String toString() {
        // Prints all eight fields, with the String fields quoted.
        return "SettlementDaoImpl{" +
                "receiverId=" + receiverId +
                ", totalInCent=" + totalInCent +
                ", bank='" + bank + '\'' +
                ", accountNo='" + accountNo + '\'' +
                ", accountName='" + accountName + '\'' +
                ", typ=" + typ +
                ", created=" + created +
                ", updated=" + updated +
                '}';
    }
}
