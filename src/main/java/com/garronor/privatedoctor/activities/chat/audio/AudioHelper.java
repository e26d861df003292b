package com.garronor.privatedoctor.activities.chat.audio;

import android.app.Activity;
import android.media.AudioManager;

/**
 * Ties the screen's volume keys to the stream voice messages play on, while the chat is open.
 */
public class AudioHelper {

    private final Activity activity;
    private int previousStream;

    public AudioHelper(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        previousStream = activity.getVolumeControlStream();
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    public void release() {
        activity.setVolumeControlStream(previousStream);
    }
}
