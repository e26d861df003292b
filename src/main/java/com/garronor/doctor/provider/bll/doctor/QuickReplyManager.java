/*
 * Forwards quick reply saves, deletes and listings to the quick reply DAO, limiting the listing to
 * the login user, and logs SQL failures.
 */
package com.garronor.doctor.provider.bll.doctor;

import android.content.Context;

import com.garronor.doctor.provider.bll.BaseManager;
import com.garronor.doctor.provider.bll.application.ApplicationManager;
import com.garronor.doctor.provider.dal.DaoAlias;
import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.doctor.provider.dal.dao.QuickReplyDao;
import com.garronor.doctor.provider.dal.pojo.QuickReply;
import com.wangjie.androidbucket.application.ABApplication;
import com.wangjie.androidbucket.mvp.ABInteractor;
import com.landelin.hippo.utils.log.Logger;

import java.sql.SQLException;
import java.util.List;

public class QuickReplyManager extends BaseManager implements ABInteractor{
    private static final String TAG = QuickReplyManager.class.getSimpleName();

    private List<QuickReply> mQuickReplyList;
    public QuickReplyManager(){
        this(ABApplication.getInstance());
    }

    public QuickReplyManager(Context context) {
        super(context);
    }

    /**
     * Returns the DAO's create-or-update result, or -1 when the database call fails.
     */
    public int createOrUpdateById(QuickReply quickReply){
        try {
            return  ((QuickReplyDao) DatabaseHelper.getXDao(DaoAlias.QUICK_REPLY)).createOrUpdateById(quickReply);
        } catch (SQLException e) {
            Logger.e(TAG,e);
            return -1;
        }
    }

    /**
     * On failure returns 0, the same value as a delete that matched no row, so callers cannot tell
     * the two cases apart.
     */
    public int deleteById(long id){
        try {
            return ((QuickReplyDao) DatabaseHelper.getXDao(DaoAlias.QUICK_REPLY)).deleteById(id);
        } catch (SQLException e) {
            Logger.e(TAG,e.getMessage(),e);
        }
        return 0;
    }
    /**
     * Lists only the replies stored under the current login id. Returns null, not an empty list,
     * when the query fails, so callers must check for null before iterating.
     */
    public List<QuickReply> getQuickReplyList(){
        try {
            return ((QuickReplyDao) DatabaseHelper.getXDao(DaoAlias.QUICK_REPLY)).queryForLoginId(ApplicationManager.getLoginUser().getLoginId());
        } catch (SQLException e) {
            Logger.e(TAG,e.getMessage(),e);
            return null;
        }
    }
}
