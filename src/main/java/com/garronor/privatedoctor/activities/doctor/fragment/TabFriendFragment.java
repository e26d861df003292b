/*
 * Drives a doctor tab that shows either the user's friend and group chat sessions or, in their
 * place, a short list of doctor contacts. Both ListViews share one search bar and one header view.
 * A FriendPresenter is asked to reload sessions and the header on resume, when the fragment
 * becomes visible, on broadcasts and on websocket packets. It answers through showFriendSessions,
 * showDoctorContacts, clearSessions, showBanner and setFriendCount, which switch which list and
 * empty view are visible. onCreateView only finds views, while headers, footers, adapters and the
 * popup menu are built in onActivityCreated, so anything touching friendAdapter, headerTitleText
 * or popupWindow needs that order. chatSessions is the one list instance held by the friend
 * adapter and is changed in place by clicks, options and removals.
 */
package com.garronor.privatedoctor.activities.doctor.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.garronor.doctor.provider.Constants;
import com.garronor.doctor.provider.dal.pojo.BannerInfo;
import com.garronor.doctor.provider.dal.pojo.DoctorContact;
import com.garronor.doctor.provider.dal.preferences.AppPreferences;
import com.garronor.doctor.provider.model.view.doctor.FriendChatSession;
import com.garronor.doctor.provider.util.OptionItem;
import com.garronor.privatedoctor.R;
import com.garronor.privatedoctor.adapter.SessionActions;
import com.garronor.privatedoctor.activities.chat.impl.GroupChatInvitationActivity;
import com.garronor.privatedoctor.activities.common.ChatOptionAdapter;
import com.garronor.privatedoctor.activities.common.ChatOption;
import com.garronor.privatedoctor.activities.common.invite.CommonInviteActivity;
import com.garronor.privatedoctor.activities.doctor.DoctorAllFriendActivity;
import com.garronor.privatedoctor.activities.doctor.add.main.DoctorFriendAddMainActivity;
import com.garronor.privatedoctor.activities.doctor.add.serial.ViewDoctorInfoActivity;
import com.garronor.privatedoctor.activities.doctor.fragment.allfriend.request.DoctorRequestListActivity;
import com.garronor.privatedoctor.activities.doctor.fragment.friend.adapter.DoctorContactAdapter;
import com.garronor.privatedoctor.activities.doctor.fragment.friend.adapter.FriendSessionAdapter;
import com.garronor.privatedoctor.activities.main.MainActivityCallback;
import com.garronor.privatedoctor.activities.referral.ReferralMainActivity;
import com.garronor.privatedoctor.activities.secret.secretintro.SecretIntroActivity;
import com.garronor.privatedoctor.activities.zxing.CaptureActivity;
import com.garronor.privatedoctor.activities.common.search.view.SearchBarView;
import com.garronor.privatedoctor.customview.guideview.GuidePopupView;
import com.garronor.privatedoctor.main.activity.webcommon.WebCommonActivity;
import com.garronor.privatedoctor.main.base.BasePresenterFragment;
import com.garronor.privatedoctor.util.ListUtil;
import com.squareup.picasso.Picasso;
import com.wangjie.androidbucket.utils.ABTextUtil;
import com.landelin.hippo.ui.AbstractPresenter;
import com.landelin.hippo.utils.log.Logger;
import com.landelin.service.aidl.Packet;
import com.landelin.service.ws.ConnectionState;
import com.landelin.service.ws.Stanza;
import com.landelin.service.ws.annotation.WSCallback;
import com.landelin.service.ws.client.CallbackBufferHandler;
import com.landelin.service.ws.client.LocalServiceHelper;
import com.landelin.service.ws.toolbox.EventLogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TabFriendFragment extends BasePresenterFragment implements SessionActions.ChatSessionCallback, DoctorContactAdapter.ListCallback, DoctorTabCallback, GuidePopupView.OnJumpClickListener {


    /**
     * Anchor for popupWindow in initPopupMenu; clicking it shows the popup through onClick.
     */
    private ImageView anchorIcon;
    private ListView doctorListView; // 医生
    /**
     * Footer at the end of doctorListView; clicking it opens DoctorAllFriendActivity for the full
     * contact list, since showDoctorContacts shows at most three.
     */
    private View doctorFooterView; //底部往医生页面
    private FriendSessionAdapter friendAdapter; // 好友适配器
    private DoctorContactAdapter doctorAdapter; // 医生适配器

    /**
     * Visibility is toggled by clearSessions, showFriendSessions, showDoctorContacts and
     * removeSession depending on whether anything is left to show.
     */
    private View emptyView;
    private Button addFriendButton;
    private View contentView;
    private ListView friendListView; // 好友
    /**
     * Added once in initViews and removed by every show or clear call; nothing in this class adds
     * it again, so it is visible only until the first result arrives.
     */
    private View friendFooterView;
    private TextView connectionStatusText; // 网络状态
    private ListPopupWindow popupWindow;
    private ChatOptionAdapter popupAdapter;

    /**
     * Index into chatSessions, not counting list headers, of the last unread session jumped to by
     * a tab double-click; -1 means no jump yet, and the presenter derives the next index from it.
     */
    private int scrollPosition = -1;

    /**
     * The same instance is passed to friendAdapter.setSessions, so in-place edits followed by
     * notifyDataSetChanged reach the screen; list view positions must have the header count
     * subtracted before indexing it.
     */
    private List<FriendChatSession> chatSessions = new ArrayList<FriendChatSession>(); // 好友列表
    /**
     * Only the initial list given to DoctorContactAdapter; showDoctorContacts later passes a fresh
     * list through setContacts.
     */
    private List<DoctorContact> doctorContacts = new ArrayList<>();

    /**
     * Set in onAttach from the host context; used to open friend and group chats.
     */
    private MainActivityCallback mainCallback;

    private String keyword = null;

    /*-----------好友列表的头部布局控件-----------*/
    private View addFriendItem;
    private View groupChatItem;
    private View scanItem;
    private View inviteItem;
    /**
     * Filled by setFriendCount.
     */
    private TextView friendCountText;
    /**
     * Its tag holds the banner URL set by showBanner and read by openBanner.
     */
    private ImageView bannerImage;
    /**
     * Switched between the friend title and the doctor tab title depending on which list is shown.
     */
    private TextView headerTitleText;
    /**
     * Null until getGuidePopup inflates the ViewStub; later calls reuse it.
     */
    private GuidePopupView guidePopup;

    /**
     * 获得一个好友管理器的新实例
     */
    protected FriendPresenter buildFriendPresenter() {
        // createPresenter returns this result, and every getPresenter call in this class is cast
        // to FriendPresenter, so an override must still return a FriendPresenter.
        return new FriendPresenter(this);
    }

    @Override
    protected String[] getReceiverActions() {
        // onBroadcastReceive acts on the reload and double-click actions; the banner refresh
        // action is only passed on to super.onBroadcastReceive.
        return new String[] {"com.garronor.ACTION_REFRESH_DOCTOR_FRIEND_LIST_RELOAD", "com.garronor.ACTION_SECRET_BANNER_REFRESH", "com.garronor.ACTION_DOUBLE_CLICK_DOCTOR_TAB"};
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needs the list views found in onCreateView, and must run before initPopupMenu only in
        // the sense that both need the activity to exist.
        initViews();
        initPopupMenu();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement MainActivityCallback.
        mainCallback = (MainActivityCallback) context;
    }

    @Override
    public void onBroadcastReceive(Context context, Intent intent) {
        super.onBroadcastReceive(context, intent);
        // Intents without an action are ignored after the base class has seen them.
        if (intent == null || intent.getAction() == null) {
            return;
        }
        if ("com.garronor.ACTION_REFRESH_DOCTOR_FRIEND_LIST_RELOAD".equals(intent.getAction())) {
            ((FriendPresenter) getPresenter()).loadSessions();
        }
        if ("com.garronor.ACTION_DOUBLE_CLICK_DOCTOR_TAB".equals(intent.getAction())) {
            // The presenter picks the next unread session after the previous jump. setSelection
            // adds the header count so the row lands below the search bar and header: with two
            // headers and an index of 3 the selection is 5. A negative index scrolls back to the
            // top.
            scrollPosition = ((FriendPresenter) getPresenter()).nextUnreadPosition(chatSessions, scrollPosition);
            // Any failure while selecting is only logged as a warning, so a double-click never
            // crashes the tab.
            try {
                friendListView.setSelection(scrollPosition >= 0 ? scrollPosition + friendListView.getHeaderViewsCount() : 0);
            } catch (Exception e) {
                Logger.w("TabFriendFragment", e);
            }
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fgt_home_img_anchor:
                popupWindow.show();
                break;
            case R.id.fgt_home_view_new_add:
                startActivity(new Intent(getActivity(), DoctorFriendAddMainActivity.class));
                break;
            // The add button inside the empty view opens the all-friends screen, not the
            // add-friend screen that fgt_home_view_new_add opens.
            case R.id.fgt_home_btn_add:
                startActivity(new Intent(getActivity(), DoctorAllFriendActivity.class));
               break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fr_home, null);
        anchorIcon = (ImageView) fragmentView.findViewById(R.id.fgt_home_img_anchor);
        friendListView = (ListView) fragmentView.findViewById(R.id.fgt_home_lv);
        doctorListView = (ListView) fragmentView.findViewById(R.id.fgt_home_doctor_lv);
        emptyView = fragmentView.findViewById(R.id.fgt_home_view_empty);
        addFriendButton = (Button) fragmentView.findViewById(R.id.fgt_home_btn_add);
        connectionStatusText = (TextView) fragmentView.findViewById(R.id.fgt_home_tv_connection_status);
        contentView = fragmentView.findViewById(R.id.ll_content);
        // The guide is shown after a 500 ms delay. getGuidePopup needs getView() to be non-null,
        // and getView() only returns the view after onCreateView has returned.
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateGuide();
            }
        }, 500);
        return fragmentView;
    }

    @Override
    public void onDestroy() {
        // After the base teardown the presenter is told to close all of its tasks, so none of them
        // calls back into a destroyed fragment.
        super.onDestroy();
        ((FriendPresenter) getPresenter()).closeAllTask();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

        super.onHiddenChanged(hidden);
        // Coming back into view refreshes the guide, reloads sessions and logs a tab event; hiding
        // does nothing.
        if (!hidden) {
            updateGuide();
            ((FriendPresenter) getPresenter()).loadSessions();
            EventLogUtil.getInstance().activityEventLog("TabDoctor");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissed on pause so the modal popup does not stay open over a paused screen.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onResume() {
        // Each resume refreshes the header first and then the session list.
        super.onResume();
        ((FriendPresenter) getPresenter()).refreshHeader();
        ((FriendPresenter) getPresenter()).loadSessions();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Logger.d("TabFriendFragment", "setUserVisibleHint");
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads only when the hint turns visible; becoming invisible only updates the base
        // state.
        if (getUserVisibleHint()) {
            ((FriendPresenter) getPresenter()).refreshHeader();
            ((FriendPresenter) getPresenter()).loadSessions();
        }
    }

    @Override
    public void clearSessions() {
        // Shows the empty view with its add button and hides the doctor list. friendListView's own
        // visibility is left unchanged.
        friendListView.removeFooterView(friendFooterView);
        chatSessions.clear();
        emptyView.setVisibility(View.VISIBLE);
        addFriendButton.setVisibility(View.VISIBLE);
        doctorListView.setVisibility(View.GONE);
        // The adapter is handed the now-empty shared list so it draws no rows.
        friendAdapter.setSessions(chatSessions);
    }

    @Override
    public void reloadFriends() {
        ((FriendPresenter) getPresenter()).reloadFriends();
    }

    public void restoreState(Bundle savedInstanceState) {

    }

    @Override
    public GuidePopupView getGuidePopup() {
        // Lazily inflates the guide. It returns null when the fragment has no view yet or the stub
        // is gone. ViewStub.inflate replaces the stub, so a second lookup would find nothing,
        // which is why the result is cached in the field.
        if (this.guidePopup == null) {
            if (getView() == null) {
                return null;
            }
            ViewStub viewStub = (ViewStub) getView().findViewById(R.id.stub_guide_popup);

            if (viewStub != null) {
                this.guidePopup = (GuidePopupView) viewStub.inflate();
                this.guidePopup.setOnJumpClickListener(this);
                // Touches on the guide are forwarded to contentView, so the content underneath
                // still reacts while the guide is shown; the return value is whatever contentView
                // reports.
                this.guidePopup.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return contentView.dispatchTouchEvent(event);
                    }
                });
            }
        }
        return this.guidePopup;
    }

    /** 点击查看 医生的详细信息 */
    @Override
    public void onViewDoctorInfo(View v) {
        // The clicked row's ll_item_doctor view carries the contact as its tag. It is cast to
        // Parcelable for the extra, so a tag that is not Parcelable throws ClassCastException.
        View rl = v.findViewById(R.id.ll_item_doctor);
        Intent intent = new Intent(getActivity(), ViewDoctorInfoActivity.class);
        intent.putExtra("doctorContact", (Parcelable) rl.getTag());
        startActivity(intent);
    }

    /** 显示banner */
    @Override
    public void showBanner(BannerInfo bi) {

        // A null banner hides the image. Otherwise Picasso loads the picture scaled to fit the
        // view, and the URL is kept in the tag for openBanner.
        if (bi != null) {
            bannerImage.setVisibility(View.VISIBLE);
            Picasso.with(getActivity()).load(bi.getPic()).fit().into(bannerImage);
            bannerImage.setTag(bi.getUrl());
        } else {
            bannerImage.setVisibility(View.GONE);
        }
    }

    /** 显示IM的会话界面 */
    @Override
    public void showFriendSessions(List<FriendChatSession> result) {
        // result must not be null, because addAll throws on null. The list is cleared and refilled
        // instead of replaced, so the adapter keeps the same list instance.
        friendListView.removeFooterView(friendFooterView);

        chatSessions.clear();
        emptyView.setVisibility(View.GONE);
        chatSessions.addAll(result);
        friendAdapter.setSessions(chatSessions);
        friendListView.setVisibility(View.VISIBLE);
        doctorListView.setVisibility(View.GONE);
        // Restores the friend title that showDoctorContacts replaces.
        headerTitleText.setText(R.string.f_doctor_friend_title);
    }

    /**
     * Clears the unread state in the presenter by session id; onSessionClick calls it only for
     * sessions that are not group chats.
     */
    private void openSession(FriendChatSession session) {
        ((FriendPresenter) getPresenter()).clearUnread(session.getId());
    }

    /** 打开列表中指定位置的会话 */
    @Override
    public void onSessionClick(int position) {
        // position is an index into chatSessions, not counting the list headers. Taps on headers
        // or the footer give indexes out of range and are ignored: with two headers, row 0 gives
        // -2 and row 2 gives session 0.
        if (ListUtil.isValidIndex(chatSessions, position)) {
            FriendChatSession chatSession = chatSessions.get(position);
            if (chatSession != null) {
                chatSession.setNeedNotify(false);
                // friendType 1 opens a group chat. The unread count is passed to mainCallback
                // before it is zeroed below.
                if (chatSession.getFriendType() == 1) {
                    mainCallback.openGroupChat(chatSession.getId(), chatSession.getUnReadCount());
                } else {
                    // For non-group sessions, status 0 opens the chat and status 2 opens the
                    // friend request list. Any other status opens nothing, but the unread state is
                    // still cleared.
                    switch (chatSession.getStatus()) {
                        case 0:
                            mainCallback.openFriendChat(chatSession.getId(), chatSession.getUnReadCount(), null, false);
                            break;
                        case 2:
                            startActivity(new Intent(getActivity(), DoctorRequestListActivity.class));
                            break;
                        default:
                            break;
                    }
                    openSession(chatSession);
                }
                // Every valid click zeroes both counters, redraws the list, persists the read
                // state and broadcasts FRIEND_CHAT_SESSION. That is a stanza this fragment's own
                // onPacketReceive is annotated for.
                chatSession.setUnReadCount(0);
                chatSession.setLocalUnReadCount(0);
                friendAdapter.notifyDataSetChanged();
                ((FriendPresenter) getPresenter()).saveReadState(chatSession);
                CallbackBufferHandler.getInstance().performBroadcast(Stanza.FRIEND_CHAT_SESSION);
            }
        }
    }

    /** 显示医生列表 */
    @Override
    public void showDoctorContacts(List<DoctorContact> result) {
        friendListView.removeFooterView(friendFooterView);
        // Only the first three contacts are kept: five contacts show the first three, two contacts
        // show both. The doctor footer links to the rest.
        if (result != null && result.size() > 0) {
            List<DoctorContact> list = new ArrayList<>();
            for (DoctorContact d : result) {
                if (list.size() < 3) {
                    list.add(d);
                } else {
                    break;
                }
            }

            friendListView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            doctorListView.setVisibility(View.VISIBLE);
            doctorAdapter.setContacts(list);
        } else {
            // 没有医师的界面显示
            friendListView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.VISIBLE);
            addFriendButton.setVisibility(View.GONE);
            // The hidden contacts keep their "more doctors" footer for when contacts arrive.
            doctorListView.setVisibility(View.GONE);
            friendAdapter.notifyDataSetChanged();
        }
        // Set in both branches, so this title stays until showFriendSessions sets the friend title
        // again.
        headerTitleText.setText(R.string.f_doctor_tab_title);
    }

    /** 删除聊天会话 */
    private void removeSession(FriendChatSession chatSession, int position) {
        // Walks backwards so remove(i) does not shift entries not yet checked. Every entry
        // matching both id and type is dropped, duplicates included.
        for (int i = chatSessions.size() - 1; i >= 0; i--) {
            FriendChatSession shown = chatSessions.get(i);
            if (shown.getId() == chatSession.getId() && shown.getFriendType() == chatSession.getFriendType()) {
                chatSessions.remove(i);
            }
        }
        friendAdapter.setSessions(chatSessions);

        // Type 0 with status 2 is the friend request entry, which clears requests instead of
        // deleting a session. Type 1 deletes the group session. Any other type is removed only
        // from the local list.
        switch (chatSession.getFriendType()) {
            case 0:
                if (chatSession.getStatus() == 2) {
                    ((FriendPresenter) getPresenter()).clearFriendRequests();
                } else {
                    ((FriendPresenter) getPresenter()).deleteFriendSession(chatSession.getId());
                    ((FriendPresenter) getPresenter()).deleteSession(chatSession);
                }
                break;
            case 1:
                ((FriendPresenter) getPresenter()).deleteGroupSession(chatSession.getId());
                ((FriendPresenter) getPresenter()).deleteSession(chatSession);
                break;
            default:
        }
        // When the last session is removed, the empty view and its add button come back.
        if (ABTextUtil.isEmpty(chatSessions)) {
            emptyView.setVisibility(View.VISIBLE);
            addFriendButton.setVisibility(View.VISIBLE);
        }
    }



    @Override
    public void showSessionOptions(int position) {
        // position must be valid; the long-click listener checks this before calling. The three
        // flags choose the labels, and the same flags decide what index 0 to 2 does. Example: a
        // type 0, status 0, unpinned session with 3 unread makes 0 mark read, 1 pin and 2 remove.
        FriendChatSession chatSession = chatSessions.get(position);
        boolean changeUnread = chatSession.getLocalUnReadCount() > 0 || chatSession.getUnReadCount() > 0;
        boolean changeTop = !chatSession.isTop();
        boolean removeSession = chatSession.getFriendType() == 0 && chatSession.getStatus() == 2;
        showOptionDialog(OptionItem.ChatSessionOption.labels(changeUnread, changeTop, removeSession), new ListDialogFragment.SelectItemCallback() {
            @Override
            public void onItemSelected(int which) {
                switch (which) {
                    case 0:
                        if (changeUnread) {
                            markRead(chatSession);
                        } else {
                            markUnread(chatSession);
                        }
                        break;
                    case 1:
                        updateTopState(chatSession, changeTop);
                        break;
                    case 2:
                        if (removeSession) {
                            startActivity(new Intent(getActivity(), DoctorRequestListActivity.class));
                        } else {
                            removeSession(chatSession, position);
                        }
                        break;
                    default:
                        break;
                }
            }
        }, true);
    }

    @Override
    public void updateGuide() {
        // The guide is hidden for good once the stored step is 3 or guides are turned off in
        // preferences; an already inflated popup is hidden as well.
        if (AppPreferences.getInstance().isDoctorTabShowFinish() == 3 || !AppPreferences.getInstance().isShowGuide()) {
            if (guidePopup != null) {
                guidePopup.setVisibility(View.GONE);
            }
            return;
        }

        if (getGuidePopup() != null) {
            // Steps 0, 1 and 2 each choose an icon, a label and a value for showGuide. Any other
            // stored value still makes the popup visible without calling showGuide.
            switch (AppPreferences.getInstance().isDoctorTabShowFinish()) {
                case 0:
                    guidePopup.showGuide(R.drawable.guide_icon_referral, "查看详情", 10);
                    break;
                case 1:
                    guidePopup.showGuide(R.drawable.guide_icon_tip, "体验一下", 11);
                    break;
                case 2:
                    guidePopup.showGuide(R.drawable.guide_icon_anonymous, "体验一下", 12);
                    break;
            }
            guidePopup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGuideDismiss() {
        // Only a visible guide is dismissed. Storing step 3 makes every later updateGuide call
        // hide it.
        if (guidePopup != null && guidePopup.getVisibility() == View.VISIBLE) {
            guidePopup.setVisibility(View.GONE);
            AppPreferences.getInstance().setIsDoctorTabShowFinish(3);
        }
    }

    /** 初始化视图 */
    private void initViews() {
        // The same search bar and header view instances are added as headers to both lists, and
        // only one of the lists is made visible at a time by the show methods.
        SearchBarView searchView = new SearchBarView(getActivity());
        searchView.setOnClickListener(this);
        friendListView.addHeaderView(searchView);
        doctorListView.addHeaderView(searchView);

        friendListView.setDivider(getResources().getDrawable(R.drawable.my_line_split));
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.fr_friend_header_layout, null);
        addFriendItem = headerView.findViewById(R.id.fr_friend_header_add_friend);
        groupChatItem = headerView.findViewById(R.id.fr_friend_header_group_chat);
        scanItem = headerView.findViewById(R.id.fr_friend_header_scan);
        inviteItem = headerView.findViewById(R.id.fr_friend_header_share);
        bannerImage = (ImageView) headerView.findViewById(R.id.fr_friend_header_iv_banner);
        friendCountText = (TextView) headerView.findViewById(R.id.fgt_home_tv_new_friend_count);
        headerTitleText = (TextView) headerView.findViewById(R.id.fgt_home_tv_doctor_title);
        headerTitleText.setText(R.string.f_doctor_friend_title);

        friendListView.addHeaderView(headerView);
        doctorListView.addHeaderView(headerView);
        // Friend footer shown at the end of the friend list until the first show or clear call
        // removes it.
        friendFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.fr_doctor_friend_empty_fragment, null);
        friendListView.addFooterView(friendFooterView);
        friendAdapter = new FriendSessionAdapter(getActivity(), friendListView);
        friendListView.setAdapter(friendAdapter);

        doctorFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.fr_doctor_friend_dis_more_doctors, null);
        doctorFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), DoctorAllFriendActivity.class));
            }
        });
        doctorAdapter = new DoctorContactAdapter(doctorContacts,getActivity());
        doctorAdapter.setCallback(this);
        doctorListView.setAdapter(doctorAdapter);
        doctorListView.addFooterView(doctorFooterView);

        // Converts the list view position to a chatSessions index by subtracting the header count.
        friendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                onSessionClick(i - friendListView.getHeaderViewsCount());
            }
        });

        // Long presses on headers or the footer return false, so the event is not consumed and no
        // options dialog opens.
        friendListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                int position = i - friendListView.getHeaderViewsCount();
                if (!ListUtil.isValidIndex(chatSessions, position)) {
                    return false;
                }
                showSessionOptions(position);
                return true;
            }
        });

        // All header entries share clickListener, which dispatches on view id.
        addFriendItem.setOnClickListener(clickListener);
        groupChatItem.setOnClickListener(clickListener);
        scanItem.setOnClickListener(clickListener);
        bannerImage.setOnClickListener(clickListener);
        inviteItem.setOnClickListener(clickListener);
        headerView.findViewById(R.id.fr_friend_header_consult).setOnClickListener(clickListener);
        headerView.findViewById(R.id.fr_friend_header_famous_doctor).setOnClickListener(clickListener);

        // Registers these three ids with the base class so their clicks reach onClick.
        bindClickListeners(R.id.fgt_home_view_new_add, R.id.fgt_home_btn_add, R.id.fgt_home_img_anchor);
    }

    /**
     * Created by the field initializer when the fragment is constructed, so it already exists when
     * initViews attaches it.
     */
    OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.fr_friend_header_famous_doctor: // 答题
                    openFamousDoctor();
                    break;
                case R.id.fr_friend_header_consult: // 私诊
                    openSecretIntro();
                    break;
                case R.id.fr_friend_header_add_friend: // 添加好友
                    openAddFriend();
                    break;
                case R.id.fr_friend_header_group_chat: // 发起群聊
                    openGroupChatInvitation();
                    break;
                case R.id.fr_friend_header_scan: // 扫一扫
                    openCapture();
                    break;

                case R.id.fr_friend_header_iv_banner: // 点击 banner
                    openBanner();
                    break;
                case R.id.fr_friend_header_share: // 点击分享链接
                    openCommonInvite();
                    break;
            }
        }
    };

    private void initPopupMenu() {
        // Three options whose type codes 1, 0 and 2 are matched in onOptionSelected.
        popupWindow = new ListPopupWindow(getActivity());
        ChatOption friend = new ChatOption(1, "添加好友", "", R.drawable.user_icon_im_ask_b);
        ChatOption group = new ChatOption(0, "发起群聊", "", R.drawable.user_icon_im_group_b);
        ChatOption capture = new ChatOption(2, "  扫一扫", "", R.drawable.user_icon_im_saoysao);
        popupAdapter = new ChatOptionAdapter(getActivity(), Arrays.asList(friend, group, capture));
        popupWindow.setAdapter(popupAdapter);
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The option is read back from the adapter at the clicked position.
                ChatOption chatOption = (ChatOption) adapterView.getAdapter().getItem(i);
                onOptionSelected(chatOption);
            }
        });
        popupWindow.setAnchorView(anchorIcon);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Half the screen width: on a 1080 px wide display the menu is 540 px wide.
        popupWindow.setWidth(metrics.widthPixels / 2);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_list_popup_menu_background));
        // Modal mode makes the popup take focus, and a touch outside it dismisses it.
        popupWindow.setModal(true);
    }

    /**
     * 处理菜单栏响应点击事件
     */
    private void onOptionSelected(ChatOption chatOption) {
        // Same type codes as the ChatOption objects built in initPopupMenu; any other code does
        // nothing.
        switch (chatOption.getType()) {
            case 1:
                openAddFriend();
                break;
            case 0:
                openGroupChatInvitation();
                break;
            case 2:
                openCapture();
                break;
        }
    }

    /**
     * 打开邀请框
     *
     */
    public void openCommonInvite() {
        // Public, unlike the other open methods, so it can be called from outside this class.
        startActivity(new Intent(this.getActivity(), CommonInviteActivity.class));
    }

    /**
     * 打开创建群窗口
     *
     */
    private void openGroupChatInvitation() {
        Intent intent = new Intent(getContext(), GroupChatInvitationActivity.class);
        startActivity(intent);
    }

    /**
     * 打开添加好友窗口
     */
    private void openAddFriend() {
        Intent intent = new Intent(getActivity(), DoctorFriendAddMainActivity.class);
        startActivity(intent);
    }

    /**
     * 打开扫一扫窗口
     */
    private void openCapture() {
        startActivity(new Intent(getActivity(), CaptureActivity.class));
    }

    /**
     * 点击了banner
     * */
    private void openBanner() {
        Intent intent = new Intent(getActivity(), WebCommonActivity.class);
        // The tag is set only when showBanner receives a banner, which is also the only case that
        // makes the image visible and clickable.
        intent.putExtra(WebCommonActivity.WebCommonKey.URL.name(), bannerImage.getTag().toString());
        startActivity(intent);
    }

    /**
     * 打开转诊界面
     */
    private void openReferral() {
        Intent intent = new Intent(getActivity(), ReferralMainActivity.class);
        startActivity(intent);
    }


    /**
     * 打开名医公开课界面
     */
    private void openFamousDoctor() {
        // Opens the web screen with a fixed title and URL, then logs the event after the screen is
        // started.
        Intent intent = new Intent(getActivity(), WebCommonActivity.class);
        intent.putExtra(WebCommonActivity.WebCommonKey.TITLE.name(), getString(R.string.f_doctor_friend_famous_doctor_name));
        intent.putExtra(WebCommonActivity.WebCommonKey.URL.name(), Constants.WebUrl.FAMOUS_DOCTOR_CLASS);
        startActivity(intent);
        EventLogUtil.getInstance().activityEventLog("StudyApplicant");
    }

    /**
     * 跳转私诊句面
     */
    private void openSecretIntro() {
        startActivity(new Intent(getActivity(), SecretIntroActivity.class));
    }


    /*
    * 更新当前的在线状态
    * */
    @WSCallback(stanza = {Stanza.FRIEND, Stanza.INIT_OVER, Stanza.FRIEND_CHAT_SESSION, Stanza.WEBSOCKET_CONNECTION_CHANGED})
    private void onPacketReceive(Packet packet) {

        // Connection changes and the end of initialisation refresh the status text. Every stanza
        // this handler is annotated for then reloads the sessions.
        switch (packet.getStanza()) {
            case WEBSOCKET_CONNECTION_CHANGED:
            case INIT_OVER:
                // A failure reading the connection state is only logged, and the session reload
                // below still runs.
                try {
                    ConnectionState connectionState = LocalServiceHelper.getConnectionState();
                    showConnectionState(connectionState);
                } catch (Exception e) {
                    Logger.e("TabFriendFragment", e);
                }
                break;
        }
        ((FriendPresenter) getPresenter()).loadSessions();
    }

    private void showConnectionState(ConnectionState connectionState) {
        // An empty message hides the status text, and a non-empty one shows it; the null check
        // covers calls made before onCreateView.
        String message = connectionState.getMessage();
        if (connectionStatusText != null) {
            connectionStatusText.setVisibility(ABTextUtil.isEmpty(message) ? View.GONE : View.VISIBLE);
            connectionStatusText.setText(message);
        }
    }

    /**
     * 更新会话的置顶状态
     */
    private void updateTopState(FriendChatSession chatSession, boolean isTop) {
        ((FriendPresenter) getPresenter()).updateTop(chatSession, isTop).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ApiToastResponseAction<Boolean>(getActivity()) {
            // Observed on the Android main thread, so the reload runs on the UI thread. A false
            // result leaves the list unchanged.
            @Override
            protected void handleSuccess(Boolean result) {
                if (result) {
                    ((FriendPresenter) getPresenter()).loadSessions();
                }
            }
        });
    }

    private void markRead(FriendChatSession session) {
        // Both the server and local counters are zeroed before redrawing and saving, matching what
        // onSessionClick does on open.
        session.setUnReadCount(0);
        session.setLocalUnReadCount(0);
        friendAdapter.notifyDataSetChanged();
        ((FriendPresenter) getPresenter()).saveReadState(session);
    }

    private void markUnread(FriendChatSession session) {
        // Only the local counter is set to 1. showSessionOptions counts either counter as unread,
        // so the next long press offers marking the session read again.
        session.setLocalUnReadCount(1);
        friendAdapter.notifyDataSetChanged();
        ((FriendPresenter) getPresenter()).saveUnreadState(session);
    }

    @Override
    public void setFriendCount(long count) {
        // A count of 5 is shown as "5人  ".
        friendCountText.setText(count + "人  ");
    }

    @Override
    protected AbstractPresenter createPresenter() {
        // Delegates to buildFriendPresenter, so overriding that one method changes the presenter
        // used everywhere in this class.
        return buildFriendPresenter();
    }

}
