package com.garronor.privatedoctor.activities.chat.impl;

import android.app.Activity;

/**
 * Starts a group chat by inviting friends; only opened by its callers.
 */
public class GroupChatInvitationActivity extends Activity {
}
