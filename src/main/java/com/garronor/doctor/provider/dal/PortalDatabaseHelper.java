/*
 * Creates and upgrades the SQLite schema behind the preference store, one preference_data table
 * holding name/value pairs with a unique name. The provider builds this helper at version 11, and
 * SQLiteOpenHelper then calls onCreate for a new database or onUpgrade when the stored version is
 * older. Every statement goes through SQLiteInstrumentation.execSQL whenever the database object
 * is non-null.
 */
package com.garronor.doctor.provider.dal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.blueware.agent.android.instrumentation.SQLiteInstrumentation;

/**
 * 偏好设置库表帮助类。
 */
public class PortalDatabaseHelper extends SQLiteOpenHelper {

    private static final String TAG = PortalDatabaseHelper.class.getSimpleName();
    /**
     * The unique name column makes a second row with an existing name violate the constraint,
     * which is why the provider's insert first queries by name and then updates.
     */
    private static final String CREATE_TABLE = "create table preference_data(_id INTEGER" +
            " PRIMARY KEY autoincrement,name varchar(200) unique,value varchar(200));";

    public PortalDatabaseHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        System.out.println("Create table.");
        Log.d(TAG, CREATE_TABLE);
        // A non-null database always passes this instanceof test, so the statement runs through
        // SQLiteInstrumentation.execSQL.
        if(!(sqLiteDatabase instanceof SQLiteDatabase)){
            sqLiteDatabase.execSQL(CREATE_TABLE);
        }else{
            SQLiteInstrumentation.execSQL((SQLiteDatabase)sqLiteDatabase, CREATE_TABLE);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldNum, int newNum) {
        // Any stored version of 10 or below drops the table, losing every saved pair, and rebuilds
        // it through onCreate. A database already at version 11 keeps its data.
        if(oldNum<=10){//10及以下版本的删除原表，重建新表
            String DROP_TABLE = "drop table preference_data;";
            if(!(sqLiteDatabase instanceof SQLiteDatabase)){
                sqLiteDatabase.execSQL(DROP_TABLE);
            }else{
                SQLiteInstrumentation.execSQL((SQLiteDatabase)sqLiteDatabase, DROP_TABLE);
            }
            onCreate(sqLiteDatabase);
        }
    }

}
