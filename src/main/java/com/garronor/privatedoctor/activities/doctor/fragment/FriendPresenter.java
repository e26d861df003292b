/*
 * Reads and writes the doctor tab's chat sessions, contacts, banner and friend count. Reads go
 * through load, which runs a query on the io scheduler and delivers the result to the view on the
 * main thread. Writes go through write, which runs on io and reports nothing. Errors on either
 * path are only logged. Pinning works differently: updateTop returns an Observable that blocks on
 * the server reply and then updates the stored session, and the caller must subscribe to it.
 */
package com.garronor.privatedoctor.activities.doctor.fragment;

import com.android.volley.toolbox.RequestFuture;
import com.garronor.doctor.provider.dal.DaoAlias;
import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.doctor.provider.dal.dao.XDao;
import com.garronor.doctor.provider.dal.pojo.BannerInfo;
import com.garronor.doctor.provider.dal.pojo.DoctorContact;
import com.garronor.doctor.provider.dal.pojo.Friend;
import com.garronor.doctor.provider.model.view.doctor.FriendChatSession;
import com.garronor.privatedoctor.network.http.HttpRequest;
import com.google.gson.JsonObject;
import com.landelin.hippo.BaseApplication;
import com.landelin.hippo.service.network.http.toolbox.UrlEncodedRequestParams;
import com.landelin.hippo.ui.Presenter;
import com.landelin.hippo.utils.log.Logger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The doctor tab's data: the friend and group chat sessions kept in the local database (pinned
 * first, then the latest), the doctor contacts shown while there are none, the banner and the
 * friend count; read, unread, pin and delete change the sessions.
 */
public class FriendPresenter extends Presenter<DoctorTabCallback> {

    private static final String TAG = "FriendPresenter";

    public FriendPresenter(DoctorTabCallback callback) {
        super(callback);
    }

    /**
     * Each call fetches the session DAO from DatabaseHelper; a SQLException from it fails the
     * surrounding Callable.
     */
    private static XDao<FriendChatSession, Long> sessions() throws SQLException {
        return DatabaseHelper.getXDao(DaoAlias.FRIEND_CHAT_SESSION);
    }

