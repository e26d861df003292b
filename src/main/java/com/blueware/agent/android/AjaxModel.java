/*
 * Holds one AJAX call's fields as strings and serializes them into a JSON object keyed by the
 * field names.
 */
package com.blueware.agent.android;

import org.json.JSONException;
import org.json.JSONObject;

public class AjaxModel {
	public String url;
	public String method;
	public String requestHeader;
	public String status;
	public String responseHeader;
	public String statusText;
	public String data;
	public String responseUrl;
	public String time;
	public String starttime;
	public String carrier;
	/**
	 * Starts true and turns false only after a getJsonObject call fails, so a model that was never
	 * serialized still counts as valid.
	 */
	private boolean validFlag = true;

	@Override
	public String toString() {
		return this.getJsonObject().toString();
	}

	public JSONObject getJsonObject() {
		JSONObject returnObj = new JSONObject();
		try {
			returnObj.put("url", url);
			returnObj.put("method", method);
			returnObj.put("requestHeader", requestHeader);
			returnObj.put("status", status);
			returnObj.put("responseHeader", responseHeader);
			returnObj.put("statusText", statusText);
			returnObj.put("data", data);
			returnObj.put("responseUrl", responseUrl);
			returnObj.put("time", time);
			returnObj.put("starttime", starttime);
			returnObj.put("carrier", carrier);
		} catch (JSONException e) {
			// A failed put leaves the object partly filled, and that object is still returned.
			validFlag = false;
		}
		return returnObj;
	}

	public boolean valid() {
		return validFlag;
	}
}
