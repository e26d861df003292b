package com.garronor.privatedoctor.appinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.garronor.doctor.provider.bll.application.ApplicationManager;
import com.garronor.doctor.provider.model.view.appinfo.AppInfo;
import com.garronor.privatedoctor.application.XRApplication;

/**
 * What the app tells the server about itself and the device: device id, app version, OS and
 * version, model, and the channel it was shipped through (meta-data CHANNEL, else "Unknown").
 */
public class AppInfoProvider {

    private static final AppInfoProvider INSTANCE = new AppInfoProvider();

    public static AppInfoProvider getInstance() {
        return INSTANCE;
    }

    public AppInfo getAppInfo() {
        Context context = XRApplication.getAppContext();
        AppInfo info = new AppInfo();
        info.setDeviceId(ApplicationManager.getDeviceId(context));
        info.setOs("android");
        info.setOsver(Build.VERSION.RELEASE);
        info.setModel(Build.MODEL);
        info.setAppver(AppInfo.UNKNOWN);
        info.setChannel(AppInfo.UNKNOWN);
        try {
            PackageManager pm = context.getPackageManager();
            info.setAppver(pm.getPackageInfo(context.getPackageName(), 0).versionName);
            ApplicationInfo app = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (app.metaData != null && app.metaData.getString("CHANNEL") != null) {
                info.setChannel(app.metaData.getString("CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // our own package is always found
        }
        return info;
    }
}
