/*
 * Keeps one conversation's message list in memory with the newest message at index 0. It loads
 * pages from the subclass's local table and writes each change of a message's send state back
 * there. Sending stores the row as sending and lists it at once, then either uploads a local
 * picture and posts its URL or posts straight away. The request's outcome marks the message ok or
 * failed. The rows map ties each listed ChatMessage to its stored row by guid, so send-state and
 * URL changes reach the database, and it is filled only through toChatMessage. The draft is read
 * on reload, published through a subject and written back on each change.
 */
package com.garronor.privatedoctor.activities.chat;

import android.util.Base64;
import android.util.Pair;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronor.doctor.provider.bll.application.ApplicationManager;
import com.garronor.doctor.provider.dal.DaoAlias;
import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.doctor.provider.dal.dao.MsgDraftDao;
import com.garronor.doctor.provider.dal.dao.XDao;
import com.garronor.doctor.provider.dal.dao.impl.MessageDaoSupport;
import com.garronor.doctor.provider.dal.pojo.BaseMessage;
import com.garronor.doctor.provider.dal.pojo.MsgDraft;
import com.garronor.doctor.provider.model.ChatMessage;
import com.garronor.doctor.provider.model.view.doctor.FriendChatSession;
import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;
import com.garronor.privatedoctor.R;
import com.garronor.privatedoctor.network.toolbox.TencentRequestTransformer;
import com.garronor.privatedoctor.network.request.ApiRequest;
import com.google.gson.JsonObject;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.landelin.hippo.service.network.http.toolbox.UrlEncodedRequestParams;
import com.landelin.hippo.ui.Presenter;
import com.landelin.hippo.utils.io.json.GsonHelper;
import com.landelin.hippo.utils.ValueUtil;
import com.landelin.hippo.utils.log.Logger;
import com.landelin.service.ws.Stanza;
import com.landelin.service.ws.client.CallbackBufferHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * A chat's messages, newest first (the list is drawn reversed, so index 0 is at the bottom),
 * paged from the local database, sent to the server and kept there with their send state, and
 * the draft of the input. Subclasses name the conversation: its table, its page query and where
 * a message is posted.
 */
public abstract class ChatPresenter2<M extends BaseMessage> extends Presenter<ChatView> {

    private static final String TAG = "ChatPresenter2";

    /**
     * The last index holds the oldest listed message, and loadMoreMessages pages from that entry's
     * id.
     */
    protected final List<ChatMessage> messages = new ArrayList<>();
    /** The stored row of each listed message, by guid. */
    private final Map<String, M> rows = new HashMap<>();
    /**
     * A PublishSubject only delivers drafts published after subscription. loadDraft must therefore
     * be subscribed before reloadMessages runs, or the loaded draft is missed.
     */
    private final PublishSubject<String> drafts = PublishSubject.create();
    /**
     * True only while loadMoreMessages is adding a page, so a second call in the meantime returns
     * at once.
     */
    private boolean loading;
    private boolean recording;

    public ChatPresenter2(ChatView view) {
        super(view);
    }

    /** The conversation's other side (friend, group, patient); 0 while none is loaded. */
    protected abstract long getTargetId();

    /**
     * Key of the draft table, paired with getTargetId to find this conversation's one draft row.
     */
    protected abstract int getDraftType();

    protected abstract XDao<M, Long> dao() throws SQLException;

    /** Up to a page of the conversation, oldest first: the newest page, or what came before beforeId. */
    protected abstract List<M> queryPage(long beforeId) throws SQLException;

    /** A new message of the conversation's kind, addressed to it. */
    protected abstract M newMessage();

    /** Where a message goes, and its params besides typ, content and guid. */
    protected abstract String getSendPath();

    protected abstract void putSendParams(UrlEncodedRequestParams params);

    /** Marks the conversation's messages read. */
    protected abstract void markAllRead() throws SQLException;

    /**
     * Passed to every ChatMessage built here as whether sender names are shown. Subclasses
     * override it to return true.
     */
    protected boolean showNames() {
        return false;
    }

    /**
     * Messages whose from equals this id are drawn as the user's own, and sendMessage stamps it as
     * both from and doctor id.
     */
    protected static long loginId() {
        return ApplicationManager.getLoginUser().getLoginId();
    }

    /**
     * The row is registered by guid before it is wrapped, so later send-state and upload changes
     * find it. A second row with the same guid replaces the first in the map.
     */
    protected ChatMessage toChatMessage(M row) {
        rows.put(row.getGuid(), row);
        return new ChatMessage<>(row, row.getFrom() == loginId(), showNames(), null, null);
    }

    public List<ChatMessage> getMessages() {
        return messages;
    }

