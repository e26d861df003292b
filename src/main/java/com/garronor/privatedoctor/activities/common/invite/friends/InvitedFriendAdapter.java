/*
 * Feeds a list view of invited friends in which each row is either an add-friend placeholder or a
 * friend entry, chosen per item by the ProxyObject type (1 or 2). getView reuses rows, stamps each
 * with its current position under the item-position tag id, and hands the row's three widgets to
 * one of two binders. The row click handler is created once per inflated row with that tag id.
 * setListener stores an InviteClickListener in the package-visible listener field.
 */
package com.garronor.privatedoctor.activities.common.invite.friends;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garronor.doctor.provider.model.network.http.response.event.lottery.InvitedFriend;
import com.garronor.doctor.provider.model.proxy.ProxyObject;
import com.garronor.privatedoctor.application.XRApplication;
import com.squareup.picasso.Picasso;
import com.wangjie.androidbucket.utils.ABTextUtil;
import com.wangjie.androidbucket.utils.ABViewUtil;
import com.landelin.hippo.R;

import java.util.List;

public class InvitedFriendAdapter extends BaseAdapter {

    public static final String TAG = InvitedFriendAdapter.class.getSimpleName();

    private Context context;

    private LayoutInflater inflater;

    private List<ProxyObject<InvitedFriend>> items;

    InviteClickListener listener;

    public InvitedFriendAdapter(Context context, List<ProxyObject<InvitedFriend>> mItems) {
        this.items = mItems;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Turns a row into the add-friend button. It hides the name and cancels any Picasso load still
     * aimed at this ImageView, because a recycled friend row could otherwise finish its avatar
     * load later and overwrite the add icon.
     */
    private void bindInviteButton(ImageView avatar, TextView name, TextView action) {
        name.setVisibility(View.GONE);
        Picasso.with(context).cancelRequest(avatar);
        avatar.setImageResource(R.drawable.xrdoctor_default_add);
        action.setText("邀请");
        action.setTextColor(Color.parseColor("#0288CE"));
    }

    /**
     * Loads the avatar into a square resized from 75dp on each side, converted to pixels with
     * ABTextUtil.dip2px. Text, colour and underline are set in both branches, so a recycled row
     * never keeps the other status's style.
     */
    private void bindFriend(ImageView avatar, TextView name, TextView action, InvitedFriend friend) {
        Picasso.with(context)
                .load(friend.getAvatar())
                .resize(ABTextUtil.dip2px(context, 75), ABTextUtil.dip2px(context, 75))
                .centerCrop()
                .placeholder(R.drawable.xrdoctor_default_image)
                .transform(XRApplication.getAvatarTransformation())
                .into(avatar);
        name.setVisibility(View.VISIBLE);
        name.setText(friend.getName());
        if (friend.isCertified()) {
            //已认证，显示为邀请成功，并且没有下划线
            action.setText("邀请成功");
            action.setTextColor(Color.parseColor("#2AA736"));
            action.getPaint().setUnderlineText(false);
        } else {
            //未认证，显示为未认证，有下划线
            action.setText("未认证");
            action.setTextColor(Color.parseColor("#FF6600"));
            action.getPaint().setUnderlineText(true);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Inflated without a parent, so the inflater does not apply the root layout params of
            // the cell XML.
            convertView = inflater.inflate(R.layout.apphost_activity_invited_friend_cell, null);
            // The click listener is attached only when a row is created. Recycled rows keep it,
            // which is why the position is re-tagged on every call below.
            convertView.setOnClickListener(new InviteItemClickListener(this, convertView, new int[] {R.id.ab__id_adapter_item_position}));
        }

        // This must run on every bind, recycled views included, so a click resolves to the item
        // now shown rather than the one the row was first built for.
        convertView.setTag(R.id.ab__id_adapter_item_position, position);

        ImageView avatar = ABViewUtil.obtainView(convertView, R.id.activity_invited_friend_cell_avatar);
        TextView name = ABViewUtil.obtainView(convertView, R.id.activity_invited_friend_cell_name);
        TextView action = ABViewUtil.obtainView(convertView, R.id.activity_invited_friend_cell_action);
        ProxyObject<InvitedFriend> obj = items.get(position);
        InvitedFriend friend = obj.getObj();
        int type = obj.getType();
        // Types other than 1 and 2 bind nothing, so the row keeps whatever it showed last.
        switch (type) {
        case 1:
            // invite button cell
            bindInviteButton(avatar, name, action);
            break;
        case 2:
            // invited friend cell
            bindFriend(avatar, name, action, friend);
            break;
        default:
            break;
        }

        return convertView;
    }

    public void setListener(InviteClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for an invite tap, given the adapter position of the row.
     */
    public interface InviteClickListener {
        public void onInviteClick(int position);
    }

}
