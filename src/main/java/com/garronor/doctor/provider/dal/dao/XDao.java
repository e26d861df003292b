/*
 * Extends ORMLite's Dao with existence checks, insert-if-absent and clear, each able to throw
 * SQLException.
 */
package com.garronor.doctor.provider.dal.dao;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public interface XDao<T,ID> extends Dao<T,ID> {

    public boolean isExist(T object) throws SQLException ;

    public int insertIfNotExist(T object) throws SQLException ;

    public int clear() throws SQLException ;
}
