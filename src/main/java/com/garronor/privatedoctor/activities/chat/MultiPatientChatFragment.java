/*
 * Chat screen for a message sent to many patients at once, built on BaseChatFragment with a
 * MultiPatientChatPresenter. loadPatients runs the init observable and, on the main thread, passes
 * the department and patient ids to MultiPatientLoadSuccessAction, or the failure to
 * MultiPatientLoadErrorAction. Input-menu entries open pickers for quick replies, patient
 * education and surveys, or ask the presenter for the outpatient time. Picker results return
 * through onActivityResult, where a chosen survey or education item is wrapped in a MessageArticle
 * and sent as JSON. Mentions are declined and participant selection does nothing here.
 */
package com.garronor.privatedoctor.activities.chat;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.garronor.doctor.provider.Constants;
import com.garronor.doctor.provider.bll.application.ApplicationManager;
import com.garronor.doctor.provider.model.ChatMessage;
import com.garronor.doctor.provider.model.view.common.message.MessageArticle;
import com.garronor.privatedoctor.R;
import com.garronor.privatedoctor.activities.chat.controls.ChatMenuItem;
import com.garronor.privatedoctor.activities.patient.article.EducationResourceActivity;
import com.garronor.privatedoctor.activities.profile.DoctorProfileActivity;
import com.garronor.privatedoctor.activities.survey.MySurveyTableActivity;
import com.garronor.privatedoctor.main.activity.FastReplyListActivity;
import com.landelin.hippo.ui.AbstractPresenter;
import com.landelin.hippo.utils.io.json.GsonHelper;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 群发消息
 */
public class MultiPatientChatFragment extends BaseChatFragment implements MultiPatientChatContract {
    @Override
    protected boolean isFriendMode() {
        return false;
    }

    @Override
    public boolean onMessageMentionRequested(ChatMessage currentMessage) {
        // Always returns false, so no message on this screen can be mentioned.
        return false;
    }

    @Override
    protected AbstractPresenter newPresenter() {
        return openCamera();
    }

    protected MultiPatientChatPresenter openCamera() {
        return new MultiPatientChatPresenter(this);
    }

    @Override
    public void onChatReady() {

    }

