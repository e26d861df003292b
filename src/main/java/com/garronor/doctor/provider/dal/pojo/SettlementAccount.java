/*
 * Maps settlement accounts to the settlementAccount table with ORMLite; all columns live in
 * BaseSettlementAccount, and the copy constructor passes its argument on to that class.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.j256.ormlite.table.DatabaseTable;
import com.garronor.doctor.provider.dal.pojo.base.BaseSettlementAccount;

/**
 * 结算账户实体
 */
@DatabaseTable(tableName = SettlementAccount.TABLE)
public class SettlementAccount extends BaseSettlementAccount {

    public static final String TABLE = "settlementAccount";

    public SettlementAccount() {

    }

    public SettlementAccount(SettlementAccount copy) {
        super(copy);
    }

}
