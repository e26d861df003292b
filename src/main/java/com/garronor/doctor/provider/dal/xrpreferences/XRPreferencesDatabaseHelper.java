/*
 * Supplies the schema for the preferences provider: SQLiteOpenHelper calls onCreate when the
 * database file is first created, and it builds the xr_preferences table with an autoincrement
 * _id, a unique _key and a text _value. The unique _key is what the provider's insert works around
 * by updating rows whose key already exists instead of inserting them again.
 */
package com.garronor.doctor.provider.dal.xrpreferences;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.blueware.agent.android.instrumentation.SQLiteInstrumentation;

public class XRPreferencesDatabaseHelper extends SQLiteOpenHelper {

    private static final String TAG = "XRSQLiteOpenHelper";

    public XRPreferencesDatabaseHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            if (db instanceof SQLiteDatabase) {
                // "if not exists" lets the statement run again without error. An SQLException is
                // logged and rethrown, so the open fails and is tried again.
                SQLiteInstrumentation.execSQL((SQLiteDatabase)db,
                        "create table if not exists xr_preferences(_id INTEGER PRIMARY KEY autoincrement,_key INTEGER unique,_value TEXT);");
            } else {
                db.execSQL(
                        "create table if not exists xr_preferences(_id INTEGER PRIMARY KEY autoincrement,_key INTEGER unique,_value TEXT);");
            }
        } catch (SQLException e) {
            Log.w(TAG, e);
            throw e;
        }
        // The logged message is the exact statement that was run.
        Log.d(TAG, "create table if not exists xr_preferences(_id INTEGER PRIMARY KEY autoincrement,_key INTEGER unique,_value TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
