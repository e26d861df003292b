/*
 * Has no layout of its own: onCreate hands off to the system content picker, and onActivityResult
 * turns what comes back into PhotoData file paths, sets the result and finishes. Callers start it
 * with createIntent or newIntent. They read the answer with getSelectedPhotos or parseResult,
 * which use the same EXTRA_PHOTOS key as onActivityResult.
 */
package com.garronor.privatedoctor.activities.common.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.garronor.privatedoctor.photo.PhotoData;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures from the device's gallery (the system picker), up to a number when one is given,
 * and returns them as PhotoData (getSelectedPhotos) or as their file paths (parseResult).
 */
public class ImageGalleryChooseActivity extends Activity {

    static final String EXTRA_MAX = "max";
    static final String EXTRA_PHOTOS = "selected_photos";

    public static Intent newIntent(Context context) {
        return new Intent(context, ImageGalleryChooseActivity.class);
    }

    public static Intent createIntent(Context context, int max) {
        return newIntent(context).putExtra(EXTRA_MAX, max);
    }

    @SuppressWarnings("unchecked")
    public static List<PhotoData> getSelectedPhotos(Intent data) {
        // Null for a null intent and also when the extra is missing.
        return data == null ? null : (List<PhotoData>) data.getSerializableExtra(EXTRA_PHOTOS);
    }

    public static List<String> parseResult(Intent data) {
        // Never returns null: a missing list gives an empty one.
        List<String> paths = new ArrayList<>();
        List<PhotoData> photos = getSelectedPhotos(data);
        for (int i = 0; photos != null && i < photos.size(); i++) {
            paths.add(photos.get(i).getPath());
        }
        return paths;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved state means the picker was already started before recreation, so it is not
        // opened a second time; its result still arrives in onActivityResult.
        if (savedInstanceState != null) {
            return;
        }
        // Multiple selection is asked for when max exceeds 1, and the default Integer.MAX_VALUE,
        // used when no max was given, also allows it.
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_MAX, Integer.MAX_VALUE) > 1), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ArrayList<PhotoData> photos = new ArrayList<>();
        int max = getIntent().getIntExtra(EXTRA_MAX, Integer.MAX_VALUE);
        if (resultCode == RESULT_OK && data != null) {
            if (data.getClipData() != null) {
                // Several picks arrive as clip data and the loop stops at max: with max 3 and five
                // pictures chosen, only the first three are added.
                for (int i = 0; i < data.getClipData().getItemCount() && photos.size() < max; i++) {
                    addPhoto(photos, data.getClipData().getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                addPhoto(photos, data.getData());
            }
        }
        // RESULT_CANCELED when nothing usable came back, yet the intent still carries the empty
        // list.
        setResult(photos.isEmpty() ? RESULT_CANCELED : RESULT_OK, new Intent().putExtra(EXTRA_PHOTOS, photos));
        finish();
    }

    private void addPhoto(List<PhotoData> photos, Uri uri) {
        // A file URI already holds the path. Other URIs are looked up in the media store's DATA
        // column, and a null or empty cursor adds nothing, so a picked item can be dropped.
        if ("file".equals(uri.getScheme())) {
            photos.add(new PhotoData(uri.getPath()));
            return;
        }
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                photos.add(new PhotoData(cursor.getString(0)));
            }
            cursor.close();
        }
    }
}
