/*
 * Groups one web view's navigation timing with its resource timings; the resource list starts
 * empty.
 */
package com.blueware.agent.android;

import java.util.ArrayList;

/**
 * webview从开始打开到开始响应request后所有资源的加载时间。
 */
public class WebViewTiming {
	public String blueWareGuid;
	public String webviewId;
	public boolean hasResourceTiming;
	public NavigationTiming navigationTiming;
	public ArrayList<ResourceTiming> resourceTiming = new ArrayList<ResourceTiming>();
}
