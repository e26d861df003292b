/*
 * Lists quick replies by their abbreviation and shows a delete button on each row while the owning
 * FastReplyListActivity is in edit mode. The mode is read from the activity's editMode field on
 * every getView, so switching modes needs a notifyDataSetChanged call before rows update.
 */
package com.garronor.privatedoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garronor.doctor.provider.bll.doctor.QuickReplyManager;
import com.garronor.doctor.provider.dal.pojo.QuickReply;
import com.landelin.hippo.R;
import com.garronor.privatedoctor.main.activity.FastReplyListActivity;
import com.garronor.privatedoctor.main.activity.FastReplyListPresenter;
import com.wangjie.androidbucket.utils.ABViewUtil;

import java.util.List;

public class QuickReplyAdapter extends BaseAdapter {

    public static final String TAG = QuickReplyAdapter.class.getSimpleName();

    /** 上下文 */
    private Context context;
    /** activity */
    private FastReplyListActivity activity;
    /** 回复列表 */
    private List<QuickReply> replies;
    /** 快速回复逻辑 */
    private QuickReplyManager manager;
    /** 动作监听器 */
    FastReplyListPresenter listener;

    /**
     * The context is cast to FastReplyListActivity, so creating this adapter from any other
     * context throws ClassCastException.
     */
    public QuickReplyAdapter(Context context, List<QuickReply> replies, FastReplyListPresenter listener) {
        this.context = context;
        // Held by reference, so changes the owner makes to the list show up after
        // notifyDataSetChanged.
        this.replies = replies;
        this.activity = (FastReplyListActivity) context;
        this.manager = new QuickReplyManager();
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return replies.size();
    }

    @Override
    public Object getItem(int position) {
        return replies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.quick_reply_list_item, null);
        }
        
        TextView textAbbr = ABViewUtil.obtainView(view, R.id.doctor_quick_reply_list_item_abbr_tv);
        ImageButton btnDeleteFastReply = ABViewUtil.obtainView(view, R.id.doctor_quick_reply_list_item_delete_btn);

        QuickReply reply = replies.get(position);

        
        textAbbr.setText(reply.getAbbr());
        //编辑状态下，显示删除按钮；否则，删除按钮隐藏
        if (activity.editMode) {
            btnDeleteFastReply.setVisibility(View.VISIBLE);
            // A new listener bound to this row's reply is set on each bind, because recycled rows
            // would otherwise delete the reply they showed earlier.
            btnDeleteFastReply.setOnClickListener(new QuickReplyDeleteListener(this, reply));
        } else {
            btnDeleteFastReply.setVisibility(View.GONE);
        }
        return view;
    }

}
