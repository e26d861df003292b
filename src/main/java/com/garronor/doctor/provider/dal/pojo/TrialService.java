/*
 * Stores one doctor's trial and paid-consultation settings as an ORMLite row keyed by doctor ID,
 * and also serves as a Gson model, since lastUpdate is read from the JSON key updated. Most
 * settings are boxed so a missing column or key stays null, and the getters turn null into fixed
 * defaults instead of returning it. The ServiceDetail list is kept twice: as JSON text in the
 * detail column and as a parsed list; parseServiceDetail fills the list after a load and
 * serializeServiceDetail writes it back before a save.
 */
package com.garronor.doctor.provider.dal.pojo;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.landelin.hippo.utils.io.json.GsonHelper;

import java.io.Serializable;
import java.util.List;

/**
 * 合同模式
 * 试用服务
 */
@DatabaseTable(tableName = TrialService.TABLE_NAME)
public class TrialService implements Serializable {

	public static final String TABLE_NAME = "TrialService";

	public static final String FIELD_DOCTOR_ID = "doctorId";

	public static final String FIELD_LAST_UPDATE = "lastUpdate";

	/**
	 * Column default for detail: one ServiceDetail with typ 1 (TYPE_TIMES), period 24, periodUnit
	 * 1 (UNIT.HOUR) and perTimeMessage 20, so a row stored with this default parses to that single
	 * entry.
	 */
	public static final String DEFAULT_SERVICE_DETAIL = "[{\"typ\": 1,"
		+ "\"period\": 24,"
		+ "\"perTimeMessage\": 20, \"periodUnit\": 1" + "}]";

	public static final String FIELD_SERVICE_DETAIL = "serviceDetail";


	/**
	 * 医生ID
	 */
	@DatabaseField(id = true, columnName = FIELD_DOCTOR_ID)
	private Long      doctorId;

	/**
	 * 试用开启标志
	 */
	@DatabaseField
	private Integer   trialService;

	/**
	 * 试用天数
	 */
	@DatabaseField
	private Integer   trialDays;

	/**
	 * 试用条数
	 */
	@DatabaseField(columnName = "trialMessages")
	private Integer    trialMessages;

	/**
	 * 是否启用按条收费
	 */
	@DatabaseField
	private Boolean   perTimeEnabled;

	/**
	 * 按条收费的价格
	 */
	@DatabaseField
	private Integer perTimePrice;

	/**
	 * 是否启用按月收费
	 */
	@DatabaseField
	private Boolean   perMonthEnabled;

	/**
	 * 按月收费的价格, 整数
	 */
	@DatabaseField
	private Integer   perMonthPrice;

	/**
	 * 是否开启按次电话咨询
	 */
	@DatabaseField
	private Boolean   perCallEnabled;

	/**
	 * 按次电话咨询价格
	 */
	@DatabaseField
	private Integer perCallPrice;

	/**
	 * 收费条数
	 */
	@DatabaseField
	private Long      perTimeMessages;

	/*------- 免费咨询信息 --------*/

	/**
	 * 是否启用优惠券
	 */
	@DatabaseField(columnName = FIELD_TRIAL_IS_COUPON)
	private Boolean   isCoupon;

	/**
	 * 免费咨询信息更新时间
	 */
	@DatabaseField(columnName = FIELD_LAST_UPDATE, defaultValue = "0")
	@SerializedName("updated")
	private Long   lastUpdate;

	/**
	 * Written by serializeServiceDetail and read by parseServiceDetail; serviceDetail below is not
	 * a column and stays null until one of parseServiceDetail or setServiceDetails sets it.
	 */
	@DatabaseField(columnName = FIELD_SERVICE_DETAIL, defaultValue = DEFAULT_SERVICE_DETAIL)
	private String detail;
	private List<ServiceDetail> serviceDetail;

	public TrialService() {

	}

	/**
	 * Copy constructor
	 * @param source source to be copied from
	 */
	public TrialService(final com.garronor.doctor.provider.dal.pojo.TrialService source) {
		// Copies every column value except isCoupon and detail, and not serviceDetail, so the copy
		// reports getCoupon() as true and getServiceDetails() as null until they are set.
		doctorId        = source.doctorId       ;
		trialService    = source.trialService   ;
		trialDays       = source.trialDays      ;
		trialMessages   = source.trialMessages  ;
		perTimeEnabled  = source.perTimeEnabled ;
		perTimePrice    = source.perTimePrice   ;
		perMonthEnabled = source.perMonthEnabled;
		perMonthPrice   = source.perMonthPrice  ;
		perCallEnabled  = source.perCallEnabled ;
		perCallPrice    = source.perCallPrice   ;
		perTimeMessages = source.perTimeMessages;
		lastUpdate      = source.lastUpdate     ;
	}

	/**
	 * Declared after the isCoupon annotation that uses it; as a compile-time constant it may be
	 * referenced there regardless of order.
	 */
	public static final String FIELD_TRIAL_IS_COUPON = "isCoupon";

	/**
	 * Equals the literal in the trialMessages column annotation, so changing one without the other
	 * makes queries built from this constant miss the column.
	 */
	public static final String FIELD_TRIAL_MESSAGES = "trialMessages";

	public Boolean getCoupon()
	{
		// A missing coupon flag reads as enabled, unlike the other switches, which read as
		// disabled when null.
		return isCoupon == null ? Boolean.TRUE : isCoupon;
	}

	public Long getDoctorId() {
		return doctorId;
	}

	/**
	 * Unboxes only when non-null, so a row without an update time yields defaultValue instead of a
	 * NullPointerException.
	 */
	public long getLastUpdate(long defaultValue) {
		return lastUpdate == null ? defaultValue : lastUpdate;
	}

