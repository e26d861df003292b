/*
 * Holds a search value and a size-limited map of extra string pairs.
 */
package com.pelrovo.agent.android.core.utils;

import java.util.HashMap;
import java.util.Map;

public class ContextConfig {

	private String searchValue = "";
	private HashMap<String, String> extra = new HashMap<String, String>();
	


	public ContextConfig() {

	}

	public HashMap<String, String> getExtra() {
		return extra;
	}
	
	public String getSearchValue() {
		return searchValue;
	}
	
	public void setExtra(HashMap<String, String> map) {
		// Null or empty input leaves the current map in place. Otherwise a new filtered map
		// replaces it, dropping every entry whose key or value is null.
		if (map == null || map.size() == 0)
			return;
		String key, value;
		HashMap<String, String> extras = new HashMap<String, String>();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			key = entry.getKey();
			value = entry.getValue();
			if (key == null || value == null) {
				continue;
			}
			// A key of 15 or more characters keeps its first 14, and a value of 50 or more keeps
			// its first 48. For example, a 20-character key becomes 14 characters, and two long
			// keys that share those first 14 collide, so one entry overwrites the other.
			if (key.length() >= 0x0f) {
				key = key.substring(0, 0x0e);
			}
			if (value.length() >= 0x32) {
				value = value.substring(0, 0x30);
			}
			extras.put(key, value);
		}
		extra = extras;
	}

	public void setSearchValue(String searchValue) {
		this.searchValue = searchValue;
	}


}
