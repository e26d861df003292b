/*
 * Presenter for a group chat screen that keeps the current group, the logged-in doctor and the
 * member list, and turns view actions into server calls. Calls go out two ways: Request with a
 * Stanza operation (members, doctor contacts), or an ApiRequest placed on the application request
 * queue. Each reply goes to a separate listener or callback object that is given this presenter.
 * The fields groupChat, doctor and participants are read without null checks, so they must be set
 * before the methods that use them are called; only getGroupChat substitutes a placeholder.
 */
package com.garronor.privatedoctor.activities.chat.impl;

import android.content.Context;

import com.garronor.doctor.provider.bll.application.ApplicationManager;
import com.garronor.doctor.provider.dal.DaoAlias;
import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.doctor.provider.dal.dao.GroupChatDao;
import com.garronor.doctor.provider.dal.pojo.GroupChat;
import com.garronor.doctor.provider.dal.pojo.GroupParticipant;
import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;
import com.garronor.doctor.provider.model.network.http.response.doctor.GroupChatHttpAccessResponse;
import com.garronor.doctor.provider.model.network.http.response.doctor.GroupResponse;
import com.garronor.doctor.provider.model.view.common.message.MessageArticle;
import com.garronor.doctor.provider.model.view.doctor.DoctorViewModel;
import com.garronor.privatedoctor.activities.chat.ChatPresenter;
import com.garronor.privatedoctor.network.request.ApiRequest;
import com.wangjie.androidbucket.utils.ABTextUtil;
import com.landelin.hippo.BaseApplication;
import com.landelin.hippo.R;
import com.landelin.hippo.service.BaseAccessService;
import com.landelin.hippo.service.network.http.toolbox.MultipartRequestParams;
import com.landelin.hippo.service.network.http.toolbox.UrlEncodedRequestParams;
import com.landelin.hippo.utils.io.json.GsonHelper;
import com.landelin.hippo.utils.log.Logger;
import com.landelin.service.ws.Stanza;
import com.landelin.service.ws.client.Request;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 团队聊天
 */
public class GroupChatPresenter extends ChatPresenter {

	private final static String TAG = GroupChatPresenter.class.getSimpleName();

	GroupChatView view;

	GroupChat groupChat;

	DoctorViewModel doctor;

	public GroupChatPresenter(Context context, GroupChatView view) {
		super(context);
		this.view = view;
	}

	/**
	 * The sent request is passed to addCancelableTask, and the reply goes to
	 * GroupMemberQueryCallback, which also receives the chat it was asked about.
	 */
	void queryGroupMembers(GroupChat chat) {
		addCancelableTask(Request.with(Stanza.GROUP_CHAT_MEMBER).operation(Request.Operation.QUERY)
				.putParam("groupChatId", chat.getId()).send(new GroupMemberQueryCallback(this, chat)));
	}

	/**
	 * typ 0 carries plain text content, while the article shares below use typ 3 with a JSON body.
	 * Unlike removeMember, this request is not passed to addCancelableTask.
	 */
	private void sendFriendMessage(List<Long> friendIds, String content) {
		MultipartRequestParams params = new MultipartRequestParams();
		params.putExtra("typ", 0);
		params.putExtra("content", content);
		params.putExtra("targetIds", joinIds(friendIds));

		ApiRequest<HttpAccessResponse> request = new ApiRequest<HttpAccessResponse>("/api/friend/chat",
				params, HttpAccessResponse.class, new FriendMessageListener(this), new FriendMessageErrorListener(this));

		Logger.e(TAG, request.toString());
		BaseApplication.getInstance().addToRequestQueue(request);
	}

	private void sendGroupMessage(long groupId, String content) {
		MultipartRequestParams params = new MultipartRequestParams();
		params.putExtra("typ", 0);
		params.putExtra("content", content);

		// The id is put into the path by text replacement, so group 42 gives
		// /api/groupchat/42/chat.
		ApiRequest<HttpAccessResponse> request = new ApiRequest<HttpAccessResponse>("/api/groupchat/#{groupId}/chat".replace("#{groupId}",
				String.valueOf(groupId)), params, HttpAccessResponse.class, new GroupMessageListener(this),
				new GroupMessageErrorListener(this));

		Logger.e(TAG, request.toString());
		BaseApplication.getInstance().addToRequestQueue(request);
	}

	/**
	 * The callback receives the requested login ids as well as the reply.
	 */
	void queryDoctorContacts(List<Long> loginIds) {
		Request.with(Stanza.DOCTOR_CONTACT).operation(Request.Operation.QUERY).putParam("loginIds", loginIds)
				.send(new DoctorContactQueryCallback(this, loginIds));
	}

