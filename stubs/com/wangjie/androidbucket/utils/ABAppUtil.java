// Stand-in for AndroidBucket's ABAppUtil (outside library, no registry serves it): only the
// members the tree calls, read from the running application.
package com.wangjie.androidbucket.utils;

import android.content.pm.PackageManager;
import android.os.Environment;

import com.wangjie.androidbucket.application.ABApplication;

public class ABAppUtil {

    /** The application's versionName, or "" when the package manager has none. */
    public static String getAppVersion() {
        ABApplication app = ABApplication.getInstance();
        try {
            String name = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** True when external storage is mounted read-write. */
    public static boolean haveSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
