/*
 * Host screen for one group chat. It inflates a layout that holds a child GroupChatFragment,
 * registers itself as that fragment's GroupChatView, and wires the toolbar menu and navigation.
 * loadGroupChat asks the GroupChatSessionPresenter for the group; on the main thread,
 * GroupChatLoadSuccessAction or GroupChatLoadErrorAction takes over. onChatLoaded then styles the
 * toolbar and passes the group to the child. A GROUP_CHAT DELETE for the current group asks the
 * hosting activity to close the session.
 */
package com.garronor.privatedoctor.activities.chat;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garronor.doctor.provider.dal.pojo.GroupChat;
import com.garronor.privatedoctor.R;
import com.garronor.privatedoctor.activities.chat.impl.GroupChatDetailActivity;
import com.garronor.privatedoctor.activities.main.MainActivityCallback;
import com.garronor.privatedoctor.main.base.BaseSessionFragment;
import com.landelin.hippo.ui.AbstractPresenter;
import com.landelin.service.aidl.Packet;
import com.landelin.service.ws.Stanza;
import com.landelin.service.ws.annotation.WSCallback;
import com.landelin.service.ws.client.Request;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 群聊模块
 */
public class GroupChatSessionFragment extends BaseSessionFragment implements GroupChatFragment.GroupChatView,GroupChatSessionContract {

    private GroupChatFragment chatFragment;
    private MainActivityCallback mainActivityHost;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting context must implement MainActivityCallback, or this cast throws
        // ClassCastException on attach.
        this.mainActivityHost = (MainActivityCallback) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat_space, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child chat fragment can only be looked up once the view exists. setView must run
        // before the child calls back into this host.
        chatFragment = (GroupChatFragment) getChildFragmentManager().findFragmentById(2131559870);
        chatFragment.setView(this);

        toolbar.inflateMenu(R.menu.menu_chat_group_detail);
        toolbar.setNavigationOnClickListener(new GroupChatNavigationClickListener(this));
        toolbar.setOnMenuItemClickListener(new GroupChatMenuItemClickListener(this));
    }


    protected GroupChatSessionPresenter createPresenter() {
        return new GroupChatSessionPresenter(this);
    }

    @Override
    protected AbstractPresenter newPresenter() {
        return createPresenter();
    }

    protected void openGroupDetail() {
        GroupChatDetailActivity.start(getContext(),
                ((GroupChatSessionPresenter) getPresenter()).getGroupChatId(),
                ((GroupChatSessionPresenter) getPresenter()).isDepartmentChat());
    }

    @WSCallback(stanza = Stanza.GROUP_CHAT)
    public void onGroupChatPacketReceived(Packet p) {
        GroupChat groupChat = (GroupChat) p.getData();
        // Only a DELETE of this chat's own group closes the session; deletes of other groups are
        // ignored.
        if (Request.Operation.DELETE.equals(p.getOperation()) &&
                ((GroupChatSessionPresenter) getPresenter()).getGroupChatId() == groupChat.getId()) {
            mainActivityHost.closeSession();
        }
    }

    public void loadGroupChat(long gid, long tempId) {
        ((GroupChatSessionPresenter) getPresenter()).loadGroupChat(gid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GroupChatLoadSuccessAction(this, gid, tempId),
                        new GroupChatLoadErrorAction(this));
    }

    @Override
    public void onChatLoaded(GroupChat groupChat, long tempId) {
        // Department chats and other chats get different toolbar backgrounds.
        if (((GroupChatSessionPresenter) getPresenter()).isDepartmentChat()) {
            toolbar.setBackgroundResource(2131492965);
        } else {
            toolbar.setBackgroundResource(2131493132);
        }
        // The title shows the name and member count; for example, a group "Ward" with 5 members
        // reads "Ward(5)".
        toolbar.setTitle(String.format("%s(%d)", groupChat.getName(), groupChat.getMemberCount()));
        chatFragment.loadGroupChat(groupChat, tempId);
    }

    @Override
    public void onSessionRefresh() {
        // A session refresh makes the child chat fragment exit.
        chatFragment.onExit();
    }
}