	/**
	 * Joins the ids with commas, or returns an empty string if there are none.
	 */
	private String joinIds(List<Long> ids) {
		if (ABTextUtil.isEmpty(ids)) {
			return "";
		}
		StringBuilder builder = new StringBuilder();
		for (Long id : ids) {
			// A comma is put before every id and the first character is then dropped, so [3, 7]
			// becomes ",3,7" and then "3,7". Without the empty check above, substring(1) on an
			// empty builder would throw.
			builder.append(",").append(id);
		}
		return builder.toString().substring(1);
	}

    public void loadGroupChat(long groupId) {
        view.showLoadingDialog(R.string.common_loading_tips);

        // observeOn(Schedulers.io()) makes the map step run off the main thread. The second
        // observeOn hands the loaded result to the subscriber on the main thread. The subscription
        // goes to subscribe so it is tracked with the presenter's other work.
        subscribe(Observable.just(groupId)
                .observeOn(Schedulers.io())
                .map(new GroupChatLoadFunction(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GroupChatLoadSubscriber(this)));
    }

	void refresh() {
		execute(new GroupChatRefreshTask(this));
	}

	/**
	 * The group id comes from groupChat, so a group must be loaded first. stanzaGuid is sent only
	 * when a guid is given.
	 */
	public void removeMember(long doctorId, String guid) {
		UrlEncodedRequestParams params = new UrlEncodedRequestParams();
		params.putExtra("doctorId", doctorId);
		if (guid != null) {
			params.putExtra("stanzaGuid", guid);
		}

		ApiRequest<HttpAccessResponse> request = new ApiRequest<HttpAccessResponse>("/api/groupchat/#{groupId}/remove".replace("#{groupId}",
				String.valueOf(groupChat.getId())), params, HttpAccessResponse.class, new RemoveMemberListener(this),
				new RemoveMemberErrorListener(this));

		addCancelableTask(request);
		BaseApplication.getInstance().addToRequestQueue(request);
	}

	/**
	 * groupId picks the group that receives the message, but the image and the summary come from
	 * the currently loaded groupChat. The guid and groupId are passed on to the success listener.
	 */
	public void shareArticleToGroup(long groupId, String url, final String guid) {
		MessageArticle messageArticle = new MessageArticle();
		messageArticle.setTitle(getContext().getString(R.string.message_h5_title));
		messageArticle.setUrl(url);
		messageArticle.setFrom(String.valueOf(ApplicationManager.getLoginUser().getLoginId()));
		messageArticle.setImage(groupChat.getThumbnail());
		// For a user named Wang in a group named Cardio, this gives: Wang医生: 我在"Cardio",邀请您也加入!
		String summary = String.format("%s医生: 我在\"%s\",邀请您也加入!", ApplicationManager.getLoginUser().getName(), groupChat.getName());
		messageArticle.setSummary(summary);

		MultipartRequestParams params = new MultipartRequestParams();
		params.putExtra("typ", 3);
		params.putExtra("content", GsonHelper.getGsonInstance().toJson(messageArticle));

		ApiRequest<HttpAccessResponse> request = new ApiRequest<HttpAccessResponse>("/api/groupchat/#{groupId}/chat".replace("#{groupId}",
				String.valueOf(groupId)), params, HttpAccessResponse.class, new GroupArticleShareListener(this, guid, groupId),
				new GroupArticleShareErrorListener(this));

		Logger.e(TAG, request.toString());
		BaseApplication.getInstance().addToRequestQueue(request);
	}

	/**
	 * Quitting reuses removeMember with the logged-in doctor's own login id.
	 */
	public void quitGroup(final String guid) {
		removeMember(doctor.getLoginId(), guid);
	}

	/**
	 * If the name is null or empty and the push flag matches the stored one, the method returns
	 * without sending anything. Otherwise pushEnabled is always sent and name only when it is
	 * non-empty. For example, an empty name with push going from true to false sends only
	 * pushEnabled=false.
	 */
	public void updateGroupInfo(String groupName, boolean isPushEnabled) {
		UrlEncodedRequestParams params = new UrlEncodedRequestParams();
		if (groupName == null || groupName.length() <= 0) {
			if (groupChat.isPushEnabled() == isPushEnabled) {
				return;
			}
		} else {
			params.putExtra("name", groupName);
		}
		params.putExtra("pushEnabled", isPushEnabled);
		// The next change compares with this one, not with the copy loaded before it (the
		// refresh after the reply replaces the copy with the server's).
		groupChat.setPushEnabled(isPushEnabled);

		ApiRequest<HttpAccessResponse> request = new ApiRequest<HttpAccessResponse>("/api/groupchat/#{groupId}/info".replace("#{groupId}",
				String.valueOf(groupChat.getId())), params, HttpAccessResponse.class, new UpdateGroupInfoListener(this),
				new UpdateGroupInfoErrorListener(this));

		addCancelableTask(request);
		BaseApplication.getInstance().addToRequestQueue(request);
	}

	public void addMembers(final List<Long> memberIds) {
		UrlEncodedRequestParams params = new UrlEncodedRequestParams();
		// Each id is added under the same doctorId key. The reply is parsed as a GroupResponse,
		// and the listener receives the requested ids.
		for (Long id : memberIds) {
			params.addExtra("doctorId", id);
		}

		ApiRequest<GroupResponse> request = new ApiRequest<GroupResponse>("/api/groupchat/#{groupId}/add".replace("#{groupId}",
				String.valueOf(groupChat.getId())), params, GroupResponse.class, new AddMembersListener(this, memberIds),
				new AddMembersErrorListener(this));

		addCancelableTask(request);
		BaseApplication.getInstance().addToRequestQueue(request);
	}

	/**
	 * Builds the same invitation article as shareArticleToGroup, but sends it through the friend
	 * chat endpoint to every id in friendIds, joined with commas.
	 */
	public void shareArticleToFriends(final List<Long> friendIds, String url, final String guid) {
		MessageArticle messageArticle = new MessageArticle();
		messageArticle.setTitle(getContext().getString(R.string.message_h5_title));
		messageArticle.setUrl(url);
		messageArticle.setFrom(String.valueOf(ApplicationManager.getLoginUser().getLoginId()));
		messageArticle.setImage(groupChat.getThumbnail());
		String summary = String.format("%s医生: 我在\"%s\",邀请您也加入!", ApplicationManager.getLoginUser().getName(), groupChat.getName());
		messageArticle.setSummary(summary);

		MultipartRequestParams params = new MultipartRequestParams();
		params.putExtra("typ", 3);
		params.putExtra("content", GsonHelper.getGsonInstance().toJson(messageArticle));
		params.putExtra("targetIds", joinIds(friendIds));

		ApiRequest<HttpAccessResponse> request = new ApiRequest<HttpAccessResponse>("/api/friend/chat",
				params, HttpAccessResponse.class, new FriendArticleShareListener(this, guid, friendIds),
				new FriendArticleShareErrorListener(this));

		Logger.e(TAG, request.toString());
		BaseApplication.getInstance().addToRequestQueue(request);
	}

	/**
	 * Compares the group's creator id with the logged-in doctor's login id. Both groupChat and
	 * doctor must be set.
	 */
	public boolean isCreator() {
		Logger.d(TAG, "GroupChat: " + groupChat + "DoctorViewModel: " + doctor);
		if (groupChat.getCreatorId() == doctor.getLoginId()) {
			return true;
		}
		return false;
	}

	public boolean isLoginUser(long doctorId) {
		if (doctorId == doctor.getLoginId()) {
			return true;
		}
		return false;
	}

	/**
	 * While this is true, fetchContacts starts no new fetch. It starts out false.
	 */
	boolean contactsLoading = false;

	public void fetchContacts() {
		if (contactsLoading) {
			return;
		}
		BaseAccessService accessService = new ContactsFetchService(this);

		addCancelableTask(accessService);
		accessService.execute();
	}

	private boolean autoRefresh = true;

	/**
	 * Reads the group again from the local database by its current id. A null result means the row
	 * no longer exists, so the view is told the group was removed, and groupChat is left null. An
	 * SQLException is only logged, and the view gets no callback.
	 */
	public void reloadGroupChat() {
		try {
			GroupChatDao dao = DatabaseHelper.getXDao(DaoAlias.GROUP_CHAT);
			groupChat = dao.queryForId(groupChat.getId());

			if (groupChat == null) {
				view.onGroupChatRemoved();
			} else {
				view.onGroupChatUpdated(groupChat);
			}
		} catch (SQLException e) {
			Logger.e(TAG, e);
		}
	}

	/**
	 * The placeholder with id -1 is stored in the field, so later calls return that same object
	 * until a real group is assigned.
	 */
	public GroupChat getGroupChat() {
		if (groupChat == null) {
			groupChat = new GroupChat();
			groupChat.setId(-1L);
		}
		return groupChat;
	}

	List<GroupParticipant> participants;

	/**
	 * Copies participant ids in list order, for example to pass them on when members are picked.
	 * participants must be set first, or the loop throws.
	 */
	public List<Long> getParticipantIds() {
		List<Long> result = new ArrayList<>();
		for (GroupParticipant participant : participants) {
			result.add(participant.getParticipantId());
		}
		return result;
	}

	/**
	 * Uses the constructor without request parameters. The reply is parsed as a
	 * GroupChatHttpAccessResponse for the invite listener.
	 */
	public void fetchInviteInfo() {
		ApiRequest<GroupChatHttpAccessResponse> request = new ApiRequest<GroupChatHttpAccessResponse>("/api/groupchat/#{groupId}/invite".replace("#{groupId}",
				String.valueOf(groupChat.getId())), GroupChatHttpAccessResponse.class, new InviteInfoListener(this),
				new InviteInfoErrorListener(this));

		addCancelableTask(request);
		BaseApplication.getInstance().addToRequestQueue(request);
	}
}
