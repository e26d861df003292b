/*
 * A settlement account, stored by ORMLite with a caller-supplied primary key. Five columns are
 * named by public constants; the rest use the field name. The getters and setters pass values
 * through unchanged, so nullable fields stay null. The copy constructor copies all eleven fields
 * through the getters.
 */
package com.garronor.doctor.provider.dal.pojo.base;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * 结算账户
 */
public class BaseSettlementAccount implements Serializable {

	private static final String TAG = "BaseSettlementAccount";

	/* Table field name：主键 */
	public static final String FIELD_ID = "id";
	/* Table field name：默认账户 */
	public static final String FIELD_IS_DEFAULT = "isDefault";
	/* Table field name：账户类型 */
	public static final String FIELD_ACCOUNT_TYP = "typ";
	/* Table field name：省份 */
	public static final String FIELD_ACCOUNT_PROVINCE = "province";
	/* Table field name：城市 */
	public static final String FIELD_ACCOUNT_CITY = "city";

	/**
	 * id = true makes this the primary key without generation, so it must be set before the row is
	 * created.
	 */
	@DatabaseField(columnName = FIELD_ID, id = true)
	private Long id;
	@DatabaseField
	private String accountName;
	@DatabaseField
	private String accountNo;
	@DatabaseField
	private String bank;
	@DatabaseField
	private String detail;
	@DatabaseField(columnName = FIELD_IS_DEFAULT)
	private Boolean isDefault;
	@DatabaseField
	private Long created;
	@DatabaseField
	private String bankLogo;
	/**
	 * A primitive int, so it is never null and is 0 until set. Its column is "typ".
	 */
	@DatabaseField(columnName = FIELD_ACCOUNT_TYP)
	private int typ;
	@DatabaseField(columnName = FIELD_ACCOUNT_PROVINCE)
	private String province;
	@DatabaseField(columnName = FIELD_ACCOUNT_CITY)
	private String city;

	public BaseSettlementAccount() {
	}

	/**
	 * A shallow copy made through the getters; Strings and boxed values are shared, which is
	 * harmless because they are immutable.
	 */
	public BaseSettlementAccount(BaseSettlementAccount that) {
		this.id = that.getId();
		this.accountName = that.getAccountName();
		this.accountNo = that.getAccountNo();
		this.bank = that.getBank();
		this.detail = that.getDetail();
		this.isDefault = that.getIsDefault();
		this.created = that.getCreated();
		this.bankLogo = that.getBankLogo();
		this.typ = that.getTyp();
		this.province = that.getProvince();
		this.city = that.getCity();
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

	public String getBankLogo() {
		return bankLogo;
	}

	public String getCity() {
		return city;
	}

	public Long getCreated() {
		return created;
	}

	public String getDetail() {
		return detail;
	}

	public Long getId() {
		return id;
	}

	public Boolean getIsDefault() {
		return isDefault;
	}

	public String getProvince() {
		return province;
	}

	public int getTyp() {
		return typ;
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

	public void setBankLogo(String bankLogo) {
		this.bankLogo = bankLogo;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCreated(Long created) {
		this.created = created;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setIsDefault(Boolean isDefault) {
		this.isDefault = isDefault;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setTyp(int typ) {
		this.typ = typ;
	}

	@Override
	public String toString() {
		// Lists all eleven fields, including the full accountNo and detail strings.
		final StringBuilder sb = new StringBuilder("BaseSettlementAccount{");
		sb.append("id=").append(id);
		sb.append(", accountName='").append(accountName).append('\'');
		sb.append(", accountNo='").append(accountNo).append('\'');
		sb.append(", bank='").append(bank).append('\'');
		sb.append(", detail='").append(detail).append('\'');
		sb.append(", isDefault=").append(isDefault);
		sb.append(", created=").append(created);
		sb.append(", bankLogo='").append(bankLogo).append('\'');
		sb.append(", typ=").append(typ);
		sb.append(", province='").append(province).append('\'');
		sb.append(", city='").append(city).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