    /** Lists the newest page again, marks it read and hands out the conversation's draft. */
    public void reloadMessages() {
        // The list is emptied before the query, so on a database error the view is told about an
        // empty list.
        messages.clear();
        try {
            List<M> page = queryPage(0);
            for (M row : page) {
                // The page comes oldest first, and inserting each row at 0 reverses it. For
                // example, a page [A, B, C] with C newest becomes [C, B, A], newest at index 0.
                messages.add(0, toChatMessage(row));
            }
            // Runs after listing so the messages now on screen count as read.
            markAllRead();
            MsgDraft draft = draftDao().queryMsgDraft(getDraftType(), getTargetId());
            // A missing draft is published as an empty string, so the input does not keep the
            // previous conversation's text.
            drafts.onNext(draft == null ? "" : draft.getContent());
        } catch (SQLException e) {
            Logger.e(TAG, e);
        }
        // Reached even after an SQLException, so the view always redraws and scrolls to index 0,
        // which the reversed list draws at the bottom.
        getView().onMessageListChanged();
        getView().scrollToPosition(0);
    }

    /** Adds the page before the oldest listed message at the top. */
    public void loadMoreMessages() {
        // With nothing listed there is no oldest id to page from. The view is still told the load
        // is over, so a pull-to-refresh never hangs.
        if (loading || messages.isEmpty()) {
            getView().onLoadComplete(false);
            return;
        }
        loading = true;
        getView().onRefreshStateChanged(true);
        try {
            // The last entry is the oldest listed message, and its id asks for what came before
            // it.
            List<M> page = queryPage(messages.get(messages.size() - 1).getId());
            // Walking the page backwards appends from newest to oldest, keeping the list
            // newest-first. For example, [..., A] plus a page [X, Y, Z] gives [..., A, Z, Y, X].
            for (int i = page.size() - 1; i >= 0; i--) {
                messages.add(toChatMessage(page.get(i)));
            }
        } catch (SQLException e) {
            Logger.e(TAG, e);
        }
        // Reset even after an SQLException, because the catch swallows it and execution goes on.
        loading = false;
        getView().onRefreshStateChanged(false);
        getView().onMessageListChanged();
        getView().onLoadComplete(false);
    }

    /** Messages that arrived for this conversation: stored once each, read, listed at the bottom. */
    protected void onMessagesArrived(List<M> arrived) {
        boolean changed = false;
        for (M row : arrived) {
            // A guid already in rows is already listed, including the user's own sent messages, so
            // it is neither stored again nor added twice.
            if (rows.containsKey(row.getGuid())) {
                continue;
            }
            // Marked read before storing, because the conversation is open on screen.
            row.setStatus(MessageDaoSupport.STATUS_READ);
            // The link stored it already, unless it arrived some other way.
            store(row, row.getId() == 0);
            // Each arrival goes to index 0 in turn. Within one batch [m1, m2], m2 ends up newest
            // at the bottom.
            messages.add(0, toChatMessage(row));
            changed = true;
        }
        // When every arrival was a duplicate, or the batch was empty, nothing is marked read or
        // redrawn.
        if (changed) {
            try {
                markAllRead();
            } catch (SQLException e) {
                Logger.e(TAG, e);
            }
            getView().onMessageListChanged();
            // true marks this as a load of new messages at the bottom, the same value sendMessage
            // passes.
            getView().onLoadComplete(true);
        }
    }

    /** The doctor tab's session of this chat has nothing unread, as the doctor is reading it. */
    protected void clearSessionUnread(int friendType) throws SQLException {
        // The session row is matched by target id together with friend type, so the same id under
        // another friend type is left untouched.
        UpdateBuilder<FriendChatSession, Long> update = DatabaseHelper.<FriendChatSession, Long>getXDao(FriendChatSession.class).updateBuilder();
        update.updateColumnValue(FriendChatSession.FIELD_UN_READ_COUNT, 0);
        update.where().eq(FriendChatSession.FIELD_ID, getTargetId()).and().eq(FriendChatSession.FIELD_FRIEND_TYPE, friendType);
        // Broadcasts only when at least one session row matched, so session listeners are not
        // woken when this chat has no session.
        if (update.update() > 0) {
            CallbackBufferHandler.getInstance().performBroadcast(Stanza.FRIEND_CHAT_SESSION);
        }
    }

