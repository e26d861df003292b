package com.garronor.privatedoctor.activities.verify.authverifyphoto;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Shows a certification photo full size: extra "photo_path" (a file path or an address).
 */
public class AuthVerifyPhotoDisplayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        setContentView(imageView);
        Picasso.with(this).load(getIntent().getStringExtra("photo_path")).into(imageView);
    }
}
