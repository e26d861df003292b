/*
 * Shows a grid whose first cell is an invite placeholder, followed by the friends the server
 * returns after the one request made in onCreate. The items list is shared with
 * InvitedFriendAdapter, so onResponse only appends and notifies. Taps come back through
 * onInviteClick, which builds a share of the doctor's add-me link and hands it to
 * DispatchShareActivity.
 */
package com.garronor.privatedoctor.activities.common.invite;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronor.doctor.provider.Constants;
import com.garronor.doctor.provider.bll.application.ApplicationManager;
import com.garronor.doctor.provider.model.DataShare;
import com.garronor.doctor.provider.model.SharePlatform;
import com.garronor.doctor.provider.model.network.http.response.event.lottery.GetInvitedFriendsHttpAccessResponse;
import com.garronor.doctor.provider.model.network.http.response.event.lottery.InvitedFriend;
import com.garronor.doctor.provider.model.proxy.ProxyObject;
import com.garronor.doctor.provider.model.view.doctor.DoctorViewModel;
import com.garronor.privatedoctor.activities.common.invite.friends.InvitedFriendAdapter;
import com.garronor.privatedoctor.activities.common.share.DispatchShareActivity;
import com.garronor.privatedoctor.activities.common.share.ShareInfo;
import com.garronor.privatedoctor.application.XRApplication;
import com.garronor.privatedoctor.network.http.HttpRequest;
import com.landelin.hippo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Inviting colleagues: the invite cell shares the doctor's add-me link, and the doctors already
 * invited follow (GET /api/invite/friends), each marked certified or not.
 */
public class CommonInviteActivity extends Activity implements InvitedFriendAdapter.InviteClickListener,
        Response.Listener<GetInvitedFriendsHttpAccessResponse>, Response.ErrorListener {

    /**
     * Position 0 is the placeholder added in onCreate; friends from the server follow it in
     * response order.
     */
    private final List<ProxyObject<InvitedFriend>> items = new ArrayList<>();
    private InvitedFriendAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_invite);
        // Wrapped with null data and, unlike the friends added in onResponse, not set to
        // TYPE_REAL.
        items.add(new ProxyObject<InvitedFriend>(null));
        adapter = new InvitedFriendAdapter(this, items);
        adapter.setListener(this);
        ((GridView) findViewById(R.id.common_invite_grid)).setAdapter(adapter);
        findViewById(R.id.actionbar_common_backable_left_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        XRApplication.getInstance().addToRequestQueue(new HttpRequest<>("/api/invite/friends",
                GetInvitedFriendsHttpAccessResponse.class, this, this));
    }

    @Override
    public void onResponse(GetInvitedFriendsHttpAccessResponse response) {
        // An unsuccessful reply and a missing friend list both end at the load-failed toast,
        // leaving only the placeholder cell.
        if (!response.isSuccess() || response.getFriends() == null) {
            onErrorResponse(null);
            return;
        }
        for (InvitedFriend friend : response.getFriends()) {
            // Each friend is tagged TYPE_REAL; onInviteClick shares only for items whose type is
            // TYPE_HOLDER.
            items.add(new ProxyObject<>(friend).setType(ProxyObject.TYPE_REAL));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(this, R.string.load_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onInviteClick(int position) {
        // Cells whose type is not TYPE_HOLDER return here and start no share.
        if (items.get(position).getType() != ProxyObject.TYPE_HOLDER) {
            return;
        }
        DoctorViewModel doctor = ApplicationManager.getLoginUser();
        DataShare share = new DataShare();
        share.setTitle(getString(R.string.invite_title, doctor.getName()));
        share.setDesc(getString(R.string.invite_desc));
        // The doctor's login id fills the #{doctorId} slot in the link template; for example, id
        // 42 puts 42 where the slot was.
        share.setLink(Constants.WebUrl.ADD_ME_GUIDE.replace("#{doctorId}", String.valueOf(doctor.getLoginId())));
        // Five SharePlatform targets are offered, and the share is started with request code 0.
        DispatchShareActivity.startShare(new ShareInfo(this, share, new SharePlatform[]{SharePlatform.WECHAT,
                SharePlatform.WECHAT_TIMELINE, SharePlatform.QQ_FRIEND, SharePlatform.WEIBO, SharePlatform.FRIEND}, null), 0);
    }
}
