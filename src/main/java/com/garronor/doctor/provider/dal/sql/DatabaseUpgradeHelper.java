package com.garronor.doctor.provider.dal.sql;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garronor.doctor.provider.dal.DaoAlias;
import com.garronor.doctor.provider.dal.DatabaseFactory;
import com.garronor.doctor.provider.dal.pojo.BaseMessage;
import com.garronor.doctor.provider.dal.pojo.FriendMessage;
import com.garronor.doctor.provider.dal.pojo.GroupChatMessage;
import com.garronor.doctor.provider.dal.pojo.ImageExtra;
import com.garronor.doctor.provider.dal.pojo.Module;
import com.garronor.doctor.provider.dal.pojo.PatientGroupRelation;
import com.garronor.doctor.provider.dal.pojo.PatientMessage;
import com.garronor.doctor.provider.dal.pojo.ToolsResult;
import com.garronor.doctor.provider.dal.pojo.base.BaseScheduleEvent;
import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableInfo;
import com.j256.ormlite.table.TableUtils;
import com.landelin.hippo.utils.log.Logger;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The schema work DatabaseHelper leaves to SQL on the open database:
 * <ul>
 * <li>{@link #create}: after onCreate made the annotated tables, it makes the tables onCreate does
 * not list (ToolsResult, which DatabaseHelper.clear walks) and the indexes the message and
 * schedule queries use;</li>
 * <li>{@link #upgrade}: after onUpgrade dropped the version's tables and onCreate recreated them,
 * the kept tables may still lack columns added since oldVersion. Every table of the model is
 * compared with its class and each missing column is added (ALTER TABLE ... ADD COLUMN, with the
 * field's default), so rows kept across the upgrade stay readable.</li>
 * </ul>
 */
public class DatabaseUpgradeHelper {

    private static final String TAG = "DatabaseUpgradeHelper";

    private final Context context;

    public DatabaseUpgradeHelper(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** Completes a freshly made schema of version (DatabaseFactory.DATABASE_CURRENT_VERSION). */
    public void create(SQLiteDatabase db, int version) throws SQLException {
        ConnectionSource cs = new AndroidConnectionSource(db);
        // Tables that onCreate does not make.
        TableUtils.createTableIfNotExists(cs, ToolsResult.class);
        TableUtils.createTableIfNotExists(cs, Module.class);
        TableUtils.createTableIfNotExists(cs, ImageExtra.class);
        createIndexes(db);
        Logger.w2Sys(TAG, "create v" + version);
    }

    /**
     * Brings the tables kept across an upgrade from oldVersion to the current schema. Tables that
     * are missing altogether are made; missing columns are added.
     */
    public void upgrade(SQLiteDatabase db, int oldVersion) throws SQLException {
        ConnectionSource cs = new AndroidConnectionSource(db);
        if (oldVersion < DatabaseFactory.DATABASE_CURRENT_VERSION) {
            for (Class<?> clazz : modelClasses()) {
                TableUtils.createTableIfNotExists(cs, clazz);
                addMissingColumns(db, cs, clazz);
            }
        }
        create(db, DatabaseFactory.DATABASE_CURRENT_VERSION);
        Logger.w2Sys(TAG, "upgrade from v" + oldVersion);
    }

    /** Every table class of the model: the DaoAlias models plus the tables without an alias. */
    static Set<Class<?>> modelClasses() {
        Set<Class<?>> classes = new LinkedHashSet<Class<?>>();
        for (DaoAlias alias : DaoAlias.values()) {
            classes.add(alias.getModelClazz());
        }
        classes.add(Module.class);
        classes.add(ImageExtra.class);
        return classes;
    }

    private <T> void addMissingColumns(SQLiteDatabase db, ConnectionSource cs, Class<T> clazz) throws SQLException {
        TableInfo<T, Object> info = new TableInfo<T, Object>(cs, null, clazz);
        String table = info.getTableName();
        Set<String> existing = columnsOf(db, table);
        if (existing.isEmpty()) {
            return;
        }
        for (FieldType fieldType : info.getFieldTypes()) {
            if (fieldType.isForeignCollection()) {
                continue;
            }
            String column = fieldType.getColumnName();
            if (existing.contains(column.toLowerCase(Locale.US))) {
                continue;
            }
            StringBuilder sql = new StringBuilder("ALTER TABLE `").append(table).append("` ADD COLUMN `")
                    .append(column).append("` ").append(sqlTypeOf(fieldType));
            Object defaultValue = fieldType.getDefaultValue();
            if (defaultValue != null) {
                sql.append(" DEFAULT ").append(literal(defaultValue));
            }
            db.execSQL(sql.toString());
            existing.add(column.toLowerCase(Locale.US));
            Logger.w2Sys(TAG, "added " + table + "." + column);
        }
    }

    /** The table's column names in lower case; empty when the table does not exist. */
    private static Set<String> columnsOf(SQLiteDatabase db, String table) {
        Set<String> columns = new HashSet<String>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(`" + table.replace("`", "``") + "`)", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(nameIndex).toLowerCase(Locale.US));
            }
        } finally {
            cursor.close();
        }
        return columns;
    }

    private static String sqlTypeOf(FieldType fieldType) {
        switch (fieldType.getSqlType()) {
            case BOOLEAN:
                return "BOOLEAN";
            case BYTE:
            case SHORT:
            case INTEGER:
                return "INTEGER";
            case LONG:
            case DATE:
                return "BIGINT";
            case FLOAT:
                return "FLOAT";
            case DOUBLE:
                return "DOUBLE PRECISION";
            case BYTE_ARRAY:
            case SERIALIZABLE:
                return "BLOB";
            default:
                return "VARCHAR";
        }
    }

    /** An SQL literal for a column default (booleans as 0/1, numbers as they are, text quoted). */
    private static String literal(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? "1" : "0";
        }
        if (value instanceof Number) {
            return value.toString();
        }
        return "'" + value.toString().replace("'", "''") + "'";
    }

    private static void createIndexes(SQLiteDatabase db) {
        // Conversations are read by sender/recipient and ordered by id.
        for (String table : new String[]{PatientMessage.TABLE_NAME, FriendMessage.TABLE_NAME,
                GroupChatMessage.TABLE_NAME}) {
            db.execSQL("CREATE INDEX IF NOT EXISTS `idx_" + table + "_from` ON `" + table + "` (`"
                    + BaseMessage.FIELD_FROM + "`)");
            db.execSQL("CREATE INDEX IF NOT EXISTS `idx_" + table + "_to` ON `" + table + "` (`"
                    + BaseMessage.FIELD_TO + "`)");
        }
        db.execSQL("CREATE INDEX IF NOT EXISTS `idx_pgr_gid` ON `" + PatientGroupRelation.TABLE_NAME + "` (`"
                + PatientGroupRelation.FIELD_GID + "`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `idx_schedule_event_date` ON `schedule_event` (`"
                + BaseScheduleEvent.FIELD_EVENT_DATE + "`)");
    }
}
