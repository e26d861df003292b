/*
 * Group chat screen built on BaseChatFragment. A host registers itself through setView, then
 * loadGroupChat runs the init observable and hands the group to GroupChatInitAction on the main
 * thread. Input-menu taps, avatar taps, mention requests and retries become activity launches or
 * calls on the GroupChatPresenter that newPresenter creates, and every presenter access casts
 * getPresenter() to that type. Websocket packets for group messages and group deletion arrive
 * through the @WSCallback methods and go to the same presenter. Results from the patient picker
 * (12291) and the participant picker (12292) come back through onActivityResult.
 */
package com.garronor.privatedoctor.activities.chat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.garronor.doctor.provider.Constants;
import com.garronor.doctor.provider.dal.pojo.GroupChat;
import com.garronor.doctor.provider.dal.pojo.GroupParticipant;
import com.garronor.doctor.provider.dal.pojo.Patient;
import com.garronor.doctor.provider.model.ChatMessage;
import com.garronor.privatedoctor.activities.chat.controls.ChatMenuItem;
import com.garronor.privatedoctor.activities.common.selection.GroupParticipantChooseActivity;
import com.garronor.privatedoctor.activities.doctor.add.serial.ViewDoctorInfoActivity;
import com.garronor.privatedoctor.activities.profile.DoctorProfileActivity;
import com.garronor.privatedoctor.main.activity.sample.CommonPatientSingleSelectedByGroupActivity;
import com.garronor.privatedoctor.main.activity.webcommon.WebCommonActivity;
import com.landelin.hippo.ui.AbstractPresenter;
import com.landelin.service.aidl.Packet;
import com.landelin.service.ws.Stanza;
import com.landelin.service.ws.annotation.WSCallback;
import com.landelin.service.ws.client.Request;
import com.landelin.utils.ServerConfig;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class GroupChatFragment extends BaseChatFragment implements GroupChatContract {

    public interface GroupChatView extends ChatListener {}
    private GroupChatView view;

    /**
     * 加载群组信息
     */
    public void loadGroupChat(GroupChat groupChat, long tempId) {
        // The init result is observed on the main thread so GroupChatInitAction can update views;
        // the action popup is hidden as soon as the subscription is made.
        createInitObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(new GroupChatInitAction(this, groupChat, tempId));
        actionPopup.setVisible(false);
    }

    /**
     * The host is kept for notifyListenerShown, which dereferences it, and is also registered as
     * the base class's chat listener, so this must run before the chat is shown.
     */
    public void setView(GroupChatView view) {
        this.view = view;
        setListener(view);
    }

    @Override
    protected boolean isFriendMode() {
        return false;
    }

    protected void insertMention(String prefix, String name) {
        String input = new StringBuilder(prefix)
                .append(' ')
                .append('@')
                .append(name)
                .append(' ')
                .toString();
        setInputSilently(input);
    }

    @Override
    public boolean onInputMenuClick(ChatMenuItem menuItem) {
        // Types 12, 13 and 100 are handled here and return true; any other type is passed to the
        // base class.
        switch (menuItem.getType()) {
            case 12: { /* 邀请患者 */
                Intent intent = new Intent(getActivity(), CommonPatientSingleSelectedByGroupActivity.class);
                // Request code 12291 is matched in onActivityResult, which reads the chosen
                // patient and asks the presenter to invite it.
                startActivityForResult(intent, 12291);
                return true;
            }
            case 13: { /* 红包 */
                // Opens the red packet page with the current group id added as the groupChatId
                // query parameter.
                startActivity(WebCommonActivity.createIntent(getActivity(), Uri
                        .parse(Constants.WebUrl.RED_PACKET)
                        .buildUpon()
                        .appendQueryParameter("groupChatId", String.valueOf(((GroupChatPresenter) getPresenter()).getGroupChatId()))
                        .build()
                        .toString()));
                return true;
            }
            case 100: { /* 网页菜单，相对路径补全服务器地址 */
                String url;
                // A leading slash marks a path relative to the server, so base B and menu URL /p
                // open B/p. Every {groupChatId} placeholder is then replaced with the current
                // group id.
                if (menuItem.getUrl().startsWith("/")) {
                    url = ServerConfig.getBaseUrl() + menuItem.getUrl();
                } else {
                    url = menuItem.getUrl();
                }
                startActivity(WebCommonActivity.createIntent(getActivity(),
                        url.replace("{groupChatId}",
                                String.valueOf(((GroupChatPresenter) getPresenter()).getGroupChatId())))
                );
                return true;
            }
            default:
                return super.onInputMenuClick(menuItem);
        }
    }

    private void openDoctorInfo(long doctorId) {
        Intent intent = new Intent(getActivity(), ViewDoctorInfoActivity.class);
        intent.setData(Uri.parse(String.format("xr://doctor/%d", doctorId)));
        startActivity(intent);
    }

    @Override
    public void onAvatarClicked(ChatMessage item) {
        // Tapping your own avatar opens your own profile. Any other avatar opens doctor info for
        // the sender id from getFrom.
        if (item.isFromMe()) {
            startActivity(new Intent(getActivity(), DoctorProfileActivity.class));
        } else {
            openDoctorInfo(item.getFrom());
        }
    }

    @Override
    public void onMessageRetry(ChatMessage chatMessage) {
        ((GroupChatPresenter) getPresenter()).resendMessage(chatMessage);
    }

    @Override
    public boolean onMessageMentionRequested(ChatMessage chatMessage) {
        // Only messages from others can be mentioned. For your own messages the method returns
        // false and does not touch the input.
        if (!chatMessage.isFromMe()) {
            insertMention(getInputContent(), chatMessage.getName());
            return true;
        }
        return false;
    }

    @Override
    public void onChatReady() {

    }

    /**
     * A DELETE of this chat's group is passed to the presenter as the group being dissolved;
     * other groups' deletes are ignored.
     */
    @WSCallback(stanza = Stanza.GROUP_CHAT)
    private void onGroupChatPacketReceived(Packet p) {
        /* 群聊解散提醒 */
        if (Request.Operation.DELETE.equals(p.getOperation())
                && ((GroupChat) p.getData()).getId() == ((GroupChatPresenter) getPresenter()).getGroupChatId()) {
            ((GroupChatPresenter) getPresenter()).onGroupChatDeleted();
        }
    }

    /**
     * Only GROUP_CHAT_MESSAGE is subscribed. The switch forwards that case, with the whole packet
     * list, to the presenter; any other stanza would do nothing.
     */
    @WSCallback(stanza = Stanza.GROUP_CHAT_MESSAGE)
    private void onPacketReceived(final Stanza stanza, final List<Packet> packet) {
        switch (stanza) {
            case GROUP_CHAT_MESSAGE:
                ((GroupChatPresenter) getPresenter()).onMessagesReceived(stanza, packet);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 12291: {
                // The patient is invited only on RESULT_OK with a non-null patient extra.
                if (resultCode == Activity.RESULT_OK) {
                    Patient resultPatient = (Patient) data.getSerializableExtra("patient");
                    if (resultPatient != null)
                        ((GroupChatPresenter) this.getPresenter()).invitePatient(resultPatient.getId());
                }
                break;
            }
            case 12292: {
                if (resultCode == Activity.RESULT_OK) {
                    // The last input character is dropped before the mention is added; for example
                    // "ok@" becomes "ok" and then "ok @Li ".
                    String input = getInputContent();
                    if (input.length() > 0) {
                        // 删除输入框中的最后一个字符
                        input = input.substring(0, input.length() - 1);
                    }
                    GroupParticipant resultValue = (GroupParticipant) data.getSerializableExtra("resultValue");
                    insertMention(input, resultValue.getName());
                }
                break;
            }
            default:
                break;
        }
        // The base class receives every result, including the two handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void notifyListenerShown() {
        // Reports to the host through onGroupChatClosed. The view field must already be set by
        // setView.
        view.onGroupChatClosed();
    }

    @Override
    protected AbstractPresenter newPresenter() {
        // openCamera is protected and is the hook that supplies the presenter. The casts
        // throughout this class require it to return a GroupChatPresenter.
        return openCamera();
    }

    protected GroupChatPresenter openCamera() {
        return new GroupChatPresenter(this);
    }

    @Override
    public void startParticipantSelection() {
        // The current group id is passed as groupId. The chosen GroupParticipant comes back under
        // request code 12292.
        Intent intent = new Intent(getContext(), GroupParticipantChooseActivity.class);
        intent.putExtra("groupId", ((GroupChatPresenter) getPresenter()).getGroupChatId());
        startActivityForResult(intent, 12292);
    }
}
