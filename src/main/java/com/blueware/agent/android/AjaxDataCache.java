/*
 * Collects AJAX call records in one process-wide list, turns them into a JSON array for sending,
 * and empties the list on request. Every access to the list synchronizes on the single instance.
 */
package com.blueware.agent.android;

import java.util.ArrayList;

import org.json.JSONArray;

import com.pelrovo.agent.android.core.utils.logs.AgentLogManager;

public class AjaxDataCache {

	private final static int MAX_SIZE = 30;
	private ArrayList<AjaxModel> entries = null;
	private static AjaxDataCache INSTANCE = new AjaxDataCache();

	private AjaxDataCache() {

	}

	public static AjaxDataCache getInstance() {
		return INSTANCE;
	}

	public void add(AjaxModel ajaxModel) {
		if (ajaxModel != null && ajaxModel.valid()) {
			synchronized (this) {
				if (entries == null)
					entries = new ArrayList<AjaxModel>();
				// Checked after the lazy creation: once the list already holds more than MAX_SIZE
				// models, new ones are logged and dropped, and older ones stay.
				if (MAX_SIZE < entries.size()) {
					AgentLogManager.getAgentLog().debug("ajax data list is :" + entries.size() + " return;");
					return;
				}
				entries.add(ajaxModel);
			}
			return;
		}
		AgentLogManager.getAgentLog().debug("ajax model is null or not valid !");
	}

	public JSONArray asJsonArray() {
		JSONArray returnArray = new JSONArray();
		synchronized (this) {
			if (entries != null) {
				for (AjaxModel ajaxModel : entries) {
					returnArray.put(ajaxModel.getJsonObject());
				}
			}
		}
		return returnArray;
	}

	public void clear() {
		synchronized (this) {
			if (entries != null)
				entries.clear();
		}
	}

}
