package com.garronor.privatedoctor.application;

import android.content.Context;

import com.garronor.doctor.provider.dal.preferences.AppPreferences;
import com.garronor.doctor.provider.dal.xrpreferences.XRPreferences;
import com.landelin.hippo.BaseApplication;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.Transformation;

/**
 * The doctor app's application: BaseApplication's per-process start, plus the app's own part of
 * the main process's start.
 */
public class XRApplication extends BaseApplication {

    private static XRApplication instance;
    private static Transformation avatarTransformation;

    public static XRApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    /** Picasso's transformation for avatars: the picture cut to a circle. */
    public static synchronized Transformation getAvatarTransformation() {
        if (avatarTransformation == null) {
            avatarTransformation = new RoundedTransformationBuilder().oval(true).build();
        }
        return avatarTransformation;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
    }

    @Override
    protected void initialMainProc() {
        super.initialMainProc();
        // The two preference stores: rows of several tables read the login id from AppPreferences
        // as they load, so both come before any database use.
        AppPreferences.init(this);
        XRPreferences.init(this);
    }
}
