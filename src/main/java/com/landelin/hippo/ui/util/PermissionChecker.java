package com.landelin.hippo.ui.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

/**
 * Asks the system for the camera (request code 0x80) or the microphone (131); the answer comes to
 * the activity's onRequestPermissionsResult, where isGranted reads it.
 */
public class PermissionChecker {

    public static final int REQUEST_CAMERA = 0x80;
    public static final int REQUEST_AUDIO_RECORD = 131;

    public static void requestCamera(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
    }

    public static void requestAudioRecord(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_AUDIO_RECORD);
    }

    /** True when every asked permission was granted (and at least one was asked). */
    public static boolean isGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
