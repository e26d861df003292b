package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.pojo.Expression;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * DAO of Expression (DaoAlias.EXPRESSION): the XDao basics over ORMLite.
 */
public class ExpressionDaoImpl extends XDaoImpl<Expression, Long> {

    public ExpressionDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, Expression.class);
    }
}
