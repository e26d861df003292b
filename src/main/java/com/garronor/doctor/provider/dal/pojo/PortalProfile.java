package com.garronor.doctor.provider.dal.pojo;

import android.content.UriMatcher;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Constants for the local portal_profile.db database at version 11 and for a content provider
 * authority; PreferenceData holds the name/value preference table's URIs, MIME types and URI
 * matcher.
 */
public class PortalProfile {

	public static final String DATABASE_NAME = "portal_profile.db";

	public static final int DATABASE_VERSION = 11;
	
	public static final String AUTHORITY = "com.garronor.doctor.contentProvider";
	
	/**
	 * Describes the name/value preference table that the content provider exposes under this
	 * authority.
	 */
	public static final class PreferenceData implements BaseColumns {
		
		public static final String TABLE_NAME = "preference_data";
		
		public static final String _ID = "_id";
		
		/**
		 * The collection URI uses the plural PreferenceDatas path, while single items use
		 * PreferenceData/ followed by a segment.
		 */
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/PreferenceDatas");
		
		public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + AUTHORITY + "/PreferenceDatas";
		
		public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/" + AUTHORITY + "/PreferenceData/";
		
		public static final UriMatcher URI_MATCHER;
		
		public static final int PREFERENCES = 1;
		public static final int PREFERENCE = 2;
		
		public static final String FIELD_NAME = "name";
		
		public static final String FIELD_VALUE = "value";
		
		static {
			
			// Any URI not registered below matches NO_MATCH, which is -1.
			URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
			URI_MATCHER.addURI(AUTHORITY, "PreferenceDatas", PREFERENCES);
			URI_MATCHER.addURI(AUTHORITY, "PreferenceData/*", PREFERENCE);
		}
	}
	
}