	public Long getLastUpdate() {
		return lastUpdate;
	}

	public boolean getPerCallEnabled() {
		return perCallEnabled == null ? false : perCallEnabled;
	}

	public int getPerCallPrice() {
		return perCallPrice == null ? 0 : perCallPrice;
	}

	public boolean getPerMonthEnabled() {
		return perMonthEnabled == null ? false : perMonthEnabled;
	}

	public int getPerMonthPrice() {
		return perMonthPrice == null ? 0 : perMonthPrice;
	}

	public boolean getPerTimeEnabled() {
		return perTimeEnabled == null ? false : perTimeEnabled;
	}

	public long getPerTimeMessages() {
		// -1 marks an unset message count, distinct from a stored 0.
		return perTimeMessages == null ? -1 : perTimeMessages;
	}

	public int getPerTimePrice() {
		return perTimePrice == null ? 0 : perTimePrice;
	}

	public int getTrialDays() {
		return trialDays == null ? 0 : trialDays;
	}

	public
	@NonNull
	Integer getTrialMessages() {
		return trialMessages == null ? 0 : trialMessages;
	}

	public int getTrialService() {
		// Null reads as 1 here, not 0 as with the other counts.
		return trialService == null ? 1 : trialService;
	}

	public void setCoupon(Boolean isCoupon) {
		this.isCoupon = isCoupon;
	}

	public void setDoctorId(Long doctorId) {
		this.doctorId = doctorId;
	}

	public void setLastUpdate(Long lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public void setPerCallEnabled(Boolean perCallEnabled) {
		this.perCallEnabled = perCallEnabled;
	}

	public void setPerCallPrice(Integer perCallPrice) {
		this.perCallPrice = perCallPrice;
	}

	public void setPerMonthEnabled(Boolean perMonthEnabled) {
		this.perMonthEnabled = perMonthEnabled;
	}

	public void setPerMonthPrice(Integer perMonthPrice) {
		this.perMonthPrice = perMonthPrice;
	}

	public void setPerTimeEnabled(Boolean perTimeEnabled) {
		this.perTimeEnabled = perTimeEnabled;
	}

	public void setPerTimeMessages(Long perTimeMessages) {
		this.perTimeMessages = perTimeMessages;
	}

	public void setPerTimePrice(Integer perTimePrice) {
		this.perTimePrice = perTimePrice;
	}

	public void setTrialDays(Integer trialDays) {
		this.trialDays = trialDays;
	}

	public void setTrialMessages(Integer trialMessages) {
		this.trialMessages = trialMessages;
	}

	public void setTrialService(Integer trialService) {
		this.trialService = trialService;
	}

	@Override
	public String toString() {
		return "TrialService{" +
				"doctorId=" + doctorId +
				", trialService=" + trialService +
				", trialDays=" + trialDays +
				", trialMessages=" + trialMessages +
				", perTimeEnabled=" + perTimeEnabled +
				", perTimePrice=" + perTimePrice +
				", perMonthEnabled=" + perMonthEnabled +
				", perMonthPrice=" + perMonthPrice +
				", perCallEnabled=" + perCallEnabled +
				", perCallPrice=" + perCallPrice +
				", perTimeMessages=" + perTimeMessages +
				", isCoupon=" + isCoupon +
				", lastUpdate=" + lastUpdate +
				", serviceDetail='" + serviceDetail + '\'' +
				'}';
	}

	/**
	 * No try block: malformed JSON in detail throws to the caller, and a null detail leaves
	 * serviceDetail null.
	 */
	public void parseServiceDetail() {
		serviceDetail = GsonHelper.getGsonInstance().fromJson(detail,
			new TypeToken<List<ServiceDetail>>() {}.getType());
	}

	public void serializeServiceDetail() {
		detail = GsonHelper.getGsonInstance().toJson(serviceDetail);
	}

	public List<ServiceDetail> getServiceDetails() {
		return serviceDetail;
	}

	public void setServiceDetails(List<ServiceDetail> serviceDetail) {
		this.serviceDetail = serviceDetail;
	}

	public static class ServiceDetail implements Serializable {

		public static enum UNIT {
			MINUTE(0, "分钟"),
			HOUR(1, "小时"),
			DAY(2, "天"),
			MONTH(3, "月")
			;

			public int unit;
			public String label;

			UNIT(int unit, String label) {
				this.unit = unit;
				this.label = label;
			}

			/**
			 * Overloads the generated valueOf(String); it scans the four constants by code and
			 * falls back to HOUR for any unknown code, e.g. valueOf(7) returns HOUR.
			 */
			public static UNIT valueOf(final int unit) {
				for (UNIT UNIT : UNIT.values()) {
					if (UNIT.unit == unit) {
						return UNIT;
					}
				}

				return HOUR;
			}
		}

		// type id
		public static final int TYPE_MONTH   = 0;
		public static final int TYPE_TIMES   = 1;
		public static final int TYPE_PHONE   = 2;


		/**
		 * Package-private fields that Gson fills by name, matching the keys in
		 * DEFAULT_SERVICE_DETAIL; typ holds one of the TYPE_ codes and periodUnit a UNIT code, as
		 * in that default.
		 */
		int typ;
		int period;
		int periodUnit;
		int perTimeMessage;

		public int getPerTimeMessage() { return perTimeMessage;}

		public int getPeriod() {return period;}

		public int getPeriodUnit() {return periodUnit;}

		public int getTyp()        {return typ;                }

		public void setPerTimeMessage(int perTimeMessage)
		{this.perTimeMessage = perTimeMessage;}

		public void setPeriod(int period) {this.period = period;}

		public void setPeriodUnit(int periodUnit) {this.periodUnit = periodUnit;}

		public void setTyp(int typ) {this.typ = typ;}

	}
}
