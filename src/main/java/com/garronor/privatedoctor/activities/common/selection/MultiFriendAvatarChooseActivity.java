/*
 * Lets the user check several friends in an expandable, letter-indexed list with a search header
 * and a footer. The footer shows the selected count and a select-all box, and confirming returns
 * the checked items under "value_selected". Intent extras supply button text and title (with
 * defaults), option ids, participant ids that lower the 100-member limit, and visit ids that start
 * out selected. The presenter loads friends and calls back into the view methods. Each check
 * change runs onCheckStatusChange, which rebuilds the search header list and refreshes the footer.
 * onDestroy closes the presenter's tasks.
 */
package com.garronor.privatedoctor.activities.common.selection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.garronor.doctor.provider.dal.pojo.Friend;
import com.garronor.privatedoctor.activities.common.selection.patient.view.FriendAvatarSearchHeaderView;
import com.garronor.privatedoctor.activities.common.selection.patient.view.OnGroupSearchHeaderViewListener;
import com.garronor.privatedoctor.activities.doctor.add.main.DoctorFriendAddMainActivity;
import com.garronor.privatedoctor.customview.contactview.assortview.AssortView;
import com.garronor.privatedoctor.customview.toast.CustomToast;
import com.garronor.privatedoctor.main.base.BaseActivity;
import com.wangjie.androidbucket.utils.ABTextUtil;
import com.landelin.hippo.R;
import com.landelin.hippo.ui.AbstractPresenter;
import com.landelin.hippo.ui.controls.select.MultiChooseAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Activity to choose multiple friends.
 *
 */
public class MultiFriendAvatarChooseActivity extends BaseActivity implements MultiFriendAvatarView, OnGroupSearchHeaderViewListener, MultiChooseAdapter.OnCheckStatusChangeListener {

	ExpandableListView friendListView;
    FriendAvatarAdapter adapter;
    /**
     * Replaced by the visitIds extra when that list is non-empty.
     */
    private List<Long> selectedIds = new ArrayList<Long>();
    private Button shareButton;
    private FriendAvatarSearchHeaderView searchHeaderView;
    private AssortView  assortView;
    SelectionFooterView footerView;
    private View emptyView; //当用户没有好友时显示的view

    private String buttonText;
    private String title;

    /**
     * Never null after initData, which replaces a missing extra with an empty list.
     */
    ArrayList<Long> participantIds;
    private ArrayList<Long> visitIds;
    /**
     * Set in initData to 100 minus the number of passed participants.
     */
    int maxCount = 0;
    /**
     * Summed once from the first friend list delivered; later lists do not change it.
     */
    int selectedCount = 0;
    private boolean countInitialized = false;
    
    /**
     * Convenience method to create Intent address to this activity.
     * @param buttonText Text to show in confirm button. 
     * @param title Title to show on activity.
     * @return an Intent
     */
    public static Intent createIntent(Context context, String buttonText, String title) {
        // Without an options list, loadFriends gets null options unless participant ids are
        // passed.
        Intent intent = new Intent(context, MultiFriendAvatarChooseActivity.class);
        intent.putExtra("button_text", buttonText);
        intent.putExtra("title", title);
        return intent;
    }

    /**
     * Convenience method to create Intent address
     */
    public static Intent createIntent(Context context, String buttonText, String title, List<Long> options) {
        Intent intent = new Intent(context, MultiFriendAvatarChooseActivity.class);
        intent.putExtra("button_text", buttonText);
        intent.putExtra("title", title);
        // The list is cast to Serializable; ArrayList qualifies, but a list type that is not
        // Serializable throws ClassCastException here.
        intent.putExtra("options", (Serializable)options);
        return intent;
    }