    /** Reads on a background thread, shows on the main thread. */
    private <T> void load(Callable<T> query, rx.functions.Action1<T> show) {
        // The subscription is handed to the presenter's subscribe. A query exception reaches the
        // error action and is logged, and show is not called.
        subscribe(Observable.fromCallable(query).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(show, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        Logger.e(TAG, e);
                    }
                }));
    }

    public void loadSessions() {
        load(new Callable<List<FriendChatSession>>() {
            @Override
            public List<FriendChatSession> call() throws Exception {
                // The DAO's result is copied into a new list so the sort works on that list.
                List<FriendChatSession> list = new ArrayList<>(sessions().queryForAll());
                Collections.sort(list, new Comparator<FriendChatSession>() {
                    @Override
                    public int compare(FriendChatSession a, FriendChatSession b) {
                        // Pinned sessions sort before unpinned ones, and within each group the
                        // newest updated time comes first. For example, unpinned at 300, pinned at
                        // 100 and unpinned at 200 sort as pinned 100, unpinned 300, unpinned 200.
                        if (a.isTop() != b.isTop()) {
                            return a.isTop() ? -1 : 1;
                        }
                        return Long.compare(b.getUpdated(), a.getUpdated());
                    }
                });
                return list;
            }
        }, new rx.functions.Action1<List<FriendChatSession>>() {
            @Override
            public void call(List<FriendChatSession> list) {
                // With no sessions, the tab is cleared and the stored doctor contacts are loaded
                // instead, in a second background read.
                if (list.isEmpty()) {
                    getView().clearSessions();
                    loadContacts();
                } else {
                    getView().showFriendSessions(list);
                }
            }
        });
    }

    private void loadContacts() {
        load(new Callable<List<DoctorContact>>() {
            @Override
            public List<DoctorContact> call() throws Exception {
                return DatabaseHelper.<DoctorContact, Long>getXDao(DoctorContact.class).queryForAll();
            }
        }, new rx.functions.Action1<List<DoctorContact>>() {
            @Override
            public void call(List<DoctorContact> contacts) {
                getView().showDoctorContacts(contacts);
            }
        });
    }

    /** The next session after the current one with unread messages, from the top again; -1 when none. */
    public int nextUnreadPosition(List<FriendChatSession> list, int current) {
        // Scans at most size positions, starting just after current and wrapping around; for size
        // 5 and current 3 it checks 4, 0, 1, 2 and finally 3 itself. An empty list skips the loop,
        // so the modulo never divides by zero. A server or a local unread count above zero both
        // qualify.
        for (int i = 1; i <= list.size(); i++) {
            int position = (current + i) % list.size();
            if (list.get(position).getUnReadCount() > 0 || list.get(position).getLocalUnReadCount() > 0) {
                return position;
            }
        }
        return -1;
    }

    /** The banner and the number of friends. */
    public void refreshHeader() {
        load(new Callable<Object[]>() {
            @Override
            public Object[] call() throws Exception {
                List<BannerInfo> banners = DatabaseHelper.<BannerInfo, Long>getXDao(BannerInfo.class).queryForAll();
                long friends = DatabaseHelper.<Friend, Long>getXDao(Friend.class).countOf();
                // The header carries the first stored banner, or null, and the friend count as a
                // boxed Long, which the show side casts back.
                return new Object[]{banners.isEmpty() ? null : banners.get(0), friends};
            }
        }, new rx.functions.Action1<Object[]>() {
            @Override
            public void call(Object[] header) {
                getView().showBanner((BannerInfo) header[0]);
                getView().setFriendCount((Long) header[1]);
            }
        });
    }

    /**
     * Both reads run independently, so their results may reach the view in either order.
     */
    public void reloadFriends() {
        loadSessions();
        refreshHeader();
    }

    public void clearUnread(final long id) {
        write(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                // Every stored session with this id has both unread counters zeroed and is saved.
                for (FriendChatSession session : sessions().queryForEq(FriendChatSession.FIELD_ID, id)) {
                    session.setUnReadCount(0);
                    session.setLocalUnReadCount(0);
                    sessions().update(session);
                }
                return null;
            }
        });
    }

    public void saveReadState(final FriendChatSession session) {
        update(session);
    }

    public void saveUnreadState(FriendChatSession session) {
        update(session);
    }

    /**
     * Read and unread states share this path: the session object's current fields are written as
     * they are.
     */
    private void update(final FriendChatSession session) {
        write(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                return sessions().update(session);
            }
        });
    }

    /** Removes the friend request sessions. */
    public void clearFriendRequests() {
        write(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                // Sessions with status 2 are deleted one at a time.
                for (FriendChatSession session : sessions().queryForEq(FriendChatSession.FIELD_STATUS, 2)) {
                    sessions().delete(session);
                }
                return null;
            }
        });
    }

    public void deleteSession(final FriendChatSession session) {
        write(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                return sessions().delete(session);
            }
        });
    }

    /** Tells the server the friend's chat session is gone. */
    public void deleteFriendSession(long friendId) {
        deleteOnServer(FriendChatSession.FRIEND, friendId);
    }

    public void deleteGroupSession(long groupChatId) {
        deleteOnServer(FriendChatSession.GROUP, groupChatId);
    }

    private void deleteOnServer(int friendType, long id) {
        // Fire and forget: the reply is ignored and no error listener is passed.
        addHttpRequest(new HttpRequest<>("/api/friend/session/delete", JsonObject.class,
                new UrlEncodedRequestParams().putExtra("friendType", friendType).putExtra("id", id),
                new com.android.volley.Response.Listener<JsonObject>() {
                    @Override
                    public void onResponse(JsonObject response) {
                    }
                }, null));
    }

    /** Pins or unpins the session on the server, then in the database; emits whether it changed. */
    public Observable<Boolean> updateTop(final FriendChatSession session, final boolean top) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // A RequestFuture serves as both listener and error listener, so future.get blocks
                // this io thread until the reply or an error arrives. A Volley error reaches the
                // subscriber as an ExecutionException.
                RequestFuture<JsonObject> future = RequestFuture.newFuture();
                HttpRequest<JsonObject> request = new HttpRequest<>("/api/friend/session/top", JsonObject.class,
                        new UrlEncodedRequestParams().putExtra("friendType", session.getFriendType())
                                .putExtra("id", session.getId()).putExtra("top", top), future, future);
                BaseApplication.getInstance().addToRequestQueue(request);
                JsonObject reply = future.get();
                // A reply with success false becomes an error carrying the server's message, and
                // the local session stays unchanged.
                if (!reply.get("success").getAsBoolean()) {
                    throw new IllegalStateException(reply.get("message").getAsString());
                }
                session.setTop(top);
                session.setTopUpdated(System.currentTimeMillis());
                // Emits true when at least one row was updated. The Observable subscribes on io
                // without observeOn, so callers must switch threads before touching views.
                return sessions().update(session) > 0;
            }
        }).subscribeOn(Schedulers.io());
    }

    private void write(Callable<Object> change) {
        // Results are discarded and failures are only logged; nothing is reported to the view.
        subscribe(Observable.fromCallable(change).subscribeOn(Schedulers.io()).subscribe(new rx.functions.Action1<Object>() {
            @Override
            public void call(Object o) {
            }
        }, new rx.functions.Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                Logger.e(TAG, e);
            }
        }));
    }
}
