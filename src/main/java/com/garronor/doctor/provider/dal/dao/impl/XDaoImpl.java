package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.dao.XDao;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base of every DAO in DaoAlias: ORMLite's BaseDaoImpl plus XDao's isExist, insertIfNotExist and
 * clear.
 * <p>
 * A row's identity is its id column when the table has one. Tables without an id column are
 * identified by their key columns instead: the uniqueCombo columns, else the unique columns (see
 * {@link #keyColumns()}, which a DAO may override). For those tables ORMLite's createOrUpdate would
 * throw ("does not have an id field"), so it is redone here on the key columns: the rows with the
 * same key are replaced by the given object. A table with neither id nor key columns holds a single
 * row, which createOrUpdate replaces. update(T) and delete(T) match on the key columns the same way.
 */
public abstract class XDaoImpl<T, ID> extends BaseDaoImpl<T, ID> implements XDao<T, ID> {

    private String[] keyColumns;

    protected XDaoImpl(ConnectionSource connectionSource, Class<T> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /** True when the table has an id (or generated id) column. */
    protected boolean hasIdColumn() {
        return getTableInfo().getIdField() != null;
    }

    /**
     * The columns that identify a row of a table without an id column: every uniqueCombo column,
     * or else every unique column. Empty when there are none.
     */
    protected String[] keyColumns() {
        if (keyColumns == null) {
            List<String> combo = new ArrayList<String>();
            List<String> unique = new ArrayList<String>();
            for (FieldType fieldType : getTableInfo().getFieldTypes()) {
                if (fieldType.isUniqueCombo()) {
                    combo.add(fieldType.getColumnName());
                } else if (fieldType.isUnique()) {
                    unique.add(fieldType.getColumnName());
                }
            }
            List<String> keys = combo.isEmpty() ? unique : combo;
            keyColumns = keys.toArray(new String[keys.size()]);
        }
        return keyColumns;
    }

    /**
     * Restricts where to the rows whose key columns equal object's (null matches null). Returns
     * false, leaving where untouched, when the table has no key columns.
     */
    protected boolean whereSameKey(Where<T, ID> where, T object) throws SQLException {
        String[] keys = keyColumns();
        if (keys.length == 0) {
            return false;
        }
        for (int i = 0; i < keys.length; i++) {
            FieldType fieldType = getTableInfo().getFieldTypeByColumnName(keys[i]);
            Object value = fieldType.extractJavaFieldValue(object);
            if (value == null) {
                where.isNull(keys[i]);
            } else {
                where.eq(keys[i], value);
            }
        }
        if (keys.length > 1) {
            where.and(keys.length);
        }
        return true;
    }

    @Override
    public boolean isExist(T object) throws SQLException {
        if (object == null) {
            return false;
        }
        if (hasIdColumn()) {
            ID id = extractId(object);
            if (id != null && idExists(id)) {
                return true;
            }
        }
        QueryBuilder<T, ID> qb = queryBuilder();
        if (!whereSameKey(qb.where(), object)) {
            // No key to match on: a keyless id-less table holds at most one row.
            return !hasIdColumn() && countOf() > 0;
        }
        return qb.countOf() > 0;
    }

    @Override
    public int insertIfNotExist(T object) throws SQLException {
        if (isExist(object)) {
            return 0;
        }
        return create(object);
    }

    /** Deletes every row of the table; returns the number deleted. */
    @Override
    public int clear() throws SQLException {
        return deleteBuilder().delete();
    }

    @Override
    public CreateOrUpdateStatus createOrUpdate(T data) throws SQLException {
        if (data == null) {
            return new CreateOrUpdateStatus(false, false, 0);
        }
        if (hasIdColumn()) {
            return super.createOrUpdate(data);
        }
        DeleteBuilder<T, ID> db = deleteBuilder();
        int deleted;
        if (whereSameKey(db.where(), data)) {
            deleted = db.delete();
        } else {
            deleted = deleteBuilder().delete();
        }
        int created = create(data);
        return new CreateOrUpdateStatus(deleted == 0, deleted > 0, created);
    }

    /**
     * For a table without an id column, replaces the rows with object's key by object (ORMLite's
     * update needs an id); returns the rows replaced, 0 when none had the key.
     */
    @Override
    public int update(T data) throws SQLException {
        if (data == null || hasIdColumn()) {
            return super.update(data);
        }
        DeleteBuilder<T, ID> db = deleteBuilder();
        if (!whereSameKey(db.where(), data)) {
            return super.update(data);
        }
        int deleted = db.delete();
        if (deleted == 0) {
            return 0;
        }
        create(data);
        return deleted;
    }

    /**
     * For a table without an id column, deletes the rows with object's key (ORMLite's delete needs
     * an id); returns the rows deleted.
     */
    @Override
    public int delete(T data) throws SQLException {
        if (data == null || hasIdColumn()) {
            return super.delete(data);
        }
        DeleteBuilder<T, ID> db = deleteBuilder();
        if (!whereSameKey(db.where(), data)) {
            return super.delete(data);
        }
        return db.delete();
    }

    /** An "IN" list for ints, usable with Where.in. */
    protected static List<Integer> asList(int first, int... rest) {
        List<Integer> list = new ArrayList<Integer>();
        list.add(first);
        if (rest != null) {
            for (int value : rest) {
                list.add(value);
            }
        }
        return list;
    }

    /** An "IN" list for an int array (empty for null). */
    protected static List<Integer> asList(int[] values) {
        if (values == null) {
            return Collections.emptyList();
        }
        List<Integer> list = new ArrayList<Integer>();
        for (int value : values) {
            list.add(value);
        }
        return list;
    }

    /**
     * The LIKE pattern for text containing keyword. It is passed as a bound value; % and _ in the
     * keyword keep their wildcard meaning, as SQLite's LIKE has no default escape character.
     */
    protected static String containsPattern(String keyword) {
        return "%" + (keyword == null ? "" : keyword) + "%";
    }
}
