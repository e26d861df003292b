/*
 * Stores user preferences as text values keyed by a long, behind a lazily built process-wide
 * instance. The instance methods write a value's toString, delete by key, and read the text back.
 * Typed getters parse that text and fall back to a caller default. The deprecated static helpers
 * delegate to the shared instance. The presenter-based ones run inside presenter.execute and pass
 * read results to a listener.
 */
package com.garronor.doctor.provider.bll.doctor;

import android.support.annotation.NonNull;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.garronor.doctor.provider.bll.BaseManager;
import com.garronor.doctor.provider.dal.DaoAlias;
import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.doctor.provider.dal.dao.UserPreferenceDao;
import com.garronor.doctor.provider.dal.pojo.UserPreference;
import com.wangjie.androidbucket.mvp.ABInteractor;
import com.landelin.hippo.ui.Presenter;
import com.landelin.hippo.utils.log.Logger;

import java.sql.SQLException;

public class UserPreferenceManager extends BaseManager implements ABInteractor {

    /**
     * Declared volatile so the double-checked null test in getInstance sees a fully constructed
     * manager published by another thread.
     */
    private static volatile UserPreferenceManager mInstance = null;

    public static UserPreferenceManager getInstance() {
        if (mInstance == null) {
            synchronized (UserPreferenceManager.class) {
                if (mInstance == null) {
                    mInstance = new UserPreferenceManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Replaces the shared instance that every static helper goes through. Passing null makes the
     * next getInstance call build a fresh manager.
     */
    public static void setInstance(UserPreferenceManager instance) {
        mInstance = instance;
    }

    public static final String TAG = "UserPreferenceManager";

    /**
     * A null value writes nothing and returns 0. Otherwise value.toString() is stored, so putting
     * Integer 7 stores "7". Returns the changed line count, or 0 on failure or when the status is
     * null.
     */
    public int createOrUpdate(long key, Object value) {
        if (value == null)
            return 0;
        try {
            Dao.CreateOrUpdateStatus status = ((UserPreferenceDao) DatabaseHelper.getXDao(DaoAlias.USER_PREFERENCE))
                    .createOrUpdate(new UserPreference(key, value.toString()));
            if (status != null) {
                return status.getNumLinesChanged();
            }
        } catch (SQLException e) {
            Logger.e(TAG, e);
        }
        return 0;
    }

    /**
     * Matches on the literal column name "key", whereas getValue looks rows up with queryForId.
     * Returns the number of rows deleted, or 0 on failure, which is logged only as a warning.
     */
    public int deleteByKey(long key) {
        try {
            DeleteBuilder deleteBuilder = ((UserPreferenceDao) DatabaseHelper.getXDao(DaoAlias.USER_PREFERENCE))
                    .deleteBuilder();
            deleteBuilder.where().eq("key", key);
            return deleteBuilder.delete();
        } catch (SQLException e) {
            Logger.w(TAG, e);
        }
        return 0;
    }

    /**
     * Null means either that no row exists for the key or that the query failed.
     */
    public String getValue(long key) {
        try {
            UserPreference userPreference = ((UserPreferenceDao) DatabaseHelper.getXDao(DaoAlias.USER_PREFERENCE))
                    .queryForId(key);
            if (userPreference == null) {
                return null;
            }
            return userPreference.getValue();
        } catch (SQLException e) {
            Logger.e(TAG, e);
        }
        return null;
    }

    /**
     * Any parse failure yields the default. "12" gives 12, while "abc", or "3000000000" (which
     * overflows int), throws NumberFormatException, so the default is returned.
     */
    public int getValue(long key, int defaultValue) {
        try {
            String value = getValue(key);
            if (value == null) {
                return defaultValue;
            }
            return Integer.valueOf(value);
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
        return defaultValue;
    }

    /**
     * Boolean.valueOf never throws. "true" in any letter case gives true, and every other text,
     * such as "1" or "yes", gives false rather than the default. The default is used only when no
     * value is stored.
     */
    public boolean getValue(long key, boolean defaultValue) {
        try {
            String value = getValue(key);
            if (value == null) {
                return defaultValue;
            }
            return Boolean.valueOf(value);
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
        return defaultValue;
    }

    /**
     * Java picks this overload by the default's type. getValue(k, 0L) parses as long, while
     * getValue(k, 0) goes to the int version and so falls back to the default for values beyond
     * int range.
     */
    public long getValue(long key, long defaultValue) {
        try {
            String value = getValue(key);
            if (value == null) {
                return defaultValue;
            }
            return Long.valueOf(value);
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
        return defaultValue;
    }

    @Deprecated
    public static int clearValue(long key) {
        return getInstance().deleteByKey(key);
    }

    @Deprecated
    public static void putValue(@NonNull Presenter presenter, final long key, final Object value) {
        presenter.execute(new Runnable() {
            @Override
            public void run() {
                getInstance().createOrUpdate(key, value);
            }
        });
    }

    @Deprecated
    public static int putValue(long key, Object value) {
        return getInstance().createOrUpdate(key, value);
    }



    /**
     * The listener is called inside the runnable, so it runs wherever presenter.execute runs that
     * runnable. A null listener still causes the read, but the result is dropped.
     */
    @Deprecated
    public static void getValue(@NonNull Presenter presenter, final long key, final int defaultValue,
                                final OnValueReadyListener<Integer> onValueReadyListener) {
        presenter.execute(new Runnable() {
            @Override
            public void run() {
                int value = getInstance().getValue(key, defaultValue);
                if (onValueReadyListener != null) {
                    onValueReadyListener.onValueReady(value);
                }
            }
        });
    }

    @Deprecated
    public static void getValue(@NonNull Presenter presenter, final long key, final boolean defaultValue,
                                final OnValueReadyListener<Boolean> onValueReadyListener) {
        presenter.execute(new Runnable() {
            @Override
            public void run() {
                boolean value = getInstance().getValue(key, defaultValue);
                if (onValueReadyListener != null) {
                    onValueReadyListener.onValueReady(value);
                }
            }
        });
    }

    @Deprecated
    public static void getValue(@NonNull Presenter presenter, final long key, final long defaultValue,
                                final OnValueReadyListener<Long> onValueReadyListener) {
        presenter.execute(new Runnable() {
            @Override
            public void run() {
                long value = getInstance().getValue(key, defaultValue);
                if (onValueReadyListener != null) {
                    onValueReadyListener.onValueReady(value);
                }
            }
        });
    }

    @Deprecated
    public static void getValue(@NonNull Presenter presenter, final long key,
                                final OnValueReadyListener<String> onValueReadyListener) {
        presenter.execute(new Runnable() {
            @Override
            public void run() {
                String value = getInstance().getValue(key);
                if (onValueReadyListener != null) {
                    onValueReadyListener.onValueReady(value);
                }
            }
        });
    }

    public interface OnValueReadyListener<T> {
        void onValueReady(T result);
    }
}
