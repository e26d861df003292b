/*
 * Screen for sending one message to many patients. It hosts a MultiPatientChatFragment and gives
 * it a department id and a list of patient ids. createIntent puts both into the intent. When the
 * list is empty, onCreate first opens the multi-patient picker, and the picked values arrive
 * through onActivityResult; a cancelled pick finishes the activity. In both paths the toolbar
 * theme is set before the fragment loads the patients.
 */
package com.garronor.privatedoctor.activities.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garronor.privatedoctor.R;
import com.garronor.privatedoctor.activities.common.selection.PatientMultiSelectionActivity;
import com.garronor.privatedoctor.activities.common.selection.PatientSelectionResults;
import com.garronor.privatedoctor.main.base.BaseActivity;
import com.wangjie.androidbucket.utils.ABTextUtil;
import com.landelin.hippo.ui.AbstractPresenter;
import com.landelin.service.ws.toolbox.EventLogUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 群发消息
 */
public class MultiPatientChatActivity extends BaseActivity implements MultiPatientChatView {

    /**
     * 创建获取intent
     */
    public static Intent createIntent(Context context, long departId, List<Long> patientIds) {
        Intent intent = new Intent(context, MultiPatientChatActivity.class);
        intent.putExtra("departId", departId);
        // The cast to Serializable throws ClassCastException if the given list implementation is
        // not serializable.
        intent.putExtra("multi_patient_ids", (Serializable) patientIds);
        return intent;
    }

    @Override
    protected AbstractPresenter newPresenter() {
        return createPresenter();
    }

    private MultiPatientChatFragment chatFragment;
    private static final int REQUEST_PATIENT_SELECTION = 1537;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_multi_patient);

        chatFragment = (MultiPatientChatFragment) getSupportFragmentManager()
                .findFragmentById(2131558906);

        Intent intent = getIntent();
        // Without a departId extra this is -1, which updateToolbarTheme treats like any
        // non-positive id.
        long departId = intent.getLongExtra("departId", -1);
        List<Long> patientIds = (List<Long>) intent.getSerializableExtra("multi_patient_ids");

        // When ABTextUtil.isEmpty reports no patient ids, nothing is loaded yet; the patients come
        // from the picker result instead.
        if (ABTextUtil.isEmpty(patientIds)) { /* 未指定患者时先选择患者 */
            startActivityForResult(PatientMultiSelectionActivity.createIntent(getContext(), false, false),
                    REQUEST_PATIENT_SELECTION);
        } else {
            updateToolbarTheme(departId);
            chatFragment.loadPatients(departId, patientIds);
        }
        // The event is logged on every creation, whether or not the picker is shown first.
        EventLogUtil.getInstance().activityEventLog("MassMessage");
    }

    protected MultiPatientChatActivityPresenter createPresenter() {
        return new MultiPatientChatActivityPresenter(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_PATIENT_SELECTION:
                if (Activity.RESULT_OK == resultCode) {
                    long departId = PatientSelectionResults.getDepartId(data);
                    List<Long> patientIds = PatientSelectionResults.getPatientIds(data);
                    updateToolbarTheme(departId);
                    chatFragment.loadPatients(departId, patientIds);
                } else {
                    // Any result other than OK, such as backing out of the picker, closes the
                    // activity because there are no patients to message.
                    finish();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void updateToolbarTheme(long departId) {
        // Positive department ids get one toolbar background. Zero or negative ids, including the
        // -1 default, get the other.
        if (departId > 0) {
            mBaseToolbar.setBackgroundResource(2131492965);
        } else {
            mBaseToolbar.setBackgroundResource(2131493132);
        }
    }
}
