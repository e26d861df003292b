/*
 * Shows a centered, focusable popup filled from a DataShare and routes its button taps and its
 * dismissal to one SharePopupListener. The send button reports the leave word typed and the Intent
 * given to setShareData, and marks the session as sent. show clears that mark, so the onDismiss
 * callback tells whether send was pressed since the popup was last shown. Call setShareData before
 * show so the content and the returned intent are in place. With no listener set, taps and
 * dismissal report nothing.
 */
package com.garronor.privatedoctor.customview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garronor.doctor.provider.model.DataShare;
import com.landelin.hippo.R;
import com.squareup.picasso.Picasso;

/**
 * The last step of an in-app share: shows what is shared (image, title, description), takes an
 * optional leave word, and reports send or cancel; on dismiss it says whether a send happened.
 */
public class SharePopupWindow extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {

    public interface SharePopupListener {
        void onCancelClick();

        void onDismiss(boolean isDoShare);

        void onSendClick(String leaveWord, Intent shareData);
    }

    private final Activity activity;
    private final EditText leaveWord;
    private Intent shareData;
    private SharePopupListener listener;
    /**
     * True once send is tapped after the latest show; handed to the listener's onDismiss and
     * cleared again by show.
     */
    private boolean sent;

    public SharePopupWindow(Activity activity) {
        // Passing true makes the popup focusable, which the leave-word EditText needs in order to
        // take typed input.
        super(activity.getLayoutInflater().inflate(R.layout.popup_share, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        View content = getContentView();
        leaveWord = (EditText) content.findViewById(R.id.popup_share_leave_word);
        content.findViewById(R.id.popup_share_cancel).setOnClickListener(this);
        content.findViewById(R.id.popup_share_send).setOnClickListener(this);
        // A fully transparent drawable (color 0), so only the inflated layout shows.
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(R.style.PopupAnimation);
        setOnDismissListener(this);
    }

    public void setShareContent(String imageUrl, String title, String desc) {
        View content = getContentView();
        ((TextView) content.findViewById(R.id.popup_share_title)).setText(title);
        ((TextView) content.findViewById(R.id.popup_share_desc)).setText(desc);
        ImageView image = (ImageView) content.findViewById(R.id.popup_share_image);
        // A null or empty URL skips the network load and shows the default image at once;
        // otherwise the default image stays as a placeholder until Picasso delivers the loaded
        // one.
        if (!TextUtils.isEmpty(imageUrl)) {
            Picasso.with(activity).load(imageUrl).placeholder(R.drawable.xrdoctor_default_image).into(image);
        } else {
            image.setImageResource(R.drawable.xrdoctor_default_image);
        }
    }

    /** The share and the intent handed back with the send. */
    public void setShareData(DataShare dataShare, Intent shareData) {
        this.shareData = shareData;
        setShareContent(dataShare.getImgUrl(), dataShare.getTitle(), dataShare.getDesc());
    }

    public void setSharePopupListener(SharePopupListener listener) {
        this.listener = listener;
    }

    public void setListener(SharePopupListener listener) {
        this.listener = listener;
    }

    public void show(View parent) {
        sent = false;
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public void showAt(View parent) {
        show(parent);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        // Any other view, which here can only be the cancel button, reports a cancel; neither
        // branch dismisses the popup itself.
        if (v.getId() == R.id.popup_share_send) {
            sent = true;
            listener.onSendClick(leaveWord.getText().toString(), shareData);
        } else {
            listener.onCancelClick();
        }
    }

    @Override
    public void onDismiss() {
        // sent stays false unless send was tapped since the last show, for example when the user
        // pressed cancel.
        if (listener != null) {
            listener.onDismiss(sent);
        }
    }
}
