/*
 * Runs a two-step share to patients. On a fresh start it opens the patient multi-selection screen
 * and keeps the result Intent in respData; when the window regains focus it shows a popup where
 * the user adds a comment and sends. The four share fields read from the launch Intent become a
 * DataShare that goes to both the popup and PatientSharePresenter, which posts the share and
 * reports back through onShareFinish. respData is saved across recreation, so a restored instance
 * shows the popup again instead of reopening the selection screen. It is cleared on dismiss, so a
 * later focus gain does not reopen the popup.
 */
package com.garronor.privatedoctor.activities.common.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.garronor.doctor.provider.model.DataShare;
import com.garronor.privatedoctor.activities.common.selection.PatientMultiSelectionActivity;
import com.garronor.privatedoctor.activities.common.selection.PatientSelectionResults;
import com.garronor.privatedoctor.customview.SharePopupWindow;
import com.garronor.privatedoctor.customview.toast.CustomToast;
import com.garronor.privatedoctor.main.base.BaseActivity;
import com.wangjie.androidbucket.utils.ABTextUtil;
import com.landelin.hippo.R;

import java.util.List;

public class PatientShareActivity extends BaseActivity<PatientSharePresenter> implements PatientShareViewer {


    /**
     * Request code matched in onActivityResult; any other code or a non-OK result finishes this
     * screen.
     */
    private static final int REQUEST_CHOOSE_PATIENT = 0x102;

    /**
     * Extra keys written by newIntent and read back in onCreate, so both must use these same
     * constants.
     */
    private static final String PARAM_TITLE = "share_title";
    private static final String PARAM_DESC = "share_desc";
    private static final String PARAM_LINK = "share_link";
    private static final String PARAM_IMG_URL = "share_img_url";

    PatientSharePresenter mPresenter;
    private String mShareTitle;
    private String mShareContent;
    private String mShareLink;
    private String mShareImgUrl;

    /**
     * Selection result waiting to be shown in the popup; while it is non-null, the next focus gain
     * opens the popup, and it is saved and restored under "resp_data".
     */
    Intent respData;
    SharePopupWindow sharePopupWindow;

    /**
     * Builds a fresh DataShare on each call, so the popup and the presenter receive separate
     * objects holding the same four values.
     */
    private DataShare getDataShare(){
        DataShare dataShare = new DataShare();
        dataShare.setImgUrl(mShareImgUrl);
        dataShare.setTitle(mShareTitle);
        dataShare.setDesc(mShareContent);
        dataShare.setLink(mShareLink);
        return dataShare;
    }

    /**
     * Extras may be null; getStringExtra then yields null, and the presenter substitutes a default
     * image and an empty summary when those are empty.
     */
    public static Intent newIntent(Context context, String title, String content, String link, String imgUrl) {
        Intent intent = new Intent(context, PatientShareActivity.class);
        intent.putExtra(PARAM_TITLE, title);
        intent.putExtra(PARAM_DESC, content);
        intent.putExtra(PARAM_LINK, link);
        intent.putExtra(PARAM_IMG_URL, imgUrl);
        return intent;
    }


    private void showPopupWindow(Intent data){
        sharePopupWindow = new SharePopupWindow(this);
        sharePopupWindow.setShareData(getDataShare(), data);
        // The presenter reads this DataShare in handlePatientShare, so it must be set before the
        // send button can fire.
        mPresenter.setDataShare(getDataShare());
        final List<Long> patientIds = PatientSelectionResults.getPatientIds(data);
        // With no patients picked there is nothing to send, so the screen closes without showing
        // the popup.
        if (ABTextUtil.isEmpty(patientIds)) {
            finish();
            return;
        }
        sharePopupWindow.setListener(new SharePopupWindow.SharePopupListener() {
            @Override
            public void onCancelClick() {
                sharePopupWindow.dismiss();
            }

            @Override
            public void onSendClick(String comment, Intent data) {
                // The department id comes from the Intent the popup passes back, not from
                // respData; the presenter adds it to the URL only when it is above zero.
                long departId = PatientSelectionResults.getDepartId(data);
                // The comment is trimmed, so a whitespace-only comment counts as empty and no
                // separate comment message is sent.
                mPresenter.handlePatientShare(departId, comment.trim(), patientIds);
                sharePopupWindow.dismiss();
            }

            @Override
            public void onDismiss(boolean sendShare) {
                // Clearing it stops onWindowFocusChanged from reopening the popup after it closes.
                respData = null;
                if (sendShare) {
                    finish();
                }
            }
        });

        sharePopupWindow.showAt(PatientShareActivity.this.getWindow().getDecorView());
    }

    @Override
    protected PatientSharePresenter newPresenter() {
        // Kept in a field so the popup listener can call the presenter directly.
        mPresenter = new PatientSharePresenter(this);
        return mPresenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHOOSE_PATIENT && resultCode == RESULT_OK) {
            respData = data;
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if(intent == null){
            finish();
            return;
        }
        mShareContent = intent.getStringExtra(PARAM_DESC);
        mShareTitle = intent.getStringExtra(PARAM_TITLE);
        mShareLink = intent.getStringExtra(PARAM_LINK);
        mShareImgUrl = intent.getStringExtra(PARAM_IMG_URL);
        // Only a fresh start launches the selection; after recreation the earlier result is
        // restored instead.
        if (savedInstanceState == null) {
            startActivityForResult(PatientMultiSelectionActivity.newIntent(this, false, false), REQUEST_CHOOSE_PATIENT);
        } else {
            respData = savedInstanceState.getParcelable("resp_data");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("resp_data", respData);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sharePopupWindow != null) {
            sharePopupWindow.dismiss();
        }
    }

    @Override
    public void onShareFinish(boolean result, int messageId) {
        // Resolves the resource id to text and reuses the string overload.
        onShareFinish(result, getResString(messageId));
    }

    @Override
    public void onShareFinish(boolean result, String message) {
        // The message is shown only on failure; success always shows the share_success toast, and
        // either way the screen finishes with a matching result code.
        if (result) {
            CustomToast.makeText(
                    PatientShareActivity.this,
                    getString(R.string.share_success),
                    Toast.LENGTH_SHORT,
                    R.drawable.toast_info
            ).show();

            setResult(RESULT_OK);
        } else {
            showToastMessage(message);
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Showing on focus gain, rather than in onActivityResult, opens the popup once this window
        // is in front again after the selection screen returns.
        if (hasFocus && respData != null) {
            showPopupWindow(respData);
        }
    }
}
