/*
 * Wakes the screen and shows, over the lock screen, how many chat packets arrived; a tap opens the
 * main screen and closes this page.
 */
package com.garronor.privatedoctor.activities.screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.garronor.privatedoctor.R;
import com.garronor.privatedoctor.activities.main.MainActivity;
import com.landelin.service.aidl.Packet;
import com.landelin.service.ws.Stanza;

import java.util.ArrayList;
import java.util.List;

/**
 * The page shown over the lock screen when chat messages come in: how many came; a tap opens the
 * main screen.
 */
public class ScreenActivity extends Activity implements View.OnClickListener {

    private static final String EXTRA_PACKETS = "packets";

    public static void start(Context context, Stanza stanza, List<Packet> packets) {
        Intent intent = new Intent(context, ScreenActivity.class);
        // The extra must be an ArrayList, so any List is copied into one.
        intent.putParcelableArrayListExtra(EXTRA_PACKETS, new ArrayList<>(packets));
        // Android requires a new task when the caller's context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        List<Packet> packets = getIntent().getParcelableArrayListExtra(EXTRA_PACKETS);
        TextView text = new TextView(this);
        // A missing extra counts as zero messages.
        text.setText(getString(R.string.screen_new_messages, packets == null ? 0 : packets.size()));
        text.setOnClickListener(this);
        setContentView(text);
    }

    @Override
    public void onClick(View v) {
        MainActivity.start(this);
        // Finishing keeps this page from staying over the lock screen behind the main screen.
        finish();
    }
}
