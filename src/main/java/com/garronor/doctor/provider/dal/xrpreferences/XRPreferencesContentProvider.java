/*
 * Serves a single SQLite table, xr_preferences, of key/value rows through the ContentProvider
 * interface. onCreate opens one writable database and stores it in mDatabase, which every later
 * call shares, so onCreate must run before any query or write, and shutdown closes that handle for
 * all of them. Each operation first checks the URI with XRPreferencesConfig.MATCHER, accepts only
 * match code 1 and otherwise throws IllegalArgumentException. insert works as an upsert on _key:
 * it looks the key up, then either rewrites the existing row through update or inserts a new one.
 */
package com.garronor.doctor.provider.dal.xrpreferences;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.blueware.agent.android.instrumentation.SQLiteInstrumentation;
import com.landelin.hippo.utils.log.Logger;

public class XRPreferencesContentProvider extends ContentProvider {

    private static final String TAG = "XRPreferences-Provider";

    /**
     * Opened once in onCreate and kept open; the CRUD methods use it without null checks.
     */
    private SQLiteDatabase mDatabase;
    private XRPreferencesDatabaseHelper mDatabaseHelper = null;


    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Only code 1 is handled; a null selection deletes every row of the table, and the
        // returned count is the number of rows removed.
        switch (XRPreferencesConfig.MATCHER.match(uri)) {
            case 1:
                int deleteCount = 0;
                if(mDatabase instanceof SQLiteDatabase){
                    deleteCount = SQLiteInstrumentation.delete((SQLiteDatabase)mDatabase,
                            "xr_preferences", selection, selectionArgs);
                }else {
                    deleteCount = mDatabase.delete("xr_preferences", selection, selectionArgs);
                }
                return deleteCount;
            default:
                throw new IllegalArgumentException("IllegalArgument:" + uri);
        }
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        switch (XRPreferencesConfig.MATCHER.match(uri)) {
            case 1:
                // Reports a directory MIME type, since the URI stands for the whole table rather
                // than one row.
                return "vnd.android.cursor.dir/com.garronor.doctor.provider/xr_preferences";
            default:
                throw new IllegalArgumentException("IllegalArgument:" + uri);
        }
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String key = values.getAsString("_key");
        // The key is checked before the URI is matched, so a missing or empty _key throws even for
        // an unknown URI.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("IllegalArgument: _key cannot be empty.");
        }
        switch (XRPreferencesConfig.MATCHER.match(uri)) {
            case 1:
                Cursor cursor = null;
                try {
                    // the key value itself is used as the projection
                    if (mDatabase instanceof SQLiteDatabase) {
                        cursor = SQLiteInstrumentation.query((SQLiteDatabase) mDatabase,
                                "xr_preferences", new String[]{key},
                                "_key=?", new String[]{key},
                                null, null, null);
                    } else {
                        cursor = mDatabase.query("xr_preferences", new String[]{key},
                                "_key=?", new String[]{key},
                                null, null, null);
                    }

                    // An existing row with this key is rewritten through update instead of
                    // inserted, since the _key column is unique and a second row with the same key
                    // would be rejected; for example, values with _key "28" update the row where
                    // _key = "28" when one exists.
                    if (cursor.getCount() > 0) {
                        update(uri, values, "_key=?", new String[]{key});
                    } else {
                        if (mDatabase instanceof SQLiteDatabase) {
                            SQLiteInstrumentation.insert((SQLiteDatabase)mDatabase, "xr_preferences", null, values);
                        } else {
                            mDatabase.insert("xr_preferences", null, values);
                        }

                    }
                } catch (Exception e) {
                    // A failed lookup or write is logged, and null is returned to signal failure.
                    Logger.e2Sys(TAG, e);
                    return null;
                } finally {
                    if (cursor != null) cursor.close();
                }
                // Returns the request URI after either branch; the update count and the new row id
                // are not passed back.
                return uri;
            default:
                throw new IllegalArgumentException("IllegalArgument:" + uri);
        }
    }

    @Override
    public boolean onCreate() {
        Log.d(TAG, "Create");
        // Opens xr_preferences.db at schema version 1; the helper creates the table the first time
        // the file is created.
        mDatabaseHelper = new XRPreferencesDatabaseHelper(getContext(), "xr_preferences.db", 1);
        mDatabase = mDatabaseHelper.getWritableDatabase();
        return true;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        switch (XRPreferencesConfig.MATCHER.match(uri)) {
            case 1:
                Cursor cursor = null;

                    if (mDatabase instanceof SQLiteDatabase) {
                        cursor = SQLiteInstrumentation.query((SQLiteDatabase) mDatabase, "xr_preferences",
                                projection, selection, selectionArgs,
                                null, null, sortOrder);
                    } else {
                        cursor = mDatabase.query("xr_preferences",
                                projection, selection, selectionArgs,
                                null, null, sortOrder);
                    }
                // The cursor is returned open, so the caller owns it and must close it.
                return cursor;
            default:
                throw new IllegalArgumentException("IllegalArgument: " + uri);
        }
    }

    public void shutdown() {
        // Closes the shared handle opened in onCreate; no method here reopens it.
        mDatabase.close();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        switch (XRPreferencesConfig.MATCHER.match(uri)) {
            case 1:
                int updateCount = 0;
                if (mDatabase instanceof SQLiteDatabase) {
                    updateCount =  SQLiteInstrumentation.update((SQLiteDatabase)mDatabase, "xr_preferences",
                            values, selection, selectionArgs);
                } else {
                    updateCount =mDatabase.update("xr_preferences", values, selection, selectionArgs);
                }
                // Returns the number of rows changed; insert also calls this method to overwrite
                // an existing key.
                return updateCount;
            default:
                throw new IllegalArgumentException("IllegalArgument:" + uri);
        }
    }
}
