/*
 * Adds a team id to SettlementInfo and stores it in depart_settlement_info.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "depart_settlement_info")
public class DepartmentSettlementInfo extends SettlementInfo {

    private static final String TAG = DepartmentSettlementInfo.class.getSimpleName();
    public static final String TABLE_NAME = "depart_settlement_info";

    /**
     * No columnName, so ORMLite names the column after the field, departId.
     */
    @DatabaseField
    private long departId;

    public DepartmentSettlementInfo() {
        super();
    }

    /**
     * departId stays 0 after this copy; call setDepartId.
     */
    public DepartmentSettlementInfo(SettlementInfo clone) {
        super(clone);
    }

    /**
     * Sets only departId; inherited fields keep whatever SettlementInfo's no-argument constructor
     * leaves.
     */
    public DepartmentSettlementInfo(long departId) {
        this.departId = departId;
    }

    public long getDepartId() {
        return departId;
    }

    public void setDepartId(long departId) {
        this.departId = departId;
    }
}
