/*
 * Supplies the group chat page with its GroupChat as an RxJava Observable. On subscription it
 * first reads the group from the local table and, if it is there, emits it at once. Otherwise it
 * sends a GROUP_CHAT query over the socket; when that replies, it sends a GROUP_CHAT_MEMBER query,
 * stores the members and then the group locally, and only after that emits the group and
 * completes. Both requests share one error callback that fails the subscriber, and each is
 * registered as a cancelable task. isDepartmentChat reads a boolean from the fragment's arguments.
 */
package com.garronor.privatedoctor.activities.chat;

import android.os.Bundle;

import com.garronor.doctor.provider.dal.DaoAlias;
import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.doctor.provider.dal.dao.GroupChatDao;
import com.garronor.doctor.provider.dal.dao.GroupParticipantDao;
import com.garronor.doctor.provider.dal.pojo.GroupChat;
import com.garronor.doctor.provider.dal.pojo.GroupParticipant;
import com.landelin.hippo.ui.Presenter;
import com.landelin.service.aidl.Packet;
import com.landelin.service.ws.Stanza;
import com.landelin.service.ws.client.Request;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * The group chat page's group: read from the local database, or asked of the server (the group
 * and its members, then kept locally). The page's argument "isDepartmentChat" marks a
 * department's group.
 */
public class GroupChatSessionPresenter extends Presenter<GroupChatSessionFragment> {

    public static final String ARG_DEPARTMENT_CHAT = "isDepartmentChat";

    /**
     * Set as soon as loadGroupChat is called, before the Observable is subscribed or succeeds.
     */
    private long groupChatId;

    public GroupChatSessionPresenter(GroupChatSessionFragment view) {
        super(view);
    }

    public long getGroupChatId() {
        return groupChatId;
    }

    public boolean isDepartmentChat() {
        Bundle arguments = getView().getArguments();
        // Missing arguments, or a missing key, count as false.
        return arguments != null && arguments.getBoolean(ARG_DEPARTMENT_CHAT);
    }

    public Observable<GroupChat> loadGroupChat(final long gid) {
        groupChatId = gid;
        // Nothing runs until subscription, and each subscription repeats the whole lookup.
        return Observable.create(new Observable.OnSubscribe<GroupChat>() {
            @Override
            public void call(final Subscriber<? super GroupChat> subscriber) {
                try {
                    final GroupChatDao dao = DatabaseHelper.getXDao(DaoAlias.GROUP_CHAT);
                    GroupChat groupChat = dao.queryForId(gid);
                    // On a local hit, the group is emitted and the stream completes without any
                    // network request.
                    if (groupChat != null) {
                        subscriber.onNext(groupChat);
                        subscriber.onCompleted();
                        return;
                    }
                    // Shared by both socket requests, this turns the failing packet's message into
                    // an IllegalStateException for the subscriber.
                    Request.ErrorCallback error = new Request.ErrorCallback() {
                        @Override
                        public void onError(Packet packet) {
                            subscriber.onError(new IllegalStateException(packet.getMessage()));
                        }
                    };
                    addCancelableTask(Request.with(Stanza.GROUP_CHAT).operation(Request.Operation.QUERY)
                            .putParam("groupChatId", gid).error(error).send(new Request.Callback() {
                                @Override
                                public void onResponse(Packet packet) {
                                    final GroupChat loaded = (GroupChat) packet.getData();
                                    // Members are requested only after the group itself has
                                    // arrived, so both are saved together.
                                    addCancelableTask(Request.with(Stanza.GROUP_CHAT_MEMBER).operation(Request.Operation.QUERY)
                                            .putParam("groupChatId", gid).error(error).send(new Request.Callback() {
                                                @Override
                                                public void onResponse(Packet members) {
                                                    try {
                                                        // Members are written before the group row. If
                                                        // either write throws, the subscriber gets the
                                                        // SQLException and no group is emitted.
                                                        saveMembers(members.getData());
                                                        dao.createOrUpdate(loaded);
                                                    } catch (SQLException e) {
                                                        subscriber.onError(e);
                                                        return;
                                                    }
                                                    subscriber.onNext(loaded);
                                                    subscriber.onCompleted();
                                                }
                                            }));
                                }
                            }));
                } catch (SQLException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Writes each GroupParticipant of a List payload with createOrUpdate. Any other payload, null
     * included, writes nothing.
     */
    @SuppressWarnings("unchecked")
    static void saveMembers(Serializable data) throws SQLException {
        GroupParticipantDao dao = DatabaseHelper.getXDao(DaoAlias.GROUP_PARTICIPANT);
        if (data instanceof List) {
            for (GroupParticipant participant : (List<GroupParticipant>) data) {
                dao.createOrUpdate(participant);
            }
        }
    }
}
