/*
 * Holds one event log entry in memory: a type code, the page name, the time it happened and an
 * EventLogExt payload. It has no ORM or Gson annotations. typ is a plain int that nothing here
 * checks against the EVENT_LOG_* codes, which are set to 0 through 4.
 */
package com.garronor.doctor.provider.dal.pojo;

import com.landelin.service.aidl.EventLogExt;

/**
 * 事件日志对象
 *
 */
public class EventLog {

	/** 日志类型:长链接事件 */
	public static int EVENT_LOG_TYP_WS = 0;

	/** 日志类型:Activity事件 */
	public static int EVENT_LOG_TYP_ACTIVITY = 1;

	/** 日志类型:HTTP错误回报 */
	public static int EVENT_LOG_TYP_HTTP_ERROR = 2;

	/** 日志类型:ACK */
	public static int EVENT_LOG_TYP_ACK = 3;

	/** 长链接错误 */
	public static int EVENT_LOG_WS_ERROR = 4;
	
	/** 事件类型 */
	private int typ;

	/** 页面名称 */
	private String activity;

	/** 发生时间戳 */
	private long ts;

	/** 扩展数据 */
	private EventLogExt ext;

	/**
	 * 构造函数
	 * 
	 * @param typ
	 *            事件类型
	 * @param activity
	 *            页面名称
	 * @param ts
	 *            发生时间戳
	 * @param ext
	 *            扩展数据
	 */
	public EventLog(int typ, String activity, long ts, EventLogExt ext) {
		super();
		this.typ = typ;
		this.activity = activity;
		this.ts = ts;
		this.ext = ext;
	}

	/**
	 * getter
	 */

	public String getActivity() {
		return activity;
	}

	public EventLogExt getExt() {
		return ext;
	}

	public long getTs() {
		return ts;
	}

	public int getTyp() {
		return typ;
	}

	/**
	 * setter
	 */
	public void setActivity(String activity) {
		this.activity = activity;
	}

	public void setExt(EventLogExt ext) {
		this.ext = ext;
	}

	public void setTs(long ts) {
		this.ts = ts;
	}

	public void setTyp(int typ) {
		this.typ = typ;
	}

	@Override
	public String toString() {
		// Prints ext through its own toString, or prints null when no payload was given.
		return "EventLog{" +
				"typ=" + typ +
				", activity='" + activity + '\'' +
				", ts=" + ts +
				", ext=" + ext +
				'}';
	}
}
