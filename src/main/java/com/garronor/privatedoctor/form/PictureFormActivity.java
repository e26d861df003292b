/*
 * A static reader takes the ArrayList of FormPhoto stored under EXTRA_PICTURES from a result
 * Intent; a null Intent gives null.
 */
package com.garronor.privatedoctor.form;

import android.app.Activity;
import android.content.Intent;

import com.garronor.privatedoctor.form.model.FormPhoto;

import java.util.ArrayList;

/**
 * The picture form; its callers read only its result.
 */
public class PictureFormActivity extends Activity {

    static final String EXTRA_PICTURES = "pictures";

    /**
     * The cast is unchecked; any other serializable under that key fails only when its elements
     * are read.
     */
    @SuppressWarnings("unchecked")
    public static ArrayList<FormPhoto> getPictures(Intent data) {
        return data == null ? null : (ArrayList<FormPhoto>) data.getSerializableExtra(EXTRA_PICTURES);
    }
}
