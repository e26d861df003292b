/*
 * Static pass-through accessors that return whatever Gson instances GsonGenerator supplies, adding
 * no logic of their own.
 */
package com.landelin.hippo.utils.io.json;

import com.google.gson.Gson;

public class GsonHelper {
	public static Gson getGsonExposeInstance() {
		 return GsonGenerator.getGsonExposeInstance();
	}

	public static Gson getGsonInstance() {
		 return GsonGenerator.getGsonInstance();
	}
}
