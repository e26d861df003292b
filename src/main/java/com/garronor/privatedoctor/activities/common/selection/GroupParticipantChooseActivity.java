/*
 * Shows the participants of one group as sections in an expandable list with an alphabet index
 * bar. onCreate reads groupId from the intent, builds the adapter and list, and then asks the
 * presenter to load participants. The view callback showParticipantGroups fills the adapter and
 * expands every section. Child clicks and index-bar picks go to separate listener classes that
 * receive this activity.
 */
package com.garronor.privatedoctor.activities.common.selection;

import android.content.Intent;
import android.os.Bundle;
import android.view.View.OnClickListener;
import android.widget.ExpandableListView;

import com.garronor.privatedoctor.customview.contactview.assortview.AssortView;
import com.garronor.privatedoctor.main.base.BaseActivity;
import com.landelin.hippo.R;
import com.landelin.hippo.ui.AbstractPresenter;
import com.landelin.hippo.ui.Presenter;

import java.util.List;

/**
 * Activity to choose group participants.
 */
public class GroupParticipantChooseActivity extends BaseActivity implements OnClickListener, GroupParticipantView{
	private static final String TAG = GroupParticipantChooseActivity.class.getSimpleName();

    ExpandableListView listView;
    private GroupParticipantPresenter presenter;
    
    private long groupId;
    GroupParticipantAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doctor_selection_activity_layout);
        // The id is read and the views are built before loading, because the load uses groupId and
        // the callback writes into adapter and listView.
        readIntentExtras();
        initViews();
        //Initialize data
        loadParticipants();
    }
    
    /**
     * Load participants of the group. The method will be invoked when activity is created.
     */
    private void loadParticipants(){
        // presenter is set in createPresenter through newPresenter and must exist before this
        // call.
        presenter.loadParticipants(groupId);
    }
    
    /**
     * Initialize views.
     */
    private void initViews(){
        adapter = new GroupParticipantAdapter(this);
        listView = (ExpandableListView) findViewById(R.id.selection_lv);
        listView.setAdapter(adapter);

        AssortView mAssortView = (AssortView) findViewById(R.id.as_view);
        // The index bar is attached to the window's decor view, and its selections go to
        // AssortSelectListener.
        mAssortView.setup(getWindow().getDecorView(), new AssortSelectListener(this));
        
        //Set listener
        listView.setOnChildClickListener(new GroupChildClickListener(this));
    }
    
    /**
     * Read activity's extra from intent.
     */
    private void readIntentExtras(){
        Intent intent = getIntent();
        // A missing extra leaves groupId at 0.
        groupId = intent.getLongExtra("groupId", 0);
    }

    @SuppressWarnings("unchecked")
    protected Presenter createPresenter() {
        presenter = new GroupParticipantPresenter(this, this);
        return presenter;
    }

    @Override
    public void showParticipantGroups(List<ParticipantGroupOption> participantGroupOptions) {
        // The adapter's sections are replaced, then every section from 0 to getGroupCount()-1 is
        // expanded. ExpandableListView starts with groups collapsed, so without this only the
        // headers would show.
        adapter.setGroupOptionList(participantGroupOptions);
        
        //Expand the group list.
        for(int i=0;i<adapter.getGroupCount();i++){
            listView.expandGroup(i);
        }
    }

    @Override
    protected AbstractPresenter newPresenter() {
        return createPresenter();
    }

}
