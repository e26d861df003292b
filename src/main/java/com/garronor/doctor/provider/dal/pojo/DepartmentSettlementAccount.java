/*
 * Adds a team id column to BaseSettlementAccount and stores it in department_settlement_account.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.garronor.doctor.provider.dal.pojo.base.BaseSettlementAccount;

@DatabaseTable(tableName = "department_settlement_account")
public class DepartmentSettlementAccount extends BaseSettlementAccount {


	private static final String TAG = DepartmentSettlementAccount.class.getSimpleName();
	public static final String TABLE_NAME = "department_settlement_account";
    public static final String FIELD_DEPART_ID = "departId";

    /**
     * Primitive long, so an unset team id reads and stores as 0.
     */
    @DatabaseField(columnName = FIELD_DEPART_ID)
    private long departId;


	/**
	 * Copies the inherited fields through the parent's copy constructor, then departId, so the
	 * copy matches the source on both.
	 */
	public DepartmentSettlementAccount(DepartmentSettlementAccount clone) {
		super(clone);
        this.departId = clone.getDepartId();
	}

    public DepartmentSettlementAccount() {
        super();
    }

    public long getDepartId() {
        return departId;
    }

    public void setDepartId(long departId) {
        this.departId = departId;
    }
}
