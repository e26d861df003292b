/*
 * Drives a one-to-one chat with a friend. setFriend stores the friend and runs a FriendSetAction
 * on the main thread when the base init stream emits. Incoming friend packets go to a
 * FriendChatPresenter once a friend is set, and extra menu types open education resources, patient
 * pickers or web links. A patient picked for referral leads to a referral form whose result sends
 * the referral, while a patient picked for advice is sent straight away. Message clicks are
 * handled here first and then passed to the base handler.
 */
package com.garronor.privatedoctor.activities.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.View;

import com.garronor.doctor.provider.dal.pojo.Friend;
import com.garronor.doctor.provider.dal.pojo.Patient;
import com.garronor.doctor.provider.dal.pojo.base.BasePatient;
import com.garronor.doctor.provider.model.ChatMessage;
import com.garronor.privatedoctor.activities.chat.controls.ChatMenuItem;
import com.garronor.privatedoctor.activities.doctor.detail.DoctorFriendInfoActivity;
import com.garronor.privatedoctor.activities.doctor.referral.PatientReferralFormActivity;
import com.garronor.privatedoctor.activities.doctor.referral.detail.PatientReferralDetailActivity;
import com.garronor.privatedoctor.activities.patient.article.EducationResourceActivity;
import com.garronor.privatedoctor.activities.profile.DoctorProfileActivity;
import com.garronor.privatedoctor.main.activity.sample.CommonPatientSingleSelectedByGroupActivity;
import com.garronor.privatedoctor.main.activity.webcommon.WebCommonActivity;
import com.landelin.hippo.ui.AbstractPresenter;
import com.landelin.hippo.utils.log.Logger;
import com.landelin.service.aidl.Packet;
import com.landelin.service.ws.Stanza;
import com.landelin.service.ws.annotation.WSCallback;
import com.landelin.utils.ServerConfig;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 私聊fragment.
 */
public class FriendChatFragment extends BaseChatFragment implements FriendChatListener{

    /**
     * Package-private and read here by click, referral and menu handling; no method of this class
     * assigns it.
     */
    long friendId;
    private Friend friend;

    public Friend getFriend() {
        return friend;
    }

    @WSCallback(stanza = Stanza.FRIEND_MESSAGE)
    private void onPacketReceived(Stanza stanza, List<Packet> packets) {
        switch (stanza) {
            case FRIEND_MESSAGE:

                // Packets that arrive before setFriend has run are dropped.
                if (friend != null) {
                    ((FriendChatPresenter) getPresenter()).handlePackets(stanza, packets);
                }

                break;
        }
    }

    @Override
    protected AbstractPresenter createPresenter() {
        return createFriendPresenter();
    }

    protected FriendChatPresenter createFriendPresenter() {
        return new FriendChatPresenter(this);
    }

    @Override
    protected boolean isFriendMode() {
        return true;
    }

    @Override
    public void onChatReady() {
    }

    @Override
    public void onMessageClick(View view, ChatMessage message) {
        // Uses the same shifted type as the base class: 2 marks the message read only if the
        // friend sent it, 3 always marks it read, and 5 opens the referral detail. The base
        // handler runs afterwards in every case, so 2 still shows its speaker hint and 3 still
        // opens the article.
        switch (message.getType() >> 1) {
            case 2:
                if (message.getFrom() == friendId) {
                    ((FriendChatPresenter) getPresenter()).markMessageRead(message.getGuid());
                }
                break;
            case 3:
                ((FriendChatPresenter) getPresenter()).markMessageRead(message.getGuid());
                break;
            case 5:
                Intent intent = new Intent(getActivity(), PatientReferralDetailActivity.class);
                intent.putExtra("messageReferral", message.getContent());
                intent.putExtra("isToMe", !message.isFromMe()); // if is not fromMe means is toMe.
                startActivity(intent);
                break;
        }
        super.onMessageClick(view, message);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.d("Performance", "on FriendChatFragment onViewCreated");
    }


    /**
     * The friend is stored at once, so packets are accepted immediately. The FriendSetAction with
     * docId runs on the main thread only after the init stream emits.
     */
    public void setFriend(Friend friend, long docId) {
        this.friend = friend;
        createInitObservable().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FriendSetAction(this, friend, docId));
    }

    public void startReferral(BasePatient patient) {
        Intent intent = new Intent(getActivity(), PatientReferralFormActivity.class);
        intent.putExtra("patient", patient);
        intent.putExtra("friendId", friendId);
        // Code 12289 returns to onActivityResult, which sends the referral with the remarks from
        // the form.
        startActivityForResult(intent, 12289);
    }

    @Override
    public boolean onInputMenuClick(ChatMenuItem item) {
        // Types 5, 9, 12 and 100 are handled here, and others fall back to the base menu. Types 9
        // and 12 open the same patient picker and differ only by request code.
        switch (item.getType()) {
            case 5:
                Intent intent = new Intent(getActivity(), EducationResourceActivity.class);
                intent.putExtra("friendId", friendId);
                startActivity(intent);
                return true;

            case 9:
                startActivityForResult(new Intent(getActivity(), CommonPatientSingleSelectedByGroupActivity.class), 12290);
                return true;

            case 12:
                startActivityForResult(new Intent(getActivity(), CommonPatientSingleSelectedByGroupActivity.class), 12291);
                return true;

            case 100:
                String url;

                // Relative links get the server base url, then {friendId} is replaced. For friend
                // 7, '/advice/{friendId}' becomes the base plus '/advice/7'.
                if (item.getUrl().startsWith("/")) {
                    url = ServerConfig.getBaseUrl() + item.getUrl();
                } else {
                    url = item.getUrl();
                }
                url = url.replace("{friendId}", String.valueOf(friendId));
                startActivity(WebCommonActivity.createIntent(getActivity(), url));
                return true;
        }
        return super.onInputMenuClick(item);
    }

    @Override
    public void onAvatarClick(ChatMessage message) {
        // Your own messages open your doctor profile; others open the friend's info.
        if (message.isFromMe()) {
            startActivity(new Intent(getActivity(), DoctorProfileActivity.class));
        } else {
            openFriendInfo();
        }
    }

    @Override
    public void onFriendUpdated() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picker result 12290 starts the referral form, and 12291 sends advice for the picked
        // patient. The form result 12289 sends the referral with its remarks. Cancelled or other
        // results go to super.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 12290:
                    startReferral((Patient) data.getSerializableExtra("patient"));
                    return;
                case 12291:
                    Patient patient = (Patient) data.getSerializableExtra("patient");
                    ((FriendChatPresenter) getPresenter()).sendAdvice(patient.getId());
                    return;
                case 12289:
                    patient = (Patient) data.getSerializableExtra("patient");
                    String remarks = data.getStringExtra("remarks");
                    ((FriendChatPresenter) getPresenter()).sendReferral(patient.getId(), remarks);
                    return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onMessageRetry(ChatMessage message) {
        ((FriendChatPresenter) getPresenter()).retryMessage(message);
    }

    @Override
    public boolean isInterceptedMessage(ChatMessage e) {
        return false;
    }

    public void openFriendInfo() {
        Intent intent = new Intent(getActivity(), DoctorFriendInfoActivity.class);
        // The extra goes through the Parcelable overload, so the stored friend must implement
        // Parcelable at run time.
        intent.putExtra("doctorFriend", (Parcelable) friend);
        startActivity(intent);
    }
}
