/*
 * Lets a caller pick a share target, routes the share to it, and reports the outcome back.
 * onCreate reads the extras packed by the static helpers. In direct mode it starts the share for
 * one platform at once. Otherwise the presenter merges the requested platforms and custom items
 * into the list that ShareDialog shows once the activity is resumed. Picking a custom item returns
 * it to the caller straight away, while any other platform asks the presenter to start the share,
 * with shareSocial and shareWithinApp as the viewer callbacks that launch it. Child share screens
 * use REQUEST_SHARE, and onActivityResult passes their result code back and finishes.
 */
package com.garronor.privatedoctor.activities.common.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garronor.doctor.provider.model.DataShare;
import com.garronor.doctor.provider.model.SharePlatform;
import com.landelin.hippo.R;
import com.garronor.privatedoctor.activities.common.articleshare.ShareToFeedActivity;
import com.garronor.privatedoctor.main.base.BaseActivity;
import com.wangjie.androidbucket.utils.ABTextUtil;
import com.landelin.hippo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Activity to dispatch share event. <br/>
 *     Show a dialog with share item on it(wechat, wechat circle, qq, friends, etc).</br>
 *     After the user decide to share to which platform, it will dispatch the share event to either social,
 *     or inner activity, depending on platform.<br/>
 *     Intent params must have : {@link DispatchShareActivity#PARAMS_DATASHARE} and {@link DispatchShareActivity#PARAMS_PLATFORMS}<br/>
 *     Result : {@link DispatchShareActivity#RESULT_VALUE}
 *
 */
public class DispatchShareActivity extends BaseActivity<DispatchShareActivityPresenter> implements DispatchShareActivityViewer {

    private static final String TAG = "DispatchShareActivity";

    /**
     * Key for the DataShare content to share; it is read in both direct and dialog modes.
     */
    private static final String PARAMS_DATASHARE = "datashare";

    /**
     * Key for the platforms offered in the dialog; the value may come back as a plain Object[] and
     * is unpacked by getSharePlatforms.
     */
    private static final String PARAMS_PLATFORMS = "share_platforms";

    /**
     * Key for the single platform used in direct mode; it is only read when PARAMS_SHARE_DIRECTLY
     * is true.
     */
    private static final String PARAMS_PLATFORM = "share_platform";

    private static final String PARAMS_SHARE_DIRECTLY = "share_direct";

    /**
     * Key for the CustomizeShareItem array appended to the dialog; those items are handed back to
     * the caller instead of being shared here.
     */
    private static final String PARAMS_CUSTOME_PLATFORMS = "custom_platforms";

    /**
     * Result extra set when the user picks a custom item; it holds that item's SharePlatform, and
     * RESULT_VALUE is not set in that case.
     */
    public static final String CUSTOME_SHARE_ITEM = "custom_share_platform";

    /**
     * Request code for the share screens started from this activity; onActivityResult only
     * attaches a result for this code.
     */
    public static final int REQUEST_SHARE = 15;

    /**
     * Result extra holding the alias of the platform picked in the dialog; read it with getResult.
     */
    public static final String RESULT_VALUE = "result_value";

    DataShare mDataShare;

    private SharePlatform[] mSharePlatforms;

    /**
     * Empty by default so the presenter always gets a list; it is replaced by a fixed-size
     * Arrays.asList view when custom items are passed.
     */
    private List<CustomizeShareItem> mCustomizeShareItemList = new ArrayList<>();

    private List<SharePlatform> mSharePlatformList = new ArrayList<>();

    /**
     * Items the dialog shows; the dialog's names come from this same list in the same order, so a
     * clicked position indexes straight into it.
     */
    private List<DispatchShareActivityPresenter.ShareDialogItem> mShareDialogItemList;

    /**
     * Set in onResume; onInitialShareDialogItems only shows the dialog when this is true, and
     * otherwise leaves it to onResume.
     */
    private boolean isResume;

    DispatchShareActivityPresenter mPresenter;

    /**
     * Built at most once by showShareDialog, so later onResume calls do not open a second dialog.
     */
    ShareDialog mShareDialog;

    /**
     * Platform picked in the dialog; it stays null in direct mode, and that decides whether
     * onActivityResult attaches RESULT_VALUE.
     */
    SharePlatform mShareTo;

    @Override
    protected DispatchShareActivityPresenter newPresenter() {
        mPresenter = new DispatchShareActivityPresenter(this);
        return mPresenter;
    }

    /**
     * Reads the platforms extra. An array can come back from a Parcel as a plain Object[], so that
     * case is copied element by element. Elements that are not SharePlatform stay null, and any
     * other type of value yields null.
     */
    private SharePlatform[] getSharePlatforms(Intent intent) {
        Object sharePlatforms = intent.getSerializableExtra(PARAMS_PLATFORMS);
        if (sharePlatforms == null) {
            return null;
        }

        if (sharePlatforms instanceof SharePlatform[]) {
            return (SharePlatform[]) sharePlatforms;
        } else if (sharePlatforms instanceof Object[]) {
            Object[] objects = (Object[]) sharePlatforms;
            SharePlatform[] result = new SharePlatform[objects.length];
            for (int i = 0; i < objects.length; i++) {
                if (objects[i] instanceof SharePlatform) {
                    result[i] = (SharePlatform) objects[i];
                }
            }
            return result;
        } else {
            return null;
        }
    }

    /**
     * Same unpacking as getSharePlatforms, applied to the custom share items.
     */
    private CustomizeShareItem[] getCustomSharePlatforms(Intent intent) {
        Object sharePlatforms = intent.getSerializableExtra(PARAMS_CUSTOME_PLATFORMS);
        if (sharePlatforms == null) {
            return null;
        }

        if (sharePlatforms instanceof CustomizeShareItem[]) {
            return (CustomizeShareItem[]) sharePlatforms;
        } else if (sharePlatforms instanceof Object[]) {
            Object[] objects = (Object[]) sharePlatforms;
            CustomizeShareItem[] result = new CustomizeShareItem[objects.length];
            for (int i = 0; i < objects.length; i++) {
                if (objects[i] instanceof CustomizeShareItem) {
                    result[i] = (CustomizeShareItem) objects[i];
                }
            }
            return result;
        } else {
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.d("Share", "On DispatchShareActivity result: " + resultCode);
        switch (requestCode) {
            case REQUEST_SHARE:
                // A direct share never sets mShareTo, so only the share screen's result code is
                // passed back, with no data.
                if (mShareTo != null) {
                    Intent result = new Intent();
                    result.putExtra(RESULT_VALUE, mShareTo.alias);
                    setResult(resultCode, result);
                } else {
                    setResult(resultCode);
                }
                break;
            default:

                break;
        }
        // Finishes after a child result, so the caller receives this activity's result as soon as
        // the share screen closes.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.overridePendingTransition(R.anim.ct_fade_out, R.anim.ct_scale_exit);

        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        mDataShare = (DataShare) intent.getSerializableExtra(PARAMS_DATASHARE);

        // Share immediately (no share dialog to prompt user)
        if (intent.getBooleanExtra(PARAMS_SHARE_DIRECTLY, false)) {
            SharePlatform sharePlatform = (SharePlatform) intent.getSerializableExtra(PARAMS_PLATFORM);
            mPresenter.startShare(this, sharePlatform, mDataShare, REQUEST_SHARE);

        // Prompt user to select a platform.
        } else {
            mSharePlatforms = getSharePlatforms(intent);
            CustomizeShareItem[] shareItems = getCustomSharePlatforms(intent);
            if (shareItems != null && shareItems.length > 0) {
                mCustomizeShareItemList = Arrays.asList(shareItems);
            }

            // The presenter turns the content and the requested platforms into the platform list.
            // The dialog list is then built from it plus the custom items, and onResume shows it
            // if it is non-empty.
            mSharePlatformList = mPresenter.getSharePlatformList(mDataShare, mSharePlatforms);
            mShareDialogItemList = mPresenter.getShareDialogItemList(this, mSharePlatformList, mCustomizeShareItemList);
        }
    }

    @Override
    public void onInitialShareDialogItems(List<SharePlatform> sharePlatformList) {
        mShareDialogItemList = mPresenter.getShareDialogItemList(this, sharePlatformList, mCustomizeShareItemList);
        if (isResume && !ABTextUtil.isEmpty(mShareDialogItemList)) {
            showShareDialog(mShareDialogItemList);
        }
    }

    @Override
    protected void onDestroy() {
        if (mShareDialog != null) {
            mShareDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.d("Share", "On DispatchShareActivity new intent");
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResume = true;

        // Show dialog if its list initialize before #onResume and we are not showing it yet.
        if (!ABTextUtil.isEmpty(mShareDialogItemList)) {
            showShareDialog(mShareDialogItemList);
        }
    }

    /**
     * Show the dialog and listen to the user click event. When user select a share platform, we will start to share it.
     * @param newList list that contains share platforms
     */
    private void showShareDialog(final List<DispatchShareActivityPresenter.ShareDialogItem> newList) {
        // Only the first call builds and shows the dialog; while mShareDialog exists, later calls,
        // even with a different list, do nothing.
        if (mShareDialog == null) {
            mShareDialog = new ShareDialog(this, mPresenter.getShareItemNameList(newList));
            mShareDialog.setOnItemClickListener(new ShareDialog.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The position indexes newList, the same list whose names fill the dialog, so
                    // the two orders must stay in step.
                    DispatchShareActivityPresenter.ShareDialogItem selectedPlatform = newList.get(position);
                    mShareTo = selectedPlatform.sharePlatform;
                    if (selectedPlatform.isCustomItem) {
                        // This is not a inApp platform. Just return to parent activity.
                        Intent intent = new Intent();
                        // For a custom item the caller gets its SharePlatform under
                        // CUSTOME_SHARE_ITEM with RESULT_OK, and no share is started.
                        intent.putExtra(CUSTOME_SHARE_ITEM, mShareTo);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // Starts an in-app or social share; its result comes back under
                        // REQUEST_SHARE to onActivityResult.
                        mPresenter.startShare(DispatchShareActivity.this, mShareTo, mDataShare, REQUEST_SHARE);
                    }

                    mShareDialog.dismiss();
                }
            });
            mShareDialog.show();
        }
    }

    @Override
    public void shareSocial(SharePlatform sharePlatform, int requestCode) {
        // Maps the app's platform to the social SDK platform; platforms without a case here start
        // nothing.
        switch (sharePlatform) {
            case WECHAT:
                getPresenter().startSocialShare(this, SocialSDKShareCreator.Platform.WECHAT, requestCode);
                break;
            case WECHAT_TIMELINE:
                getPresenter().startSocialShare(this, SocialSDKShareCreator.Platform.WECHAT_TIMELINE, requestCode);
                break;
            case QQ_FRIEND:
                getPresenter().startSocialShare(this, SocialSDKShareCreator.Platform.QQ, requestCode);
                break;
            case WEIBO:
                getPresenter().startSocialShare(this, SocialSDKShareCreator.Platform.WEIBO, requestCode);
        }
    }

    @Override
    public void shareWithinApp(SharePlatform selectedPlatform, DataShare dataShare) {
        // FRIEND and PATIENT receive title, content, link and image. The two feed pages receive
        // link, title and image plus the DataShare, with the boolean true only for DEPT_PAGE.
        // Other platforms start nothing.
        switch (selectedPlatform) {
            case FRIEND:
                startActivityForResult(FriendShareActivity.newIntent(this,
                        getPresenter().getShareTitle(),
                        getPresenter().getShareContent(),
                        getPresenter().getShareLink(),
                        getPresenter().getImageUrl()),
                        REQUEST_SHARE);
                break;
            case PATIENT:
                startActivityForResult(PatientShareActivity.newIntent(this,
                        getPresenter().getShareTitle(),
                        getPresenter().getShareContent(),
                        getPresenter().getShareLink(),
                        getPresenter().getImageUrl()),
                        REQUEST_SHARE);
                break;
            case HOME_PAGE:
                startActivityForResult(ShareToFeedActivity.newIntent(this,
                        getPresenter().getShareLink(),
                        getPresenter().getShareTitle(),
                        getPresenter().getImageUrl(),
                        false, dataShare), REQUEST_SHARE);
                break;
            case DEPT_PAGE:
                startActivityForResult(ShareToFeedActivity.newIntent(this,
                        getPresenter().getShareLink(),
                        getPresenter().getShareTitle(),
                        getPresenter().getImageUrl(),
                        true, dataShare), REQUEST_SHARE);
                break;
        }
    }

    /***************************** Static method for short ***********************************/

    public static Intent newIntent(ShareInfo info) {
        // Packs the content, the dialog platforms and the custom items; no direct flag is set, so
        // onCreate takes the dialog path.
        Intent intent = new Intent(info.getActivity(), DispatchShareActivity.class);
        intent.putExtra(DispatchShareActivity.PARAMS_DATASHARE, info.getDataShare());
        intent.putExtra(DispatchShareActivity.PARAMS_PLATFORMS, info.getSharePlatforms());
        intent.putExtra(DispatchShareActivity.PARAMS_CUSTOME_PLATFORMS, info.getCustomizeShareItems());
        return intent;
    }

    /**
     * Skips the dialog: onCreate sees the direct flag and shares to sharePlatform at once.
     * mShareTo stays null, so the result carries no RESULT_VALUE.
     */
    public static void directShareForResult(Activity activity, DataShare dataShare, SharePlatform sharePlatform, int requestCode) {
        Intent intent = new Intent(activity, DispatchShareActivity.class);
        intent.putExtra(DispatchShareActivity.PARAMS_DATASHARE, dataShare);
        intent.putExtra(DispatchShareActivity.PARAMS_PLATFORM, sharePlatform);
        intent.putExtra(DispatchShareActivity.PARAMS_SHARE_DIRECTLY, true);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startShareForResult(ShareInfo info, int requestCode) {
        Intent intent = DispatchShareActivity.newIntent(info);
        info.getActivity().startActivityForResult(intent, requestCode);
    }

    public static void startShare(ShareInfo info, int requestCode) {
        // A requestCode of 0 means no result is wanted, so the activity is started plainly; any
        // other value goes through startShareForResult.
        if (requestCode != 0) {
            startShareForResult(info, requestCode);
        } else {
            Intent intent = DispatchShareActivity.newIntent(info);
            info.getActivity().startActivity(intent);
        }
    }

    /**
     * Returns the chosen platform's alias. It is null after a direct share or a custom-item pick,
     * because RESULT_VALUE is not set then.
     */
    public static String getResult(Intent intent) {
        return intent.getStringExtra(DispatchShareActivity.RESULT_VALUE);
    }
}
