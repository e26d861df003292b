/*
 * Holds the database name and version, the provider authority, and the table's URI, MIME type and
 * column names that XRPreferences queries with. A shared UriMatcher maps the table path to code 1
 * so that a provider can recognize it.
 */
package com.garronor.doctor.provider.dal.xrpreferences;

import android.content.ContentResolver;
import android.content.UriMatcher;
import android.net.Uri;

public class XRPreferencesConfig {
	
	
	public static final String DATABASE_NAME = "xr_preferences.db";
	public static final int DATABASE_VERSION = 1;
	public static final String AUTHORITY = "com.garronor.doctor.provider";
	
	/**
	 * Filled in by the static block below; any URI other than the authority plus the
	 * xr_preferences path matches as NO_MATCH.
	 */
	public static UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		MATCHER.addURI(AUTHORITY, TablePreferences.TABLE_NAME, TablePreferences.CODE_PREFERENCES);
	}
	
	
	public static final class TablePreferences {
		
		public static final int CODE_PREFERENCES =1;
		public static final String TABLE_NAME = "xr_preferences";
		/**
		 * Directory-type cursor MIME string, built from the authority and the table name.
		 */
		public static final String CONTENT_TYPE =  ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + AUTHORITY +"/" + TABLE_NAME;
		public static final Uri CONTENT_URI = Uri.parse("content://"+ AUTHORITY +"/" + TABLE_NAME);
		public static final String FIELD_ID = "_id";
		public static final String FIELD_KEY = "_key";
		public static final String FIELD_VALUE = "_value";
		
		
		
		
	}

	

}
