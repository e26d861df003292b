/*
 * Lets the doctor write a new quick reply or edit an existing one, and hands it to
 * FastReplyFormPresenter to save. onCreate reads the launch extras to choose the mode, prefill the
 * text and label the save button. The save click checks for text and builds a QuickReply with the
 * full text, a shortened abbreviation and timestamps. The presenter answers through onSaveResult,
 * which closes the screen only on success.
 */
package com.garronor.privatedoctor.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garronor.doctor.provider.bll.doctor.QuickReplyManager;
import com.garronor.doctor.provider.dal.pojo.QuickReply;
import com.garronor.privatedoctor.customview.toast.ToastHelper;
import com.garronor.privatedoctor.ui.LengthLimitWatcher;
import com.garronor.privatedoctor.main.base.BaseActivity;
import com.landelin.hippo.ui.AbstractPresenter;
import com.landelin.hippo.ui.Presenter;
import com.landelin.service.ws.toolbox.EventLogUtil;

public class FastReplyFormActivity extends BaseActivity implements FormResultListener{

    private static final String TAG = FastReplyFormActivity.class.getSimpleName();

    private TextView saveButton;

    private EditText contentEdit;

    /**
     * Set from IS_UPDATE at launch. It decides whether the saved reply carries replyId, which
     * event is logged and which label the save button shows.
     */
    private boolean isUpdate;

    /**
     * Falls back to 0 when FRID is missing; it is read only in update mode.
     */
    private long replyId;

    private String originalContent;

    private QuickReplyManager replyManager;

    private FastReplyFormPresenter presenter;

    private void initViews() {
        saveButton = (TextView) findViewById(2131558633);
        contentEdit = (EditText) findViewById(2131559412);
    }

    /**
     * An empty field shows a toast and stops the save. Text of spaces only still passes, since
     * only emptiness is checked.
     */
    private boolean checkContent() {
        if (TextUtils.isEmpty(contentEdit.getText())) {
            ToastHelper.show(this, getResources().getString(2131101032));
            return false;
        }
       return true;
    }

    /**
     * Keeps the presenter in a field so the save click can call saveReply on it.
     */
    protected Presenter createPresenter() {
        presenter = new FastReplyFormPresenter(this);
        return presenter;
    }

    @Override
    public void onSaveResult(boolean success) {
        if (success) {
            finish();
        }
    }

    @Override
    protected AbstractPresenter newPresenter() {
        return createPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131558635:
                finish();
                break;
            case 2131558634:
                if (checkContent()) {
                    String content = contentEdit.getText().toString();
                    // One timestamp fills both the create and update dates, also when editing.
                    long currentTime = System.currentTimeMillis();
                    QuickReply quickReply = new QuickReply();
                    // The abbreviation keeps content up to 50 characters whole; longer content is
                    // cut to its first 50, e.g. 60 characters give a 50-character abbreviation.
                    String fastContent = content.length() > 50 ? content.substring(0, 50) : content;

                    quickReply.setContent(content).setAbbr(fastContent).setUpdateDate(currentTime).setCreateDate(currentTime);
                    // Only an edit carries an id; a new reply is saved without one.
                    if (isUpdate) {
                        quickReply.setId(replyId);
                    }
                    presenter.saveReply(quickReply, isUpdate);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903305);
        initViews();
        Intent intent = getIntent();
        isUpdate = intent.getBooleanExtra(FastReplyFormExtra.IS_UPDATE.name(), false);
        if (isUpdate) {
            EventLogUtil.getInstance().activityEventLog("ChatsQuickReplyEdit");
            replyId  = intent.getLongExtra(FastReplyFormExtra.FRID.name(), 0);
            originalContent = intent.getStringExtra(FastReplyFormExtra.CONTENT.name());
            contentEdit.setText(originalContent);
            // Puts the cursor after the prefilled text.
            contentEdit.setSelection(contentEdit.length());
        } else {
            EventLogUtil.getInstance().activityEventLog("ChatsQuickReplyAdd");
        }

        contentEdit.setHint(2131101098);
        // LengthLimitWatcher is given a limit of 500 characters for this field.
        contentEdit.addTextChangedListener(new LengthLimitWatcher(getApplicationContext(), contentEdit,
                500));
        saveButton.setText(getResources().getString(isUpdate ? 2131101068 : 2131100984));
        replyManager = new QuickReplyManager();
        addOnClickListener(2131558635, 2131558634);
    }

    /**
     * Keys the list screen uses to open an edit: the update flag, the reply id and its current
     * text.
     */
    public static enum FastReplyFormExtra {
        IS_UPDATE,
        FRID,
        CONTENT
    }

}