    public void sendMessage(int type, String content) {
        // With no conversation loaded there is nowhere to send, so nothing is stored or listed.
        if (getTargetId() == 0) {
            return;
        }
        M row = newMessage();
        // A fresh guid ties the stored row, the listed item and the server request together. Both
        // rows and the duplicate filter in onMessagesArrived key on it.
        row.setGuid(UUID.randomUUID().toString());
        row.setFrom(loginId());
        row.setDoctorId(loginId());
        row.setType(type);
        row.setContent(content);
        row.setCreated(ApplicationManager.getAccurateCurrentTime());
        // The user's own messages are stored read so they never count as unread.
        row.setStatus(MessageDaoSupport.STATUS_READ);
        row.setSendStatus(MessageDaoSupport.SEND_SENDING);
        // Stored before any request, so the message stays in the table in the sending state even
        // if the reply never comes.
        store(row, true);
        ChatMessage item = toChatMessage(row);
        messages.add(0, item);
        getView().onMessageListChanged();
        getView().onLoadComplete(true);
        // Only an image whose content is an existing local path is uploaded first. An image whose
        // content is already a URL, and every other type, is posted as is.
        if (type == MessageDaoSupport.TYPE_IMAGE && new File(content).exists()) {
            upload(item);
        } else {
            post(item);
        }
    }

    /** Sends a listed message again with the given send state shown meanwhile. */
    public void sendMessage(ChatMessage message, int sendStatus) {
        // Unlike resendMessage, this posts even an image with a local path, sending its content as
        // it stands.
        setSendStatus(message, sendStatus);
        post(message);
    }

    /** Sends a failed message again; false when it has not failed. */
    public boolean resendMessage(ChatMessage message) {
        // Only failed messages are resent, so calling this for a sending or sent message does
        // nothing and returns false.
        if (message.getSendStatus() != MessageDaoSupport.SEND_FAILED) {
            return false;
        }
        setSendStatus(message, MessageDaoSupport.SEND_SENDING);
        // ChatMessage's type is shifted right by one before comparing, the same value post sends
        // as typ.
        if (message.getType() >> 1 == MessageDaoSupport.TYPE_IMAGE && new File(message.getContent()).exists()) {
            upload(message);
        } else {
            post(message);
        }
        return true;
    }

    /**
     * Each path becomes its own message, sent in list order. An empty list sends nothing.
     */
    public void sendImages(List<String> paths) {
        for (String path : paths) {
            sendImage(path);
        }
    }

    public void sendImage(String path) {
        sendMessage(MessageDaoSupport.TYPE_IMAGE, path);
    }

    /**
     * The server's success flag marks the message ok. A false flag or a network error marks it
     * failed. Either way the stored row follows through onSendResult.
     */
    protected void post(final ChatMessage message) {
        UrlEncodedRequestParams params = new UrlEncodedRequestParams();
        // ChatMessage's type is shifted right by one to get the value sent as typ.
        params.putExtra("typ", message.getType() >> 1);
        params.putExtra("content", message.getContent());
        params.putExtra("guid", message.getGuid());
        putSendParams(params);
        addHttpRequest(new ApiRequest<>(getSendPath(), params, HttpAccessResponse.class,
                new Response.Listener<HttpAccessResponse>() {
                    @Override
                    public void onResponse(HttpAccessResponse response) {
                        onSendResult(message, response.isSuccess());
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onSendResult(message, false);
                    }
                }));
    }

    /** Uploads the picture first; the message then carries the picture's URL. */
    private void upload(final ChatMessage message) {
        UrlEncodedRequestParams params = new UrlEncodedRequestParams();
        // The whole file is read into memory and Base64-encoded without line breaks. A missing or
        // unreadable file marks the message failed without making any request.
        try {
            params.putExtra("name", new File(message.getContent()).getName());
            params.putExtra("data", Base64.encodeToString(readAll(new FileInputStream(message.getContent())), Base64.NO_WRAP));
        } catch (Exception e) {
            onSendResult(message, false);
            return;
        }
        addHttpRequest(new ApiRequest<>("/api/file/upload", params, UploadResponse.class,
                new Response.Listener<UploadResponse>() {
                    @Override
                    public void onResponse(UploadResponse response) {
                        if (!response.isSuccess()) {
                            onSendResult(message, false);
                            return;
                        }
                        // The URL replaces the local path on both the listed item and its row, so
                        // the post and any later resend use the URL and skip the upload. The row
                        // is written when its send state is next stored.
                        message.setContent(response.url);
                        M row = rows.get(message.getGuid());
                        if (row != null) {
                            row.setContent(response.url);
                        }
                        // The message stays in the sending state across both requests, since
                        // nothing here changes it until the post's outcome.
                        post(message);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onSendResult(message, false);
                    }
                }));
    }

    /**
     * Upload reply read by Gson. If the JSON has no url field, url stays null.
     */
    static class UploadResponse extends HttpAccessResponse {
        String url;
    }

    protected void onSendResult(ChatMessage message, boolean sent) {
        // Every outcome goes through setSendStatus, so the item, its row and the drawn list agree.
        setSendStatus(message, sent ? MessageDaoSupport.SEND_OK : MessageDaoSupport.SEND_FAILED);
        if (!sent) {
            getView().showToastMessage(R.string.chat_send_failed);
        }
    }

