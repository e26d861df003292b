package com.garronor.privatedoctor.activities.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The chat with the service's support staff; its callers only open it.
 */
public class SupportChatActivity extends Activity {

    public static Intent newIntent(Context context) {
        return new Intent(context, SupportChatActivity.class);
    }
}
