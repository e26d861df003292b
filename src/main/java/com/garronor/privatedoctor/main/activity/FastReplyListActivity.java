/*
 * Lists the doctor's quick replies through FastReplyListPresenter and QuickReplyAdapter, which
 * share the replies list. A tap returns the reply's text to the caller and closes the screen. A
 * long press offers options: edit opens FastReplyFormActivity with the reply's id and text, and
 * delete goes through the presenter and comes back through onReplyDeleted. Replies load on every
 * resume: showReplies fills the list and then calls presenter.refreshReplies.
 */
package com.garronor.privatedoctor.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garronor.doctor.provider.bll.doctor.QuickReplyManager;
import com.garronor.doctor.provider.dal.pojo.QuickReply;
import com.garronor.doctor.provider.util.OptionItem;
import com.garronor.privatedoctor.adapter.QuickReplyAdapter;
import com.garronor.privatedoctor.main.base.BaseActivity;
import com.wangjie.androidbucket.utils.ABTextUtil;
import com.landelin.hippo.ui.AbstractPresenter;
import com.landelin.hippo.ui.Presenter;

import java.util.ArrayList;
import java.util.List;

/**
 * fast reply list
 */
public class FastReplyListActivity extends BaseActivity<AbstractPresenter> implements AdapterView.OnItemLongClickListener, ReplyListView {

    public static final String TAG = FastReplyListActivity.class.getSimpleName();

    ListView listView;

    TextView editButton;

    LinearLayout addLayout;

    QuickReplyAdapter adapter;

    /**
     * Handed to QuickReplyAdapter at creation, so it is changed in place with clear and addAll,
     * never replaced.
     */
    List<QuickReply> replies = new ArrayList();

    private QuickReplyManager replyManager;

    public boolean editMode;

    private FastReplyListPresenter presenter;

    protected Presenter createPresenter() {
        presenter = new FastReplyListPresenter(this);
        return presenter;
    }

    @Override
    protected AbstractPresenter newPresenter() {
        return createPresenter();
    }

    private void initViews() {
        listView = (ListView) findViewById(2131559781);
        editButton = (TextView) findViewById(2131558681);
    }

    /**
     * Edit opens the form in update mode with the reply's id and content. Delete leaves the list
     * as it is until onReplyDeleted reports success.
     */
    void handleOption(OptionItem.SimpleOption option, QuickReply quickReply) {
        switch (option) {
            case OPTION_EDIT:
                Intent intent = new Intent(this, FastReplyFormActivity.class);
                intent.putExtra(FastReplyFormActivity.FastReplyFormExtra.IS_UPDATE.name(), true);
                intent.putExtra(FastReplyFormActivity.FastReplyFormExtra.FRID.name(), quickReply.getId());
                intent.putExtra(FastReplyFormActivity.FastReplyFormExtra.CONTENT.name(), quickReply.getContent());
                // Started without a result; the edited reply appears when onResume reloads the
                // list.
                startActivity(intent);
                break;
            case OPTION_DELETE:
                presenter.deleteReply(quickReply);
                break;
        }
    }

    private void loadReplies() {
        presenter.loadReplies();
    }

    @Override
    public void showReplies(List<QuickReply> repliesList) {
        if (!ABTextUtil.isEmpty(repliesList)) {
            replies.clear();
            replies.addAll(repliesList);
            adapter.notifyDataSetChanged();
        }
        presenter.refreshReplies();
    }

    @Override
    public void showRepliesWithRefresh(List<QuickReply> repliesList, boolean refresh) {
        // This comes down to a non-empty list, or an empty one with refresh true. An empty list
        // with refresh false changes nothing, while with refresh true the rows are cleared.
        boolean isAdapterNeedNotify = (!ABTextUtil.isEmpty(repliesList)
                || (ABTextUtil.isEmpty(repliesList) && refresh));
        // need notify
        if(isAdapterNeedNotify) {
            replies.clear();
            if(!ABTextUtil.isEmpty(repliesList)) {
                replies.addAll(repliesList);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * on reply delete
     * @param deleteSuccess
     * @param quickReply
     */
    @Override
    public void onReplyDeleted(boolean deleteSuccess, QuickReply quickReply) {
        if (deleteSuccess) {
            // delete replies from list
            replies.remove(quickReply);
            // notify
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131558682:
                finish();
                break;
            case 2131558681:
                // Each flip calls notifyDataSetChanged so rows redraw, and the button label is
                // swapped.
                if (editMode) {
                    editMode = false;
                    adapter.notifyDataSetChanged();
                    editButton.setText(getResources().getString(2131101068));
                } else {
                    editMode = true;
                    adapter.notifyDataSetChanged();
                    editButton.setText(getResources().getString(2131099984));
                }
                break;
            case 2131559780:
                // No extras are sent, so the form starts in create mode.
                Intent intent = new Intent(this, FastReplyFormActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903400);
        initViews();
        replyManager = new QuickReplyManager();
        // The adapter gets this same replies object, so clear and addAll show up after
        // notifyDataSetChanged.
        adapter = new QuickReplyAdapter(this, replies, presenter);
        addLayout = (LinearLayout) findViewById(2131559780);
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(this);
        addOnClickListener(2131558682, 2131558681, 2131559780);
        addOnItemClickListener(2131559781);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        QuickReply reply = replies.get(position);
        // The launching intent is reused as the result, carrying the text under
        // FAST_REPLY_CONTENT.
        Intent intent = getIntent();
        intent.putExtra(FastReplyListExtra.FAST_REPLY_CONTENT.name(), reply.getContent());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // FastReplyOptionClickListener gets the pressed position to pick the reply. Returning true
        // consumes the long press, so onItemClick does not also fire.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(FastReplyListActivity.this.getContext());
        alertDialogBuilder.setItems(OptionItem.SimpleOption.labels(), new FastReplyOptionClickListener(this, position))
                .setCancelable(true).create().show();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume picks up replies added or edited in FastReplyFormActivity.
        loadReplies();
    }

    public static enum FastReplyListExtra {
        FAST_REPLY_CONTENT
    }

}
