package com.garronor.doctor.provider.dal.pojo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 导航信息
 */
@DatabaseTable(tableName = Navigation.TABLE_NAME)
public class Navigation implements Serializable
{

	/**
	 * 表名
	 */
	public static final String TABLE_NAME = "navigation";

	/**
	 * DB: name 字段名
	 */
	public static final String FIELD_NAME = "name";

	/**
	 * DB: priority字段名
	 */
	public static final String FIELD_PRIORITY = "priority";

	/**
	 * DB: url字段名
	 */
	public static final String FIELD_URL = "url";

	/**
	 * DB: logo字段名
	 */
	public static final String FIELD_LOGO = "logo";

	/**
	 * 系统预设导航
	 */
	public interface SystemModule
	{

		/**
		 * Constants in an interface are implicitly public static final, so each one can be read as
		 * Navigation.SystemModule.HOME_PAGE and the like.
		 */
		String HOME_PAGE = "xr://home.page";

		String MY_PATIENTS = "xr://home.patient.all";

		String SUPPORT = "xr://xiaoxing";

		String PHONE = "xr://phone";

		String MY_QR = "xr://qr";

		String EVENT = "xr://event";

		String DAILY = "/page/daily";

		String FIFE = "/page/events/life";
	}

	/**
	 * 导航名称(唯一标识)
	 */
	@DatabaseField(columnName = FIELD_NAME, unique = true)
	private String name;

	@DatabaseField(columnName = FIELD_LOGO)
	private String logo;

	@DatabaseField(columnName = FIELD_URL)
	private String url;

	/**
	 * 优先级
	 */
	@DatabaseField(columnName = FIELD_PRIORITY)
	private Integer priority;

	/**
	 * ORMLite uses this no-arg constructor to create rows before it fills the fields.
	 */
	public Navigation(){
	}

	/**
	 * The int priority is boxed to an Integer, so entries built here never have a null priority,
	 * unlike those from the no-arg constructor.
	 */
	public Navigation(String name, String logo, String url, int priority){
		this.name = name;
		this.logo = logo;
		this.url = url;
		this.priority = priority;
	}

	public String getLogo()
	{
		return logo;
	}

	public String getName()
	{
		return name;
	}

	public Integer getPriority()
	{
		// Null for an entry with no priority set.
		return priority;
	}

	public String getUrl()
	{
		return url;
	}

	public void setLogo(String logo)
	{
		this.logo = logo;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setPriority(Integer priority)
	{
		this.priority = priority;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	@Override
	public String toString()
	{
		return "Navigation{" +
				"name='" + name + '\'' +
				", logo='" + logo + '\'' +
				", url='" + url + '\'' +
				", priority=" + priority +
				'}';
	}
}
