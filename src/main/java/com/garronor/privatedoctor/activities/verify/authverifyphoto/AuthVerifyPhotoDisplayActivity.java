/*
 * Loads the photo named by the intent into a full-screen image view with Picasso.
 */
package com.garronor.privatedoctor.activities.verify.authverifyphoto;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Shows a certification photo full size: extra "photo_path" (a file path or an address).
 */
public class AuthVerifyPhotoDisplayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        setContentView(imageView);
        String path = getIntent().getStringExtra("photo_path");
        // A path with no scheme, such as "/sdcard/a.jpg", is read as a local file; one with a
        // scheme, such as http, goes to Picasso as a URI string.
        if (path != null && Uri.parse(path).getScheme() == null) {
            Picasso.with(this).load(new File(path)).into(imageView);
        } else {
            Picasso.with(this).load(path).into(imageView);
        }
    }
}