    /**
     * Success and error are handled by separate actions, both observed on the main thread.
     */
    public void loadPatients(long departId, List<Long> patientIds) {
        createInitObservable().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MultiPatientLoadSuccessAction(this, departId, patientIds),
                        new MultiPatientLoadErrorAction(this));
    }

    @Override
    public void onExit() {
        super.onExit();
    }

    @Override
    public boolean onInputMenuClick(ChatMenuItem menuItem) {
        // Types 3, 4, 5 and 7 return true. Each picker has its own request code (24578 quick
        // reply, 24580 education, 24579 survey) that onActivityResult matches; other types go to
        // the base class.
        switch (menuItem.getType()) {
            case 3: { /* 快捷回复 */
                startActivityForResult(new Intent(getActivity(), FastReplyListActivity.class), 24578);
                return true;
            }
            case 5: { /* 患者教育 */
                startActivityForResult(EducationResourceActivity.createIntent(getContext(), true, false), 24580);
                return true;
            }
            case 4: /* 门诊提醒 */
                ((MultiPatientChatPresenter) getPresenter()).loadOutpatientTime(true);
                return true;
            case 7: /* 问卷 */
                startActivityForResult(MySurveyTableActivity.createIntent(getContext(), true, false), 24579);
                return true;
            default:
                return super.onInputMenuClick(menuItem);
        }
    }

    @Override
    public void onAvatarClicked(ChatMessage item) {
        // Only your own avatar responds, by opening your profile; taps on other avatars do
        // nothing.
        if (item.isFromMe()) {
            startActivity(new Intent(getActivity(), DoctorProfileActivity.class));
        }
    }

    @Override
    public void onMessageRetry(ChatMessage chatMessage) {
        ((MultiPatientChatPresenter) getPresenter()).resendMessage(chatMessage);
    }

    @Override
    public void openFileMessage(String initialText) {
        // Null or empty text means no outpatient time is set. Instead of sending, a dialog offers
        // to go and fill it in through MultiPatientFillTimeListener.
        if (initialText == null || initialText.length() == 0) { /* 门诊时间为空 */
            showAlertDialog(getString(R.string.general_notify), getString(R.string.outpatient_time_empty),
                    getString(R.string.go_to_put_in), getString(R.string.cancel),
                    new MultiPatientFillTimeListener(this));
            return;
        }
        // The text is placed after a fixed greeting line and ends with a full-width full stop. It
        // is sent only if the user confirms through MultiPatientSendConfirmListener; cancel just
        // dismisses the dialog.
        final StringBuilder sb = new StringBuilder("您好！我的门诊时间是：\n");
        sb.append(initialText).append("。");
        new AlertDialog.Builder(getActivity()).setTitle("你即将发送信息").setMessage(sb.toString())
                .setPositiveButton("发送", new MultiPatientSendConfirmListener(this, sb.toString())).
                setNegativeButton("取消", null).create().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 24578: {
                // A non-empty quick reply replaces the input and returns early. Missing data or an
                // empty reply falls to break. Unlike the default case, none of the handled codes
                // pass the result to the base class.
                if (data != null) {
                    String fastReplyContent = data.getStringExtra(FastReplyListActivity.FastReplyListExtra.FAST_REPLY_CONTENT.name());
                    if (!TextUtils.isEmpty(fastReplyContent)) {
                        setInputSilently(fastReplyContent);
                        return;
                    }
                }
                break;
            }
            case 24579: {
                // A chosen survey becomes an article message whose sender is the logged-in user's
                // login id. The ${surveyId} placeholder in the preview URL template is replaced
                // with the returned id; for example, id 7 inserts "7".
                if (Activity.RESULT_OK == resultCode && data != null) {
                    MessageArticle messageArticle = new MessageArticle();
                    String title = data.getStringExtra("title");
                    messageArticle.setTitle(title);
                    messageArticle.setFrom(String.valueOf(ApplicationManager.getLoginUser().getLoginId()));
                    String url = Constants.WebUrl.LOCAL_SURVEY_PREVIEW;
                    // A missing id falls back to 0, which is inserted as "0".
                    Long id = data.getLongExtra("id", 0L);
                    url = url.replace("${surveyId}", String.valueOf(id));
                    messageArticle.setUrl(url);
                    messageArticle.setImageRes(R.drawable.icon_questionnaire);
                    String abs = getString(R.string.survey_message_abs);
                    messageArticle.setSummary(abs);
                    ((MultiPatientChatPresenter) getPresenter()).sendArticleMessage(GsonHelper.getGsonInstance().toJson(messageArticle));
                }
                break;
            }
            case 24580: {
                // Education material is sent the same way as a survey. Here the URL comes straight
                // from the link extra, and the summary is the logged-in doctor's name followed by
                // a fixed sharing note.
                if (Activity.RESULT_OK == resultCode && data != null) {
                    MessageArticle messageArticle = new MessageArticle();
                    String title = data.getStringExtra("title");
                    messageArticle.setTitle(title);
                    messageArticle.setFrom(String.valueOf(ApplicationManager.getLoginUser().getLoginId()));
                    String url = data.getStringExtra("link");
                    messageArticle.setUrl(url);
                    messageArticle.setImageRes(R.drawable.icon_health_data);
                    String abs = ApplicationManager.getLoginUser().getName() + "医生向您分享了患教资料";
                    messageArticle.setSummary(abs);
                    ((MultiPatientChatPresenter) getPresenter()).sendArticleMessage(GsonHelper.getGsonInstance().toJson(messageArticle));
                }
                break;
            }
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void openImageGallery() {
        // Opening the gallery is delegated to the input view.
        inputView.openImageGallery();
    }

    /**
     * Does nothing here, whereas the group chat opens a participant picker.
     */
    @Override
    public void startParticipantSelection() {
    }
}
