package com.garronor.privatedoctor.activities.zxing;

import android.app.Activity;

/**
 * Scans a QR code; only opened by its callers.
 */
public class CaptureActivity extends Activity {
}
