/*
 * Launches the system camera to capture one image into a file and hands the file's absolute path
 * back to the caller. onCreate first fixes the target Uri, using the caller's OUT_PUT_FILE_PATH
 * extra or a generated file, and then asks for camera permission. The permission callback launches
 * the capture intent under REQUEST_CAMERA. onActivityResult returns the path only if the file
 * exists afterwards, and then finishes. Callers read the path with getResult.
 */
package com.landelin.hippo.ui.controls.camera;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.widget.Toast;

import com.landelin.hippo.ui.util.PermissionChecker;
import com.landelin.hippo.utils.io.file.MediaFileUtil;
import com.landelin.hippo.utils.log.Logger;

import java.io.File;

public class CameraActivity extends AppCompatActivity {
    public static final String TAG = "CameraActivity";

    /**
     * Specify the output media file path/name.
     */
    public static final String OUT_PUT_FILE_PATH = "OUT_PUT_FILE_PATH";

    public static final String MEDIA_FOLDER = "photoapp";

    private static final int REQUEST_CAMERA = 0x80;

    private String mOutputFilePath;
    private Uri mUri;

    /**
     * Reads the path that onActivityResult puts in the returned Intent; the Intent must not be
     * null.
     */
    public static String getResult(Intent result) {
        return result.getStringExtra(OUT_PUT_FILE_PATH);
    }

    private void toCamera() {
        // EXTRA_OUTPUT tells the camera app to write the full image to mUri, which onCreate has
        // already set.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * A caller-supplied path takes priority. Otherwise MediaFileUtil picks a file for media type
     * 1, falling back to a timestamped .jpg in the app's private files directory. The chosen path
     * is kept in mOutputFilePath.
     */
    public Uri getOutputMediaFileUri() {
        if (this.getIntent() != null) {
            this.mOutputFilePath = this.getIntent().getStringExtra(OUT_PUT_FILE_PATH);
        }

        File mediaFile;
        if (this.mOutputFilePath == null) {
            // 1 = image media type
            mediaFile = MediaFileUtil.getOutputMediaFile(1);
            if (mediaFile == null) {
                mediaFile = new File(getFilesDir(), MediaFileUtil.getTimeStamp() + ".jpg");
            }

            this.mOutputFilePath = mediaFile.getAbsolutePath();
        } else {
            mediaFile = new File(mOutputFilePath);
        }

        // Registers the file for deletion when the Java VM terminates normally.
        mediaFile.deleteOnExit();
        return Uri.fromFile(mediaFile);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d(TAG, "onActivityResult=" + data);

        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == RESULT_OK) {
                if (this.mUri != null) {
                    try {
                        // take the decoded path of the file Uri
                        File file = new File(mUri.getPath());
                        // A missing file is treated as a cancel even when the camera reported
                        // RESULT_OK.
                        if (file.exists()) {
                            this.setResult(RESULT_OK, new Intent()
                                    .putExtra(OUT_PUT_FILE_PATH, file.getAbsolutePath()));
                        } else {
                            this.setResult(RESULT_CANCELED);
                        }
                    } catch (Exception e) {
                        Logger.w(TAG, e);
                        this.setResult(RESULT_CANCELED);
                    }
                } else {
                    this.setResult(RESULT_CANCELED);
                }
            } else {
                this.setResult(RESULT_CANCELED);
            }
        }

        // Finishes for any request code, not only REQUEST_CAMERA.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Uri is fixed before asking for permission, so toCamera can use it as soon as
        // permission is granted.
        this.mUri = getOutputMediaFileUri();
        Logger.d(TAG, "onCreate");
        PermissionChecker.requestCamera(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] grantPermissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA:
                // A denial shows a toast asking for camera access and closes the screen without
                // setting a result.
                if (PermissionChecker.isGranted(grantResults)) {
                    toCamera();
                } else {
                    Toast.makeText(this, "需要赋予相机访问权限.", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, grantPermissions, grantResults);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch on this activity closes it.
        finish();
        return super.onTouchEvent(event);
    }
}
