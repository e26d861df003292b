/*
 * Shares an article to picked friends or to one group chat in two steps. On first creation it
 * opens the friend chooser for a result. A cancel finishes at once. An OK result is kept in
 * respData, which is also saved across recreation, and turned into a message popup once the window
 * regains focus. The popup's send button hands the choice and the trimmed leave word to the
 * presenter, which posts the share and calls onShareFinish, where the result is set and the
 * activity finishes.
 */
package com.garronor.privatedoctor.activities.common.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.garronor.doctor.provider.model.DataShare;
import com.garronor.privatedoctor.activities.doctor.share.ShareToFriendActivity;
import com.garronor.privatedoctor.customview.SharePopupWindow;
import com.garronor.privatedoctor.customview.toast.CustomToast;
import com.garronor.privatedoctor.main.base.BaseActivity;
import com.landelin.hippo.R;
import com.landelin.hippo.utils.log.Logger;

import java.util.List;

/**
 * Activity to share to friends or a group chat. <br/>
 *     Show a list to select extra people.</br>
 *     After finish choosing friends, we will forward to messages dialog. Submit or back will return to the previous page.<br/>
 *
 */
public class FriendShareActivity  extends BaseActivity<FriendSharePresenter> implements FriendShareViewer{


    /**
     * Default for the chooser's groupChatId extra; this value means friends were picked rather
     * than a group.
     */
    public static final int INVALID_GROUP_CHAT_ID = -1;
    /** Friend choose activity. */
    private static final int REQUEST_CHOOSE_FRIEND = 257;

    // parameters
    private static final String PARAM_TITLE = "share_title";
    private static final String PARAM_DESC = "share_desc";
    private static final String PARAM_LINK = "share_link";
    private static final String PARAM_IMG_URL = "share_img_url";

    FriendSharePresenter mPresenter;
    /**
     * Chooser result waiting to be shown; it is cleared when the popup is dismissed, so a later
     * focus change does not show it again.
     */
    Intent respData;

    private String mShareTitle;
    private String mShareContent;
    private String mShareLink;
    private String mShareImgUrl;

    SharePopupWindow sharePopupWindow;

    @Override
    protected FriendSharePresenter newPresenter() {
        mPresenter = new FriendSharePresenter(this);
        return mPresenter;
    }

    /**
     * Get a intent to start {@link FriendShareActivity}.
     */
    public static Intent newIntent(Context context, String shareTitle, String shareContent, String shareLink, String shareImgLink) {
        Intent intent = new Intent(context, FriendShareActivity.class);
        intent.putExtra(PARAM_TITLE, shareTitle);
        intent.putExtra(PARAM_DESC, shareContent);
        intent.putExtra(PARAM_LINK, shareLink);
        intent.putExtra(PARAM_IMG_URL, shareImgLink);
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("Share", "On FriendShareActivity result: " + resultCode);
        switch (requestCode) {
            case REQUEST_CHOOSE_FRIEND:
                // OK keeps the chooser's data for onWindowFocusChanged; cancel ends the flow, and
                // with no result set the caller sees RESULT_CANCELED.
                if (resultCode == RESULT_OK) {
                    this.respData = data;
                } else if (resultCode == RESULT_CANCELED) {
                    this.finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The popup is shown when focus returns after the chooser closes; a non-null respData is
        // what triggers it.
        if(hasFocus && respData!=null)
            showPopupWindow(respData);
    }

    /**
     * Show a message dialog with friend choose activity's result intent as parameter.
     * @param data intent resulting from friend choose activity.
     */
    private void showPopupWindow(Intent data){
        sharePopupWindow = new SharePopupWindow(FriendShareActivity.this);
        // The presenter must hold the DataShare before either send method runs, since both read
        // it.
        mPresenter.setDataShare(getDataShare());
        sharePopupWindow.setShareContent(mShareImgUrl, mShareTitle, mShareContent);
        // A value of -1 means no group chat was chosen, so the selectedItems friend ids are used
        // instead.
        long groupChatId = data.getLongExtra("groupChatId", INVALID_GROUP_CHAT_ID);
        final Long mGroupChatId= groupChatId;
        final List<Long> friendIdList = (List<Long>)data.getSerializableExtra("selectedItems");
        sharePopupWindow.setSharePopupListener(new SharePopupWindow.SharePopupListener() {
            @Override
            public void onCancelClick() {
                    sharePopupWindow.dismiss();
            }

            @Override
            public void onDismiss(boolean isDoShare) {
                // Clearing respData stops the next focus change from reopening the popup; the
                // activity only finishes here when a share was sent.
                respData = null;
                if(isDoShare){
                    FriendShareActivity.this.finish();
                }
            }

            @Override
            public void onSendClick(String leaveWord, Intent shareData) {
                // A groupChatId of -1 sends to the friend list; any other id, such as 42, posts to
                // that group chat.
                long check = mGroupChatId.longValue();
                if(check==-1)
                    mPresenter.handleFriendShare(friendIdList, leaveWord.trim());
                else
                    mPresenter.handleGroupShare(mGroupChatId.longValue(), leaveWord.trim());
                sharePopupWindow.dismiss();
            }
        });
        sharePopupWindow.show(this.getWindow().getDecorView());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        mShareContent = intent.getStringExtra(PARAM_DESC);
        mShareTitle = intent.getStringExtra(PARAM_TITLE);
        mShareLink = intent.getStringExtra(PARAM_LINK);
        mShareImgUrl = intent.getStringExtra(PARAM_IMG_URL);

        // Only a fresh start opens the chooser; a recreated activity restores the saved chooser
        // result instead, so the chooser is not opened twice.
        if (savedInstanceState == null) {
            Intent friendIntent = new Intent(this, ShareToFriendActivity.class);
            startActivityForResult(friendIntent, REQUEST_CHOOSE_FRIEND);
        } else {
            respData = savedInstanceState.getParcelable("resp_data");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps a pending chooser result across recreation, so onCreate can restore it.
        outState.putParcelable("resp_data", respData);
    }

    /**
     * Called when sharing finishes.
     * @param message string resource shown on failure
     */
    @Override
    public void onShareFinish(boolean isSuccess, int message) {
        // Resolves the string resource and delegates to the String overload.
        onShareFinish(isSuccess, getResString(message));
    }

    /**
     * Called when sharing finishes.
     * @param message message shown on failure
     */
    @Override
    public void onShareFinish(boolean isSuccess, String message) {
        // The result set here is what DispatchShareActivity receives in onActivityResult and
        // passes back to its own caller.
        if (isSuccess) {
            CustomToast.makeText(this, getString(R.string.share_success), Toast.LENGTH_SHORT, R.drawable.icon_toast_success).show();
            setResult(RESULT_OK);
        } else {
            showToastMessage(message);
            setResult(RESULT_CANCELED);
        }
        Logger.d("Share", "On FriendShareActivity share finish.");
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(sharePopupWindow!=null)
            sharePopupWindow.dismiss();
    }

    /**
     * Get data share parameter.
     */
    private DataShare getDataShare(){
        // Rebuilds the content from the four intent extras; the presenter reads title, link, image
        // and description from it.
        DataShare dataShare = new DataShare();
        dataShare.setImgUrl(mShareImgUrl);
        dataShare.setTitle(mShareTitle);
        dataShare.setDesc(mShareContent);
        dataShare.setLink(mShareLink);
        return dataShare;
    }

}
