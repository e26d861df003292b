/*
 * Gives managers shared write helpers over the DAOs that DatabaseHelper looks up by entity class.
 * Single-object writes fetch the DAO, run one operation and return its row count, logging any
 * exception and returning -1 instead of throwing, while most return 0 at once for a null object.
 * Array and list variants loop over the single-object methods and add up the results, and the bulk
 * createOrUpdate forms run as one DAO batch that reports nothing. Two helpers build a
 * DoctorViewModel for the logged-in doctor.
 */
package com.garronor.doctor.provider.bll;

import android.content.Context;

import com.garronor.doctor.provider.bll.application.ApplicationManager;
import com.garronor.doctor.provider.dal.DaoAlias;
import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.doctor.provider.dal.dao.DoctorDao;
import com.garronor.doctor.provider.dal.dao.XDao;
import com.garronor.doctor.provider.model.view.doctor.DoctorViewModel;
import com.landelin.hippo.utils.log.Logger;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

public class BaseManager {
    public static final String TAG = BaseManager.class.getSimpleName();

    /**
     * Set only by the one-argument constructor, so code in an instance built with the no-argument
     * constructor finds it null.
     */
    protected Context context;

    public BaseManager(){}

    public BaseManager(Context context){
        this.context = context;
    }

    /**
     * Reads the login doctor through the doctor DAO; on SQLException it logs and falls back to an
     * empty DoctorViewModel rather than returning null.
     */
    public DoctorViewModel getDoctorViewModel() {
        try {
            DoctorDao doctorDao = (DoctorDao) DatabaseHelper.getXDao(DaoAlias.DOCTOR);
            return new DoctorViewModel(doctorDao.getLoginDoctor());
        } catch (SQLException e) {
            Logger.e(TAG, e.getMessage(), e);
        }
        return new DoctorViewModel();
    }


    /**
     * 获取登录用户viewModel
     */
    public DoctorViewModel getSimpleDoctorViewModel() {
        // Makes no DAO query, unlike getDoctorViewModel: the model wraps whatever
        // ApplicationManager reports as the login user.
        return new DoctorViewModel(ApplicationManager.getLoginUser());
    }


    /**
     * insert if not exist.
     */
    public <T> int insertIfNotExist(T pojo, Class<T> classT) {
        // Null input counts as 0 rows, kept apart from the -1 that marks a failed DAO call.
        if (pojo == null) {
            return 0;
        }
        try {
            XDao<T, ?> dao = DatabaseHelper.getXDao(classT);
            return dao.insertIfNotExist(pojo);
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage(), e);
        }
        return -1;
    }


    /**
     * update
     */
    public <T> int update(T pojo, Class<T> classT) {
        try {
            XDao<T, ?> dao = DatabaseHelper.getXDao(classT);
            return dao.update(pojo);
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage(), e);
        }
        return -1;
    }

    /**
     * Adds up the per-object results as returned, so a failed element adds -1; two successes and
     * one failure give 1 + 1 - 1 = 1.
     */
    public <T> int update(T[] pojos, Class<T> classT) {
        int result = 0;
        if (pojos == null) {
            return result;
        }
        for (T pojo : pojos) {
            result += update(pojo, classT);
        }
        return result;
    }


    public <T> int delete(T[] pojos, Class<T> classT) {
        int result = 0;
        if (pojos == null) {
            return result;
        }
        for (T pojo : pojos) {
            result += delete(pojo, classT);
        }
        return result;
    }

    public <T> int delete(List<T> pojos, Class<T> classT) {
        int result = 0;
        if (pojos == null) {
            return result;
        }
        for (T pojo : pojos) {
            result += delete(pojo, classT);
        }
        return result;
    }

    /**
     * update
     */
    public <T> int update(List<T> pojos, Class<T> classT) {
        int result = 0;
        if (pojos == null) {
            return result;
        }
        for (T pojo : pojos) {
            result += update(pojo, classT);
        }
        return result;
    }

    /**
     * create object.
     */
    public <T> int create(T pojo, Class<T> classT) {
        if (pojo == null) {
            return 0;
        }
        try {
            XDao<T, ?> dao = DatabaseHelper.getXDao(classT);
            return dao.create(pojo);
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage(), e);
        }
        return -1;
    }

    /**
     * create or update
     */
    public <T> int createOrUpdate(T pojo, Class<T> classT) {
        if (pojo == null) {
            return 0;
        }
        try {
            XDao<T, ?> dao = DatabaseHelper.getXDao(classT);
            // createOrUpdate returns a status object; only its changed-line count is passed on.
            return dao.createOrUpdate(pojo).getNumLinesChanged();
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage(), e);
        }
        return -1;
    }

    /**
     * 批量更新或保存
     */
    public <T> void createOrUpdate(final Collection<T> collection, final Class<T> aClass) {
        if (collection == null) {
            return ;
        }
        try {
            final XDao<T, ?> dao = DatabaseHelper.getXDao(aClass);
            // callBatchTasks runs the whole loop as one ORMLite batch task; an exception from any
            // element stops the rest, is only logged, and no count reaches the caller.
            dao.callBatchTasks(new Callable<Void>() {
                public Void call() throws Exception {
                    for (T t : collection) {
                        dao.createOrUpdate(t).getNumLinesChanged();
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }

    /**
     * 批量更新或保存
     */
    public <T> void createOrUpdate(final T[] pojos, final Class<T> classT) {
        if (pojos == null) {
            return ;
        }
        try {
            final XDao<T, ?> dao = DatabaseHelper.getXDao(classT);
            // Same batch behaviour as the collection overload, iterating the array instead.
            dao.callBatchTasks(new Callable<Void>() {
                public Void call() throws Exception {
                    for (T t : pojos) {
                        dao.createOrUpdate(t).getNumLinesChanged();
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }

    /**
     * delete object
     */
    public <T> int delete(T pojo, Class<T> classT) {
        try {
            XDao<T, ?> dao = DatabaseHelper.getXDao(classT);
            return dao.delete(pojo);
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage(), e);
        }
        return -1;
    }

    /**
     * delete by id
     */
    public <T, ID> int deleteById(ID id, Class<T> classT) {
        // The ID type comes from the caller's argument and has to match the DAO's key type; only
        // SQLException is caught here, so other exceptions reach the caller.
        try {
            XDao<T, ID> dao = DatabaseHelper.getXDao(classT);
            return dao.deleteById(id);
        } catch (SQLException e) {
            Logger.e(TAG, e);
            return -1;
        }
    }

}
