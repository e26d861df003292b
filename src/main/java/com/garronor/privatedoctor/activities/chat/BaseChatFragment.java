/*
 * Provides the shared chat screen: a reversed message list, an input view, a pull-to-refresh
 * layout, a recording popup and a message action popup. User actions go to a presenter of type P,
 * and the presenter calls back through the ChatView methods to refresh, scroll and show tips. The
 * views are only assigned in onCreateView, so most methods here assume it has already run. Clicks
 * on messages and input menu items are routed by type codes, and subclasses act on their own codes
 * before calling the base version. A one-shot latch is released in onViewCreated, and
 * createInitObservable builds its stream from this fragment on an io thread.
 */
package com.garronor.privatedoctor.activities.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garronor.doctor.provider.dal.preferences.AppPreferences;
import com.garronor.doctor.provider.model.ChatMessage;
import com.garronor.privatedoctor.R;
import com.garronor.privatedoctor.activities.chat.audio.AudioHelper;
import com.garronor.privatedoctor.activities.chat.controls.ActionPopup;
import com.garronor.privatedoctor.activities.chat.controls.ChatMenuItem;
import com.garronor.privatedoctor.activities.chat.controls.InputEventListener;
import com.garronor.privatedoctor.activities.chat.controls.MultiInputMethodView;
import com.garronor.privatedoctor.activities.chat.view.MessageItemView;
import com.garronor.privatedoctor.activities.chat.view.MessageSwipeRefreshLayout;
import com.garronor.privatedoctor.activities.common.image.ImageGalleryChooseActivity;
import com.garronor.privatedoctor.customview.recycler.ItemTouchListener;
import com.garronor.privatedoctor.customview.topsnackbar.TSnackbar;
import com.garronor.privatedoctor.main.activity.sendfile.MessageSendFileActivity;
import com.garronor.privatedoctor.main.activity.webcommon.WebCommonActivity;
import com.garronor.privatedoctor.main.base.BasePresenterFragment;
import com.wangjie.androidbucket.utils.ABTextUtil;
import com.landelin.hippo.ui.controls.camera.CameraActivity;
import com.landelin.hippo.ui.util.PermissionChecker;
import com.landelin.hippo.utils.log.Logger;
import com.landelin.service.aidl.Packet;
import com.landelin.service.ws.Stanza;
import com.landelin.service.ws.annotation.WSCallback;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class BaseChatFragment<P extends ChatPresenter2> extends BasePresenterFragment<P> implements SwipeRefreshLayout.OnRefreshListener, ChatView, InputEventListener, MessageItemView.OnMessageActionListener {

    /**
     * Protected so subclasses can drive the input area; assigned in onCreateView and used by the
     * clear, collapse, stop-recording and draft methods.
     */
    protected MultiInputMethodView inputView;

    private MessageSwipeRefreshLayout refreshLayout;
    private RelativeLayout rootLayout;
    private RecyclerView messageList;
    private TextView tipView;
    private MessageAdapter adapter;
    private LinearLayoutManager layoutManager;
    protected ActionPopup actionPopup;

    private AudioHelper audioHelper;
    /**
     * Created empty in onCreateView; its content view is inflated lazily by the first non-zero
     * showRecordingTime call.
     */
    private PopupWindow popupWindow;

    private View popupView;
    private TextView popupText;
    /**
     * Item gap in pixels, set to 5dp in onCreateView before the spacing decoration is added;
     * package-private, unlike the other view fields.
     */
    int spacing;

    /**
     * Cached screen position of the recording popup; computed on the first showPopup and reused as
     * long as it stays above zero.
     */
    private int popupX;
    private int popupY;

    /**
     * Optional host callback that may stay null, so every use is null-checked.
     */
    private ChatListener listener;

    abstract public void onChatReady();
    abstract protected boolean isFriendMode();

    /**
     * Its count starts at one, so the single countDown in onViewCreated opens it and any later
     * calls have no effect.
     */
    CountDownLatch viewCreatedLatch = new CountDownLatch(1);

    /**
     * The stream is built from ViewCreatedOnSubscribe with this fragment, and its subscribe work
     * runs on the io scheduler rather than the main thread; FriendChatFragment.setFriend observes
     * the result on the main thread.
     */
    protected Observable<Boolean> createInitObservable() {
        return Observable.create(new ViewCreatedOnSubscribe(this)).subscribeOn(Schedulers.io());
    }

    /**
     * Called for DOCTOR stanzas; the packet itself is not read, and the presenter is only told
     * that the doctor changed.
     */
    @WSCallback(stanza = Stanza.DOCTOR)
    public void onDoctorPacketReceived(Packet packet) {
        getPresenter().onDoctorChanged();
    }

    @Override
    public void scrollToPosition(int position) {
        // Caps the target at the item count; with 3 items, a request for position 8 becomes 3.
        int target = Math.min(position, layoutManager.getItemCount());
        messageList.scrollToPosition(target);
    }

    @Override
    public void sendMessageWithType(int type, String content) {
        getPresenter().sendMessage(type, content);
    }

    @Override
    public void showRecordingTime(long time) {
        // A zero time closes the popup instead of showing it.
        if (time == 0) {
            dismissPopup();
            return;
        }
        // The popup content is inflated once and kept, so popupText is valid for every later call.
        if (popupView == null) {
            popupView = LayoutInflater.from(getContext()).inflate(R.layout.view_audio_popup, null);
            popupText = (TextView) popupView.findViewById(R.id.popfullscreenframe_text);
            popupWindow.setContentView(popupView);
            popupView.setOnClickListener(new RecordingPopupClickListener(this));
        }

        // showPopup returns early when the presenter is not recording, but the text below is still
        // updated.
        showPopup();

        popupText.setText(String.format(getContext().getString(R.string.pop_text), time));
    }

    private void reloadMessages() {
        getPresenter().reloadMessages();
    }

    /**
     * The input is saved as a draft before clearInputText wipes it, so reordering these steps
     * would lose the draft. Pending presenter tasks are closed and its state reset before the
     * adapter redraws.
     */
    public void onExit() {
        P presenter = getPresenter();
        presenter.saveInputContent(getInputContent());
        dismissActionPopup();
        refreshLayout.setRefreshing(false);
        dismissLoadingDialog();
        presenter.closeAllTask();
        presenter.resetState();
        adapter.notifyDataSetChanged();
        clearInputText();
        stopRecording();
        togglePopup(false);
    }

    private void dismissActionPopup() {
        if (null != actionPopup) {
            actionPopup.dismiss();
        }
    }

    @Override
    public void onMessageClick(View view, ChatMessage message) {
        // Dispatches on the type shifted right by one, so each pair of type values shares a case:
        // types 4 and 5 both give 2, and 6 and 7 give 3. Results with no case do nothing.
        switch (message.getType() >> 1) {
            case 1:
                openFileMessage(message);
                break;
            case 2:

                // Only a hint is shown here, and which hint depends on the stored speaker mode.
                if (AppPreferences.getInstance().isSpeakerMode()) {
                    showSnackbar(getString(R.string.speaker_high_volume));
                }
                else {
                    showSnackbar(getString(R.string.speaker_volume));
                }

                break;

            case 3:
                P presenter = getPresenter();
                // The content is mapped by ArticleUrlMapper on an io thread, and the result is
                // handled on the main thread. The subscription is handed to the presenter's
                // subscribe.
                presenter.subscribe(Observable.just(message.getContent()).map(new ArticleUrlMapper(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ArticleOpenAction(this), new ArticleOpenErrorAction(this)));
                break;

            case 4:
                // The content is treated as a local file path and offered to any app handling
                // ACTION_VIEW with a wildcard type, with NEW_TASK added to the intent.
                Uri parse=Uri.fromFile(new File(message.getContent()));
                Intent it=new Intent(Intent.ACTION_VIEW);
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                it.setDataAndType(parse,"*/*");
                startActivity(it);
                break;

            case 6:
                // Loads the detail for the id held in the content and handles the result or error
                // on the main thread.
                getPresenter().loadMessageDetail(message.getContent()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MessageExtraAction(this), new MessageExtraErrorAction(this));
                break;
        }
    }

    @Override
    public void sendMessage(ChatMessage<?> message) {
        getPresenter().sendMessage(message, 2);
    }

    private void openCamera() {
        // onActivityResult matches request code 1 and passes the result to handleCameraResult.
        startActivityForResult(new Intent(getActivity(), CameraActivity.class), 1);
    }

    private void openImageGallery() {
        // onActivityResult matches request code 2 and passes the result to handleImageResult.
        startActivityForResult(ImageGalleryChooseActivity.createIntent(getContext(), 9), 2);
    }

    @Override
    public boolean onInputMenuClick(ChatMenuItem item) {
        switch (item.getType()) {
            case 1:
                openImageGallery();
                return true;
            case 2:
                openCamera();
                return true;
            case 10:
                startActivity(new Intent(getActivity(), MessageSendFileActivity.class));
                return true;
            case 100:
                startActivity(WebCommonActivity.createIntent(getContext(), item.getUrl()));
                return true;
        }
        showToastMessage(getString(R.string.common_function_not_open));
        return false;
    }

    public void setListener(ChatListener listener) {
        this.listener = listener;
    }

    private void showPopup() {
        // Shows nothing unless the presenter reports an active recording.
        if (!getPresenter().isRecording()) {
            return;
        }
        int[] location = new int[2];
        messageList.getLocationOnScreen(location);
        // Each coordinate is computed once: x at the list's right edge, and y 150dp (via dip2px)
        // below its top. For a list at screen (0, 200), 1080px wide, with 150dp equal to 450px,
        // that is (1080, 650).
        if (popupX <= 0) {
            popupX = location[0] + messageList.getWidth();
        }
        if (popupY <= 0) {
            popupY = location[1] + ABTextUtil.dip2px(getContext(), 150);
        }

        popupWindow.showAtLocation(messageList, Gravity.NO_GRAVITY, popupX, popupY);
    }

    public void dismissPopup() {
        // Guarded so dismissing an already hidden popup does nothing.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void clearInputText() {
        inputView.clearInput();
    }

    public void collapseInput() {
        inputView.collapse();
    }

    public void stopRecording() {
        inputView.stopRecording();
    }

    public void scrollToTop() {
        // With the reversed layout, position 0 is the item drawn at the bottom of the list.
        messageList.smoothScrollToPosition(0);
    }

    @Override
    public void refreshItem(int position) {
        adapter.notifyItemChanged(position);
    }

    @Override
    public void refreshMessageList() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMessageListChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onInputClick() {
        if (listener != null) {
            listener.onInputClick();
        }
    }

    @Override
    public void resendMessage(ChatMessage<?> message) {
        // The list is refreshed and the popup closed only when the presenter accepts the resend.
        if (getPresenter().resendMessage(message)) {
            getPresenter().updateMessages();
            dismissPopup();
        }
    }

    @Override
    public void showTip(CharSequence tip) {
        setTipText(tip);
    }

    @Override
    public void setTipText(CharSequence tipText) {
        // Null or empty text hides the tip view instead of showing a blank bar.
        if (TextUtils.isEmpty(tipText)) {
            tipView.setVisibility(View.GONE);
        } else {
            tipView.setText(tipText);
            tipView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setInputText(String text) {
        // Empty text is ignored so it never wipes what is already typed; setInputSilently has no
        // such guard.
        if (!TextUtils.isEmpty(text)) {
            inputView.setMessageContent(text);
        }
    }

    public String getInputContent() {
        return inputView.getInputContent();
    }

    @Override
    public void saveDraft(String draft) {
        getPresenter().onDraftChanged(draft);
    }

    @Override
    public void onLoadComplete(boolean isSendMessage) {
        if (isSendMessage) {
            // After a send, scrolls to one past the last visible position, capped at the item
            // count. With last visible 7 and 20 items, it scrolls to 8.
            messageList.scrollToPosition(Math.min(layoutManager.findLastVisibleItemPosition() + 1, layoutManager.getItemCount()));
        }

        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefreshStateChanged(boolean refreshing) {
        // Only scrolls to position 0 when the first visible item is below 10; farther back, the
        // position is left as it is.
        if (layoutManager.findFirstVisibleItemPosition() < 10) {
            scrollToTop();
        }

        // Both scrolling and the pull gesture are disabled while a load runs, so the user cannot
        // pull for another refresh until the presenter reports it finished.
        refreshLayout.setEnableScroll(!refreshing);
        refreshLayout.setEnabled(!refreshing);
        if (listener != null) {
            listener.onLoadingChanged(refreshing);
        }
    }

    public void showSnackbar(String message) {
        final TSnackbar snackbar = TSnackbar.make(rootLayout, message,
                -1);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(getResources().getColor(R.color.black));
        snackbarView.setAlpha(0.6f);
        snackbar.show();
    }

    public void togglePopup(boolean showPopup) {
        // Passing true still depends on the recording check inside showPopup.
        if (showPopup) {
            showPopup();
        } else if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public boolean showMessageMenu(View view, float rawX, int y, ChatMessage<?> message) {
        // Always reports the press as consumed; isFriendMode lets the popup differ per subclass.
        actionPopup.show(view, message, isFriendMode(), rawX, y);
        return true;
    }

    @Override
    public void requestAudioPermission() {
        PermissionChecker.requestAudioRecord(getActivity());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 131 is handled entirely here: on denial, a toast asks the user to enable
        // recording in settings, and super is not called. Other codes go to super.
        switch (requestCode) {
            case 131:
                if (!PermissionChecker.isGranted(grantResults)) {
                    showToastMessage("请到设置界面打开录音权限.");
                }
                return;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void setInputSilently(String text) {
        inputView.setMessageContentSilence(text);
    }

    public void resetMessages() {
        // The adapter was given the presenter's getMessages() in onCreateView, so it is redrawn
        // right after the presenter clears its messages.
        getPresenter().clearMessages();
        adapter.notifyDataSetChanged();
    }

    public void loadHistory() {
        // Only shows the loading dialog; onExit dismisses it.
        showLoadingDialog();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh asks the presenter for older messages.
        getPresenter().loadMoreMessages();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the typed text as a draft whenever the fragment pauses.
        getPresenter().saveInputContent(getInputContent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the helper created in onCreateView.
        audioHelper.release();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The refresh layout is the root view, and every other view is looked up inside it.
        refreshLayout = (MessageSwipeRefreshLayout) inflater.inflate(R.layout.fragment_chat_message, container, false);

        rootLayout = (RelativeLayout) refreshLayout.findViewById(R.id.chat_fragment_root_layout);
        messageList = (RecyclerView) refreshLayout.findViewById(R.id.chat_message_list);
        tipView = (TextView) refreshLayout.findViewById(R.id.tip_notice);
        inputView = (MultiInputMethodView) refreshLayout.findViewById(R.id.chat_input_view);
        inputView.setInputEventListener(this);

        // Draft loading starts before the list is set up; DraftLoadSuccessAction handles its
        // result on the main thread.
        getPresenter().loadDraft().observeOn(AndroidSchedulers.mainThread()).subscribe(new DraftLoadSuccessAction(this), new DraftLoadErrorAction(this));

        Context context = refreshLayout.getContext();
        layoutManager = new LinearLayoutManager(context);
        // Reverse layout puts position 0 at the bottom, which is why scrollToTop targets 0.
        layoutManager.setReverseLayout(true);
        messageList.setLayoutManager(layoutManager);
        // The adapter gets the presenter's message list and this fragment as its listener.
        adapter = new MessageAdapter(context, getPresenter().getMessages(), this);
        messageList.setAdapter(adapter);
        spacing = ABTextUtil.dip2px(getContext(), 5);
        messageList.addItemDecoration(new MessageSpacingDecoration(this));

        audioHelper = new AudioHelper(getActivity());
        audioHelper.init();

        refreshLayout.setOnRefreshListener(this);
        // Created without content; showRecordingTime supplies the content on first use.
        popupWindow = new PopupWindow(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ItemTouchListener itemTouchListener = new ItemTouchListener(messageList);
        messageList.addOnItemTouchListener(itemTouchListener);
        itemTouchListener.setCallback(new MessageListTouchCallback(this));
        messageList.addOnScrollListener(new MessageScrollListener(this));
        actionPopup = new ActionPopup(context, new PopupCallback(this), this);

        tipView.setOnClickListener(new TipClickListener(this));
        // The input view is told whenever the layout height changes.
        refreshLayout.setOnHeightChangeListener(inputView);

        return refreshLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.d("Chat", "Chat fragment created.");

        // Released after super has run, so anything waiting on the latch sees a created view.
        viewCreatedLatch.countDown();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only successful results with codes 1 or 2 are consumed here. Everything else, including
        // cancelled picks, goes to super.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1:
                    handleCameraResult(data);
                    return;
                case 2:
                    handleImageResult(data);
                    return;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void handleImageResult(Intent data) {
        getPresenter().sendImages(ImageGalleryChooseActivity.parseResult(data));
    }

    private void handleCameraResult(Intent data) {
        // A null or empty path logs an error and shows a toast instead of sending.
        String path = data.getStringExtra("OUT_PUT_FILE_PATH");

        if (TextUtils.isEmpty(path)) {
            Logger.e("Chat", "take photo failed!! file is null...");
            showToastMessage(getString(R.string.chat_photo_error));
        } else {
            getPresenter().sendImage(path);
        }
    }

    private void openFileMessage(ChatMessage message) {
        String url = message.getContent();
        // Pairs the url with the presenter's file load and merges them in FileResultCombiner; the
        // open or error action runs on the main thread.
        Observable.zip(Observable.just(url), getPresenter().loadFile(url), new FileResultCombiner(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FileOpenAction(this, message), new FileOpenErrorAction(this));
    }
}
