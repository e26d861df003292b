/*
 * Maps one row of the clinic_plan table: a clinic slot given by plan kind (week or month), day and
 * half of day, with a service type and a note. The object can be passed through a Parcel or Java
 * serialization, and sorted with compareTo. Null-safe getters turn missing numbers into -1 and a
 * missing service type into a fixed default text. equals, hashCode and writeToParcel all go
 * through those defaults, so a null field and -1 behave alike.
 */
package com.garronor.doctor.provider.dal.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "clinic_plan")
public class ClinicPlan implements Parcelable, Serializable, Comparable<ClinicPlan>, Cloneable {

	public static final String TABLE_NAME = "clinic_plan";
	public static final String FIELD_DAY = "day";
	public static final String FIELD_PART_OF_DAY = "part_of_day";
	public static final String FIELD_TYPE = "service_type";
	public static final String FIELD_CLINIC_TYPE = "typ";
	public static final int TYPE_WEEK = 0; //周计划
	public static final int TYPE_MONTH = 1; //月计划

	/**
	 * typ, day and partOfDay share one uniqueCombo, so the table holds at most one row per plan
	 * kind, day and half of day; serviceType and extraNote are not part of it.
	 */
	@DatabaseField(columnName = FIELD_CLINIC_TYPE, uniqueCombo = true)
	private Integer typ; //类型(0-week, 1-month)
	@DatabaseField(columnName = FIELD_DAY, uniqueCombo = true)
	private Long day;  //时间（周计划表示为星期一到星期日，月计划则为1-30/31/28）
	@DatabaseField(columnName = FIELD_PART_OF_DAY, uniqueCombo = true)
	private Integer partOfDay; //上、下午（0-上，1-下）
	@DatabaseField(columnName = FIELD_TYPE)
	private String serviceType; //服务类型
	@DatabaseField
	private String extraNote; //备注

	public ClinicPlan() {

	}

	/**
	 * Object.clone copies field references; every field is an Integer, Long or String, so the copy
	 * shares no mutable state.
	 */
	@Override
	public ClinicPlan clone() throws CloneNotSupportedException {
		return (ClinicPlan) super.clone();
	}

	/**
	 * Reads in the order writeToParcel writes: typ, day, partOfDay, serviceType, extraNote. A null
	 * number written as -1 comes back as -1, not null.
	 */
	private ClinicPlan(Parcel in) {
		this.typ = in.readInt();
		this.day = in.readLong();
		this.partOfDay = in.readInt();
		this.serviceType = in.readString();
		this.extraNote = in.readString();
	}

	/**
	 * Field-by-field copy with the same result as clone, without the checked exception.
	 */
	public ClinicPlan(ClinicPlan clone) {
		this.typ = clone.typ;
		this.day = clone.day;
		this.partOfDay = clone.partOfDay;
		this.extraNote = clone.extraNote;
		this.serviceType = clone.serviceType;
	}

	public long getDay() {
		return day == null ? -1 : day;
	}

	/**
	 * returns
	 * -1 if the field is null
	 */
	public int getDayOfWeek() {
		return day == null ? -1 : day.intValue();
	}

	public ClinicPlan setDayOfWeek(int dayOfWeek) {
		this.day = (long) dayOfWeek;
		return this;
	}

	public String getExtraNote() {
		return extraNote;
	}

	public ClinicPlan setExtraNote(String extraNote) {
		this.extraNote = extraNote;
		return this;
	}

	public int getPartOfDay() {
		return partOfDay == null ? -1 : partOfDay;
	}

	public ClinicPlan setPartOfDay(int partOfDay) {
		this.partOfDay = partOfDay;
		return this;
	}

	public String getServiceType() {
		return serviceType == null ? "普通" : serviceType;
	}

	public int getTyp() {
		return typ == null ? -1 : typ;
	}

	public ClinicPlan setTyp(int typ) {
		this.typ = typ;
		return this;
	}

	public ClinicPlan setDay(long day) {
		this.day = day;
		return this;
	}

	public ClinicPlan setServiceType(String serviceType) {
		this.serviceType = serviceType;
		return this;
	}


	public static final Creator<ClinicPlan> CREATOR = new Creator<ClinicPlan>() {

		@Override
		public ClinicPlan createFromParcel(Parcel source) {
			return new ClinicPlan(source);
		}

		@Override
		public ClinicPlan[] newArray(int size) {
			return new ClinicPlan[size];
		}
	};


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Primitive writes cannot carry null, so -1 stands for null here, matching the getters'
		// defaults.
		dest.writeInt(this.typ == null ? -1 : this.typ);
		dest.writeLong(this.day == null ? -1 : this.day);
		dest.writeInt(this.partOfDay == null ? -1 : this.partOfDay);
		dest.writeString(this.serviceType);
		dest.writeString(this.extraNote);
	}

	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if (o instanceof ClinicPlan) {
			ClinicPlan n = (ClinicPlan) o;
			// Compares typ, day, partOfDay and service type through their getters. A null day therefore
			// matches -1, and a null service type matches "普通".
			result = getTyp() == n.getTyp() && getDay() == n.getDay() &&
					getPartOfDay() == n.getPartOfDay() &&
					getServiceType().equals(n.getServiceType());
		}

		return result;
	}

	@Override
	public int hashCode() {
		int result = getTyp();
		// Folds the 64-bit day into 32 bits by XOR of its two halves; for day 3 this gives 3.
		result = 31 * result + (int) (getDay() ^ (getDay() >>> 32));
		result = 31 * result + getPartOfDay();
		result = 31 * result + getServiceType().hashCode();
		return result;
	}

	@Override
	public String toString() {
		return "ClinicPlan{" +
				"typ=" + typ +
				", day=" + day +
				", partOfDay=" + partOfDay +
				", serviceType='" + serviceType + '\'' +
				", extraNote='" + extraNote + '\'' +
				'}';
	}


	@Override
	public int compareTo(ClinicPlan another) {
		// Orders by day, then by half of day; typ is ignored, so a week and a month plan on the
		// same day and half compare as 0 even where equals is false. Example: day 2 morning (0)
		// against day 2 afternoon (1) gives 2 - 2 = 0, then 0 - 1 = -1.
		long result = this.getDay() - another.getDay();
		if (result != 0) {
			return (int) result;
		}
		result = this.getPartOfDay() - another.getPartOfDay();
		return (int) result;
	}
}
