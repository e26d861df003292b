/*
 * Saves and reads follow-up templates for doctors. saveFollowUpTemplates replaces one doctor's
 * whole set in a single callBatchTasks call by deleting first and then storing.
 * findFollowUpTemplates takes the login id from AppPreferences and returns that doctor's rows
 * together with the system rows.
 */
package com.garronor.doctor.provider.dal.dao.impl;

import com.garronor.doctor.provider.dal.dao.FollowUpTemplateDao;
import com.garronor.doctor.provider.dal.pojo.Template;
import com.garronor.doctor.provider.dal.preferences.AppPreferences;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Follow-up templates (table follow_up_template). doctor_id is the doctor the template belongs to;
 * system templates have -1.
 */
public class FollowUpTemplateDaoImpl extends XDaoImpl<Template, Long> implements FollowUpTemplateDao {

    public FollowUpTemplateDaoImpl(ConnectionSource connectionSource) throws SQLException {
        super(connectionSource, Template.class);
    }

    /**
     * Replaces the doctor's templates with templates (each stamped with userId) in one
     * transaction; returns the number stored.
     */
    @Override
    public int saveFollowUpTemplates(final long userId, final Template[] templates) throws SQLException {
        try {
            return callBatchTasks(new Callable<Integer>() {
                @Override
                public Integer call() throws Exception {
                    // Deleting first drops any template missing from the new array; only rows with
                    // this doctor_id are removed, so the system rows at -1 stay unless userId is
                    // -1.
                    DeleteBuilder<Template, Long> db = deleteBuilder();
                    db.where().eq(Template.FIELD_DOCTOR_ID, userId);
                    db.delete();
                    int count = 0;
                    // A null array leaves the doctor with no templates and returns 0.
                    if (templates != null) {
                        for (Template template : templates) {
                            // Stamping overrides any doctor_id the template arrived with, so it
                            // lands in this doctor's set.
                            template.setDoctorId(userId);
                            // Adds up the lines the database reports changed; for example, four
                            // templates normally give 4.
                            count += createOrUpdate(template).getNumLinesChanged();
                        }
                    }
                    return count;
                }
            });
        } catch (SQLException e) {
            throw e;
        } catch (Exception e) {
            throw new SQLException(e);
        }
    }

    /** The login doctor's templates and the system ones, newest first. */
    @Override
    public List<Template> findFollowUpTemplates() throws SQLException {
        long loginId = AppPreferences.getInstance().getLoginId();
        // A single IN over the login id and -1 returns both sets in one query, newest created
        // first.
        return queryBuilder().orderBy(Template.FIELD_CREATED, false).where()
                .in(Template.FIELD_DOCTOR_ID, loginId, -1L).query();
    }

    @Override
    public Template findFollowUpTemplateById(long templateId) throws SQLException {
        // Looks the template up by primary key; returns null when it is absent.
        return queryForId(templateId);
    }
}