    /**
     * Updates the item first, then the stored row when rows knows its guid, then redraws. A
     * message without a row in rows changes only on screen.
     */
    private void setSendStatus(ChatMessage message, int sendStatus) {
        message.setSendStatus(sendStatus);
        M row = rows.get(message.getGuid());
        if (row != null) {
            row.setSendStatus(sendStatus);
            store(row, false);
        }
        getView().refreshMessageList();
    }

    /** Writes the row to the conversation's table, if it keeps one. */
    private void store(M row, boolean create) {
        try {
            XDao<M, Long> dao = dao();
            // A null dao means the conversation keeps no table, and the row lives only in memory.
            if (dao != null && create) {
                dao.create(row);
            } else if (dao != null) {
                dao.update(row);
            }
        } catch (SQLException e) {
            Logger.e(TAG, e);
        }
    }

    public void updateMessages() {
        getView().refreshMessageList();
    }

    /**
     * rows is cleared with the list, so an earlier conversation's guids no longer filter out new
     * arrivals.
     */
    public void clearMessages() {
        messages.clear();
        rows.clear();
    }

    /** Forgets the conversation's list when the chat is left. */
    public void resetState() {
        clearMessages();
        loading = false;
        recording = false;
    }

    public boolean isRecording() {
        return recording;
    }

    public void onDoctorChanged() {
        getView().refreshMessageList();
    }

    /** The conversation's draft, each time a conversation is loaded. */
    public Observable<String> loadDraft() {
        return drafts;
    }

    /**
     * Each change is written at once, so the draft survives leaving the chat.
     */
    public void onDraftChanged(String draft) {
        saveInputContent(draft);
    }

    public void saveInputContent(String content) {
        // Without a loaded conversation no draft is written.
        if (getTargetId() == 0) {
            return;
        }
        try {
            MsgDraftDao dao = draftDao();
            // Looking up the existing row by draft type and target keeps one draft row per
            // conversation. createOrUpdate then inserts or updates it.
            MsgDraft draft = dao.queryMsgDraft(getDraftType(), getTargetId());
            if (draft == null) {
                draft = new MsgDraft();
                draft.setType(getDraftType());
                draft.setTargetId(getTargetId());
            }
            // null is stored as an empty string, the same value reloadMessages publishes when
            // there is no draft.
            draft.setContent(content == null ? "" : content);
            // Stamped with the device clock, unlike message times, which come from
            // ApplicationManager.
            draft.setUpdate(System.currentTimeMillis());
            dao.createOrUpdate(draft);
        } catch (SQLException e) {
            Logger.e(TAG, e);
        }
    }

    private static MsgDraftDao draftDao() throws SQLException {
        return DatabaseHelper.getXDao(DaoAlias.MSG_DRAFT);
    }

    /** A message's detail, read from its JSON content: the text shown for it. */
    public Observable<String> loadMessageDetail(final String content) {
        // Parsing runs when subscribed, on the subscriber's thread, since no scheduler is set.
        // Content Gson cannot read as a JSON object ends the stream with an error.
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                JsonObject detail = GsonHelper.getGsonInstance().fromJson(content, JsonObject.class);
                // Content whose object has no name is shown as the raw JSON text itself.
                return detail.has("name") ? detail.get("name").getAsString() : content;
            }
        });
    }

    /**
     * The file behind a message: the local file itself, or the picture store's screen-sized copy
     * of it fetched into the cache (the original is left to the picture preview).
     */
    public Observable<File> loadFile(final String url) {
        // Deferred until subscribed and run on Schedulers.io, so the file checks and the download
        // stay off the caller's thread.
        return Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                File local = new File(url);
                if (local.exists()) {
                    return local;
                }
                // The cache file name is derived from the URL's hash, so a repeat request for the
                // same URL returns the earlier download without a network call.
                File cached = new File(getContext().getCacheDir(), "chat-" + Math.abs(url.hashCode()));
                if (!cached.exists()) {
                    Pair<Integer, Integer> screen = ValueUtil.deviceSize(getContext());
                    // Width and height from deviceSize go into the picture store's URL together
                    // with the fixed 2, asking for a screen-sized copy.
                    URL copy = new URL(TencentRequestTransformer.createUri(url, 2, screen.first, screen.second).toString());
                    // The whole response is read into memory before anything is written, so a
                    // network failure leaves no cache file behind.
                    byte[] data = readAll(((HttpURLConnection) copy.openConnection()).getInputStream());
                    FileOutputStream out = new FileOutputStream(cached);
                    try {
                        out.write(data);
                        out.close();
                    } catch (java.io.IOException e) {
                        cached.delete();
                        out.close();
                        throw e;
                    }
                }
                return cached;
            }
        }).subscribeOn(Schedulers.io());
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            // Loops until read returns -1 at end of stream. The finally closes the stream even
            // when reading fails.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }
}
