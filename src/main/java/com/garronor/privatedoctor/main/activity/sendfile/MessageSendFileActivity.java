/*
 * Forwards the picker's result code and data unchanged to its own caller and closes, whatever the
 * request code.
 */
package com.garronor.privatedoctor.main.activity.sendfile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Hands the choice of a file to send to the system's file picker.
 */
public class MessageSendFileActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts only on a fresh start, so a recreated activity waits for the pending result
        // instead of opening a second picker.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }
}
