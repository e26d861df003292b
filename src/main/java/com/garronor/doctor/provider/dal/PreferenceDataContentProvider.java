/*
 * Exposes the preference_data table as a ContentProvider with two URI shapes taken from the shared
 * URI_MATCHER: PREFERENCES for the whole table and PREFERENCE for a single entry named by the last
 * path segment. query, update and delete turn a single-entry URI into a "name=?" clause, merging
 * in the caller's selection through prependArg. insert behaves as an upsert: it looks the name up
 * first and delegates to update when the name exists. onCreate must run before any other method,
 * because it creates the database helper and the matcher they all use.
 */
package com.garronor.doctor.provider.dal;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.blueware.agent.android.instrumentation.SQLiteInstrumentation;
import com.garronor.doctor.provider.dal.pojo.PortalProfile;

/**
 * 偏好设置ContentProvider。
 */
public class PreferenceDataContentProvider extends ContentProvider {

    /**
     * Set in onCreate. Each operation opens the database through it, readable for query and
     * writable otherwise.
     */
    private PortalDatabaseHelper dbOpenHelper = null;
    private UriMatcher uriMatcher;


    /**
     * 删除操作。
     * @param uri 路径
     * @param whereClause 删除条件
     * @param whereArgs 删除条件数组
     * @return 删除的行数
     */
    @Override
    public int delete(@NonNull Uri uri, String whereClause, String[] whereArgs) {
        // With PREFERENCES and a null whereClause, SQLiteDatabase.delete removes every row and
        // returns the count.
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        String name = "name=";
        // PREFERENCES covers the whole table. PREFERENCE covers one entry, whose name is the last
        // path segment of the URI.
        switch (uriMatcher.match(uri)) {
            case PortalProfile.PreferenceData.PREFERENCES:
                if(!(db instanceof SQLiteDatabase)){
                    return db.delete("preference_data", whereClause, whereArgs);
                }else{
                    return SQLiteInstrumentation.delete((SQLiteDatabase)db,"preference_data", whereClause, whereArgs);
                }
            case PortalProfile.PreferenceData.PREFERENCE:
                name += "?";
                // For example, URI segment "theme" with whereClause "value=?" and args {"dark"}
                // gives "name=? and (value=?)" with args {"theme","dark"}. The parentheses keep an
                // OR in the caller's clause from escaping the name filter.
                name += TextUtils.isEmpty(whereClause) ? "" : " and (" + whereClause + ")";
                String[] args = prependArg(uri.getLastPathSegment(), whereArgs);
                if(!(db instanceof SQLiteDatabase)){
                    return db.delete("preference_data", name, args);
                }else{
                    return SQLiteInstrumentation.delete((SQLiteDatabase)db,"preference_data", name, args);
                }
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        // Both MIME types are fixed strings; any other URI is rejected just as in query, update
        // and delete.
        switch (uriMatcher.match(uri)) {
            case PortalProfile.PreferenceData.PREFERENCES:
                return "vnd.android.cursor.dir/com.garronor.doctor.contentProvider/PreferenceDatas";
            case PortalProfile.PreferenceData.PREFERENCE:
                return "vnd.android.cursor.item/com.garronor.doctor.contentProvider/PreferenceData/";
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        // The name in values is the key for both the existence check and the returned URI, so
        // insert cannot proceed without it.
        String n = values.getAsString("name");
        if(n==null){
            throw new IllegalArgumentException("Name cannot be empty.");
        }
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        // Kept outside the try so the finally block can close the lookup cursor on every path,
        // including early returns.
        Cursor c = null;
        try {
            String where = "name=?";
            String[] whereArgs = new String[]{n};
            if(!(db instanceof SQLiteDatabase)){
                c = db.query("preference_data", null, where, whereArgs, null, null, null);
            }else{
                c = SQLiteInstrumentation.query((SQLiteDatabase)db,"preference_data", null, where, whereArgs, null, null, null);

            }
            // If the name already exists, the call goes to update with no selection. For a
            // single-entry URI, the row with the name in values is updated directly.
            if (c.getCount()>0) {
                //数据库中存在输入的名称，那么更新库中数据
                if (uriMatcher.match(uri) == PortalProfile.PreferenceData.PREFERENCE) {
                    if(!(db instanceof SQLiteDatabase)){
                        db.update("preference_data", values, where, whereArgs);
                    }else{
                        SQLiteInstrumentation.update((SQLiteDatabase) db,"preference_data", values, where, whereArgs);
                    }
                    String ns = uri.toString();
                    // Replaces the URI's last segment with the name from values; for example,
                    // ".../preference/old" with name "new" returns ".../preference/new".
                    return Uri.parse(ns.substring(0, ns.lastIndexOf("/") + 1) + n);
                }
                // With a PREFERENCES URI, update turns a null selection into "name=?" with the
                // name from values, so exactly the existing row is changed.
                update(uri, values, null,null);
                return Uri.withAppendedPath(uri, n);
            }
            switch (uriMatcher.match(uri)) {
            case PortalProfile.PreferenceData.PREFERENCES:
                if(!(db instanceof SQLiteDatabase)){
                    db.insert("preference_data", null, values);

                }else{
                    SQLiteInstrumentation.insert((SQLiteDatabase)db,"preference_data", null, values);

                }
                // Appends the name to the collection URI, so the result has the single-entry shape
                // that query and delete accept.
                return Uri.withAppendedPath(uri, n);
            case PortalProfile.PreferenceData.PREFERENCE:
                if(!(db instanceof SQLiteDatabase)){
                    db.insert("preference_data", null, values);
                }else{
                    SQLiteInstrumentation.insert((SQLiteDatabase)db,"preference_data", null, values);
                }
                // As in the update branch, the returned URI uses the name from values rather than
                // the incoming segment, even when the two differ.
                String ns = uri.toString();
                ns = ns.substring(0, ns.lastIndexOf("/") + 1) + n;
                return Uri.parse(ns);
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
            }
        } catch (Exception e) {
            // This also catches the unknown-URI exception thrown above. After the name check,
            // insert therefore never throws; it logs and returns null.
            Log.w("ContentProvider", e);
            return null;
        }finally {
            if (c!=null) {
                c.close();
                c = null;
            }
        }
    }

    @Override
    public boolean onCreate() {
        // Version 11 is the value that onUpgrade compares against, so older databases are rebuilt
        // on first open.
        dbOpenHelper = new PortalDatabaseHelper(getContext(), "portal_profile.db", 11);
        // The match codes PREFERENCES and PREFERENCE used in every switch come from this shared matcher.
        uriMatcher = PortalProfile.PreferenceData.URI_MATCHER;
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The cursor is returned open; closing it is left to the caller.
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        String name = "name=";
        switch (uriMatcher.match(uri)) {
            case PortalProfile.PreferenceData.PREFERENCES:
                if(!(db instanceof SQLiteDatabase)){
                    return db.query("preference_data", projection, selection, selectionArgs, null, null, sortOrder);

                }else{
                    return SQLiteInstrumentation.query((SQLiteDatabase)db,"preference_data", projection, selection, selectionArgs, null, null, sortOrder);

                }
            case PortalProfile.PreferenceData.PREFERENCE:
                name += "?";
                name += TextUtils.isEmpty(selection) ? "" : " and (" + selection + ")";
                String[] args = prependArg(uri.getLastPathSegment(), selectionArgs);
                if(!(db instanceof SQLiteDatabase)){
                    return db.query("preference_data", projection, name, args, null, null, sortOrder);
                }else{
                    return SQLiteInstrumentation.query((SQLiteDatabase)db,"preference_data", projection, name, args, null, null, sortOrder);
                }
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Unlike query and delete, update requires a name in values even for a single-entry URI.
        String n = values.getAsString("name");
        if(n==null){
            throw new IllegalArgumentException("Name cannot be empty.");
        }
        String name;
        String[] args;
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        switch (uriMatcher.match(uri)) {
            case PortalProfile.PreferenceData.PREFERENCES:
                // For the whole-table URI, the row is selected by the name in values, so the
                // caller's selection can only narrow that single row further.
                name = "name=?";
                name += TextUtils.isEmpty(selection) ? "" : " and (" + selection + ")";
                args = prependArg(n, selectionArgs);
                if(!(db instanceof SQLiteDatabase)){
                    return db.update("preference_data", values, name, args);
                }else{
                    return SQLiteInstrumentation.update((SQLiteDatabase) db,"preference_data", values, name, args);

                }

            case PortalProfile.PreferenceData.PREFERENCE:
                name = "name";
                name += "=?";
                name += TextUtils.isEmpty(selection) ? "" : " and (" + selection + ")";
                // Here the row is chosen by the URI segment while values still writes its own
                // name. A differing name renames the row, and the update fails on the unique
                // constraint if another row already has that name.
                args = prependArg(uri.getLastPathSegment(), selectionArgs);
                if(!(db instanceof SQLiteDatabase)){
                    return db.update("preference_data", values, name, args);
                }else{
                    return SQLiteInstrumentation.update((SQLiteDatabase) db,"preference_data", values, name, args);

                }
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    /**
     * 将名称参数放在调用方的条件参数之前。
     */
    private static String[] prependArg(String first, String[] args) {
        // The name placeholder always comes first in the built clause, so its value must lead the
        // argument array. For example, first "theme" with args {"1"} gives {"theme","1"}; null
        // args give {"theme"}.
        if (args == null) {
            return new String[]{first};
        }
        String[] merged = new String[args.length + 1];
        merged[0] = first;
        System.arraycopy(args, 0, merged, 1, args.length);
        return merged;
    }
}
