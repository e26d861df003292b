package com.garronor.privatedoctor.activities.doctor.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garronor.doctor.provider.dal.pojo.Friend;
import com.garronor.privatedoctor.activities.common.selection.MultiFriendAvatarChooseActivity;
import com.landelin.hippo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the friends to share to with the friend chooser, and hands back their ids under
 * "selectedItems".
 */
public class ShareToFriendActivity extends Activity {

    private static final int REQUEST_FRIENDS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(MultiFriendAvatarChooseActivity.createIntent(this,
                    getString(R.string.share_confirm), getString(R.string.share_to_friend_title)), REQUEST_FRIENDS);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            ArrayList<Long> ids = new ArrayList<>();
            for (Friend friend : (List<Friend>) data.getSerializableExtra("value_selected")) {
                ids.add(friend.getLoginId());
            }
            setResult(RESULT_OK, new Intent().putExtra("selectedItems", ids));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