    /**
     * Initialize views.
     */
    private void initViews(){
        // initViews must run before initData, which sets the adapter on friendListView and updates
        // footerView.
        friendListView = (ExpandableListView) findViewById(R.id.selection_lv);
        shareButton = (Button) findViewById(R.id.add_friend_btn);
                
        searchHeaderView = (FriendAvatarSearchHeaderView) findViewById(R.id.search_header_view);
        searchHeaderView.setOnGroupSearchHeaderViewListener(this);
        
        footerView = (SelectionFooterView) findViewById(R.id.selection_footer_view);

        footerView.setOnFooterClickEventListener(new FooterClickListener(this));
        emptyView = findViewById(R.id.empty_add_iv);

        assortView = (AssortView) findViewById(R.id.as_view);
        assortView.setup(getWindow().getDecorView(), new FriendAssortSelectListener(this));

        // A click on this button reaches onClick, which opens the screen for adding doctor
        // friends.
        shareButton.setOnClickListener(this);
    }

    /**
     * 检测选择人数是否超过上限
     */
    final boolean checkLimitExceeded() {
        // The limit applies only when no participants were passed in. Select-all checks every
        // friend, so with maxCount 100 and 150 friends, 150 > 100 and the warning shows.
        if(participantIds.size() <= 0 &&
                adapter.getAllChildCount() > maxCount) {
            CustomToast.makeText(this, String.format("%s\r\n%s", getString(R.string.member_exceeded), getString(R.string.member_exceeded_wrapped)),
                    Toast.LENGTH_SHORT, R.drawable.toast_icon_warning).show();
            // Unchecks the footer's select-all box before reporting that the limit was exceeded.
            footerView.setAllChecked(false);
            return true;
        }
        return false;
    }
    /**
     * Callback when confirm button is clicked.
     */
    final void submitSelection(){
        // With nothing selected, a dialog shows and the screen stays open.
        if(adapter.getSelectedCount() == 0){
            showInfoDialog(getString(R.string.collect_phone_tips));
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("value_selected", (Serializable)adapter.getSelectedItems());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Initialize data.
     */
    private void initData() {
        // The defaults are replaced only by non-empty extras.
        buttonText = "确定分享";
        title = "所有好友";
        List<Long> options = null;
        Intent intent = getIntent();
        if(intent != null){
            options = (List<Long>)intent.getSerializableExtra("options");
            String titleString = intent.getStringExtra("title");
            if(titleString != null && titleString.length() > 0) {
                title = titleString;
            }
            String buttonString = intent.getStringExtra("button_text");
            if(buttonString != null && buttonString.length() > 0) {
                buttonText = buttonString;
            }
        }
        participantIds = (ArrayList<Long>) intent.getSerializableExtra("participantIds");
        visitIds = (ArrayList<Long>) intent.getSerializableExtra("visitIds");

        if(participantIds == null) {
            participantIds = new ArrayList<Long>();
        }
        // With 3 participants, maxCount is 97. checkLimitExceeded applies it only when there are
        // no participants, so in practice its limit is 100.
        maxCount = 100 - participantIds.size();

        adapter = new FriendAvatarAdapter(this, new FriendAvatarCallback(this), false, false);
        friendListView.setAdapter(adapter);
        adapter.setOnCheckStatusChangeListener(this);

        setTitle(title);

        // Visit ids start out selected. Participant ids, when present, replace the options as the
        // id list given to loadFriends.
        if(visitIds != null && visitIds.size() > 0){
            selectedIds.clear();
            selectedIds.addAll(visitIds);
        }
        ((MultiFriendAvatarPresenter)getPresenter()).loadFriends(participantIds.size() > 0 ? participantIds : options, visitIds);
        // The footer shows the count at once; showFriendGroups and onCheckStatusChange refresh it
        // when data arrives.
        updateFooter();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avatar_choose);
        initViews();
        initData();
    }

    /**Updates the footer's button text and check state.*/
    final void updateFooter(){
        // With buttonText "确定分享" and 3 friends checked, the button reads "确定分享(3)".
        footerView.setButtonText(String.format("%s(%d)", buttonText, adapter.getSelectedCount()));
        footerView.setAllChecked(adapter.isAllChecked());
    }

    @SuppressWarnings("unchecked")
    protected MultiFriendAvatarPresenter createPresenter() {
        return new MultiFriendAvatarPresenter(this);
    }

    @Override
    protected AbstractPresenter newPresenter() {
        return createPresenter();
    }
    
    @Override
    public void onSearch(String searchText) {
        ((MultiFriendAvatarPresenter)getPresenter()).searchFriends(searchText);
    }
    
    @Override
    public void showFriendGroups(List<FriendGroupOption> groupOptions) {
        // The flag makes the first delivery the only one counted.
        if(!countInitialized) {
            countInitialized = true;
            for(FriendGroupOption groupOption : groupOptions) {
                selectedCount += groupOption.getSelectedItemCount();
            }
        }

        // With no friends, the action bar and footer are hidden and the empty view is shown.
        if(groupOptions == null || groupOptions.size() == 0) {
            findViewById(R.id.action_bar).setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            adapter.setGroupOptionList(groupOptions);

            //Expand all groups.
            for(int i=0;i<adapter.getGroupCount();i++){
                friendListView.expandGroup(i);
            }

            footerView.setButtonText(String.format("%s(%d)", buttonText, adapter.getSelectedCount()));
        }
        // This runs in both branches, so the search header always follows the latest list; the
        // footer stays hidden when there are no friends.
        onCheckStatusChange();
        // onCheckStatusChange has just called setFooterVisible(true), so the footer is hidden
        // again here.
        if(groupOptions == null || groupOptions.size() == 0) {
            footerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setFooterVisible(boolean isCanceled) {
        // true shows the footer and false hides it.
        footerView.setVisibility(isCanceled ? View.VISIBLE : View.GONE);
    }
    @Override
    public void showFriendList() {
        friendListView.setVisibility(View.VISIBLE);
        assortView.setVisibility(View.VISIBLE);
    }
    @Override
    public void showSearchResult(List<Friend> searchResult) {
        // When ABTextUtil.isEmpty reports no results, the header shows its empty state; otherwise
        // it gets the full group list and the matches.
        if(ABTextUtil.isEmpty(searchResult)) {
            searchHeaderView.showEmptyResult();
        } else {
            searchHeaderView.showResult(adapter.getGroupOptionList(), searchResult);
        }
    }
    
    @Override
    public void hideFriendList() {
        friendListView.setVisibility(View.GONE);
        assortView.setVisibility(View.GONE);
    }
    
    @Override
    public void refreshFriendList() {
        // The list is redrawn, and the search header and footer are brought back in line with the
        // new check state.
        adapter.notifyDataSetChanged();
        onCheckStatusChange();
        setFooterVisible(true);
    }
    

    @Override
    public void onCheckStatusChange() {
        // Collect the filtered and mapped group options for the search header
        List<FriendGroupOption> closedList = (List<FriendGroupOption>) Observable.from(adapter.getGroupOptionList())
                                                        .filter(new FilterFunc(this))
                                                        .map(new MapFunc(this))
                                                        .distinct()
                                                        .toList()
                                                        .defaultIfEmpty(new ArrayList<FriendGroupOption>()).toBlocking().single();
        // toList emits one list even when nothing passes FilterFunc, so single() always yields a
        // list; distinct drops repeated mapped options by equals.
        searchHeaderView.setItemList(closedList);
        // Any check change makes the footer visible again and refreshes its text and select-all
        // box.
        setFooterVisible(true);
        updateFooter();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The base class handles the click first; only add_friend_btn is handled here.
        switch(v.getId()){
            // 添加医生好友
            case R.id.add_friend_btn:
                Intent intent = new Intent(this, DoctorFriendAddMainActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((MultiFriendAvatarPresenter)getPresenter()).closeAllTask();
    }
}
