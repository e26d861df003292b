/*
 * Holds basic device fields as plain strings; os defaults to Android and the others start null.
 */
package com.blueware.agent.android;

/**
 * 设备基础信息
 */
public class DeviceInfo {
	
	public String name;
	public String os = "Android";
	public String osversion;
	public String uuid;
	public String appversion;
	public String local;
	public String memory;
	public String power;
	public String operator;
}
