package com.garronor.doctor.provider.dal.dao;

import com.garronor.doctor.provider.dal.pojo.Template;

import java.sql.SQLException;
import java.util.List;

/**
 * 随访模板dao。
 */
public interface FollowUpTemplateDao extends XDao<Template, Long>{

    /**
     * 保存随访模板
     * @param userId 保存用户下得随访模板
     * @param templates 随访模板
     * @return
     * @throws SQLException
     */
    int saveFollowUpTemplates(long userId, Template[] templates) throws SQLException;

    List<Template> findFollowUpTemplates() throws SQLException;

    /**
     * Looks up one template by a long id, matching the Long key type of XDao.
     */
    Template findFollowUpTemplateById(long templateId) throws SQLException;
    /**
     * 清空
     * @throws SQLException
     */
    @Override
    int clear() throws SQLException;
}
