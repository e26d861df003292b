/*
 * Shows friend and group chat sessions as rows of name, last message, unread badge and top marker.
 * setSessions copies the given list into the adapter's own, so the caller's later changes are not
 * seen until it is called again. getView reuses recycled rows and sets every field on each bind,
 * hiding the views that do not apply.
 */
package com.garronor.privatedoctor.activities.doctor.fragment.friend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garronor.doctor.provider.model.view.doctor.FriendChatSession;
import com.garronor.privatedoctor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The friend and group chat sessions: name, last message and the unread count (a local unread
 * mark shows as 1).
 */
public class FriendSessionAdapter extends BaseAdapter {

    private final Context context;
    private final List<FriendChatSession> sessions = new ArrayList<>();

    public FriendSessionAdapter(Context context, ListView listView) {
        this.context = context;
    }

    public void setSessions(List<FriendChatSession> list) {
        sessions.clear();
        sessions.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return sessions.size();
    }

    @Override
    public FriendChatSession getItem(int position) {
        return sessions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when setSessions reorders the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_friend_session, parent, false);
        }
        FriendChatSession session = sessions.get(position);
        ((TextView) convertView.findViewById(R.id.item_session_name)).setText(session.getName());
        ((TextView) convertView.findViewById(R.id.item_session_content)).setText(session.getContent());
        // The badge takes the larger count: server 3 and local 1 shows 3, server 0 and local 1
        // shows 1, and both 0 hides it.
        long unread = Math.max(session.getUnReadCount(), session.getLocalUnReadCount());
        TextView unreadView = (TextView) convertView.findViewById(R.id.item_session_unread);
        unreadView.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        // The text is set even when the badge is hidden, so a recycled row never keeps an older
        // count.
        unreadView.setText(String.valueOf(unread));
        convertView.findViewById(R.id.item_session_top).setVisibility(session.isTop() ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
