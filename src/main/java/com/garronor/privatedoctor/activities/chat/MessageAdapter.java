/*
 * Binds the chat's ChatMessage list to RecyclerView rows. Each row is the item_chat_message layout
 * inflated as a MessageItemView and bound with the one shared action listener.
 */
package com.garronor.privatedoctor.activities.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garronor.doctor.provider.model.ChatMessage;
import com.garronor.privatedoctor.R;
import com.garronor.privatedoctor.activities.chat.view.MessageItemView;

import java.util.List;

/**
 * The chat's message rows, over the presenter's list (newest first).
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.Holder> {

    /**
     * A plain holder; all binding is done by the MessageItemView itself.
     */
    static class Holder extends RecyclerView.ViewHolder {
        Holder(MessageItemView itemView) {
            super(itemView);
        }
    }

    private final LayoutInflater inflater;
    /**
     * The caller's list is held by reference, so changes to it reach the rows only once the
     * adapter is notified.
     */
    private final List<ChatMessage> messages;
    private final MessageItemView.OnMessageActionListener listener;

    public MessageAdapter(Context context, List<ChatMessage> messages, MessageItemView.OnMessageActionListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.messages = messages;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout's root view must be a MessageItemView, or the cast throws.
        return new Holder((MessageItemView) inflater.inflate(R.layout.item_chat_message, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ((MessageItemView) holder.itemView).bind(messages.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }
}
