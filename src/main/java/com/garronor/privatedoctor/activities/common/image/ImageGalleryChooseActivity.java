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
 * Picks pictures from the device's gallery (the system picker) and returns them as PhotoData.
 */
public class ImageGalleryChooseActivity extends Activity {

    static final String EXTRA_PHOTOS = "selected_photos";

    public static Intent newIntent(Context context) {
        return new Intent(context, ImageGalleryChooseActivity.class);
    }

    @SuppressWarnings("unchecked")
    public static List<PhotoData> getSelectedPhotos(Intent data) {
        return data == null ? null : (List<PhotoData>) data.getSerializableExtra(EXTRA_PHOTOS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(pick, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ArrayList<PhotoData> photos = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    addPhoto(photos, data.getClipData().getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                addPhoto(photos, data.getData());
            }
        }
        setResult(photos.isEmpty() ? RESULT_CANCELED : RESULT_OK, new Intent().putExtra(EXTRA_PHOTOS, photos));
        finish();
    }

    private void addPhoto(List<PhotoData> photos, Uri uri) {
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
