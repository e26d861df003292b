package com.landelin.hippo.utils.io.file;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MediaFileUtil {

    public static final int MEDIA_TYPE_IMAGE = 1;

    /** A new file in the public pictures folder for the media type, or null when none can be made. */
    public static File getOutputMediaFile(int type) {
        if (type != MEDIA_TYPE_IMAGE || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            return null;
        }
        return new File(dir, "IMG_" + getTimeStamp() + ".jpg");
    }

    public static String getTimeStamp() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
    }
}
