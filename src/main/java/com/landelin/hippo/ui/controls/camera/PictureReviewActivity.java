/*
 * Shows the picture whose path arrives in the OUT_PUT_FILE_PATH extra, with buttons to retake or
 * save it. onCreate sets the layout, reads the path, then binds the views and loads a scaled
 * preview with Picasso. Save inserts the file into the MediaStore images collection on a
 * background thread and returns RESULT_OK with the launching Intent. Retake deletes the file and
 * returns RESULT_CANCELED. Both actions finish the activity.
 */
package com.landelin.hippo.ui.controls.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.landelin.hippo.R;
import com.landelin.hippo.utils.log.Logger;

import java.io.File;
import java.io.FileNotFoundException;

public class PictureReviewActivity extends Activity implements View.OnClickListener {
    public static final String TAG = PictureReviewActivity.class.getSimpleName();

    private ImageView mImgPicture;
    private ImageButton mImgBtnRetake, mImgBtnSave;

    String mOutputFilePath;

    /**
     * A null Intent or a missing extra leaves mOutputFilePath null, which initialView then logs as
     * an error.
     */
    private void initialParameter() {
        Intent intent = this.getIntent();
        if (intent != null) {
            this.mOutputFilePath = intent.getStringExtra(CameraActivity.OUT_PUT_FILE_PATH);
        }
    }

    private void initialView() {
        this.mImgPicture = (ImageView) this.findViewById(R.id.img_picture);

        this.mImgBtnRetake = (ImageButton) this.findViewById(R.id.img_btn_retake);
        this.mImgBtnSave = (ImageButton) this.findViewById(R.id.img_btn_save);

        this.mImgBtnRetake.setOnClickListener(this);
        this.mImgBtnSave.setOnClickListener(this);

        if (mOutputFilePath != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The preview is limited to half the screen: a 1080x1920 display gives 540x960, and
            // centerInside keeps the aspect ratio inside those bounds.
            int width = metrics.widthPixels / 2, height = metrics.heightPixels / 2;

            Picasso.with(this).load(new File(mOutputFilePath))
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .centerInside()
                    .resize(width, height)
                    .into(this.mImgPicture);

        } else {
            Log.e(TAG, "Oops! The file path is null, please check your method.");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.picture_review);

        // This must run before initialView, which reads mOutputFilePath.
        this.initialParameter();

        this.initialView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_btn_retake) {
            this.deletePictureAndExit();
        } else if (id == R.id.img_btn_save) {
            this.savePictureAndExit();
        }
    }

    private void savePictureAndExit() {
        // onPreExecute and onPostExecute run on the UI thread around the insert, which runs in
        // doInBackground, so the progress bar shows while the image is stored.
        new AsyncTask<Void, Integer, Void>() {
            @Override
            protected void onPreExecute() {
                findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
            }

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // The app name serves as both the image title and its description. Failures
                    // are only logged, and RESULT_OK is still returned.
                    MediaStore.Images.Media.insertImage(getContentResolver(), mOutputFilePath,
                            getString(R.string.app_name), getString(R.string.app_name));
                } catch (FileNotFoundException e) {
                    Logger.e(TAG, "Oops! The file is not exist!", e);
                }catch (NullPointerException e){
                    Logger.e(TAG, "Oops! null point exception", e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // Handing back the launching Intent gives the caller the same OUT_PUT_FILE_PATH
                // extra it passed in.
                setResult(Activity.RESULT_OK, getIntent());
                finish();
            }
        }.execute();
    }

    private void deletePictureAndExit() {
        // With no mOutputFilePath there is no file to delete.
        if (mOutputFilePath != null) {
            File file = new File(mOutputFilePath);
            file.delete();
        }
        // Retake returns no data, so the caller receives only the cancel code.
        this.setResult(Activity.RESULT_CANCELED, null);
        this.finish();
    }
}
