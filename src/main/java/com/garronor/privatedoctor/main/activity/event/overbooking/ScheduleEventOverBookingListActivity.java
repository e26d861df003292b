/*
 * Lists overbooking schedule events grouped under titles in a pinned expandable list and opens an
 * event's detail on a tap. The events reload through a thread pool task each time the screen
 * resumes. The adapter is built over groupedEvents and groupTitles together with the list view.
 */
package com.garronor.privatedoctor.main.activity.event.overbooking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.garronor.doctor.provider.bll.event.ScheduleEventManager;
import com.garronor.doctor.provider.dal.pojo.ScheduleEvent;
import com.landelin.hippo.R;
import com.garronor.privatedoctor.adapter.OverBookingEventAdapter;
import com.garronor.privatedoctor.main.activity.event.normal.ScheduleEventDetailActivity;
import com.garronor.privatedoctor.main.base.BaseActivity;
import com.wangjie.androidbucket.customviews.pinnedexpandablelistview.PinnedExpandableListView;
import com.wangjie.androidbucket.thread.ThreadPool;
import com.landelin.hippo.ui.AbstractPresenter;
import com.landelin.hippo.ui.Presenter;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class ScheduleEventOverBookingListActivity extends BaseActivity implements ExpandableListView.OnChildClickListener {

    PinnedExpandableListView listView;
    View emptyView;

    /**
     * A LinkedHashMap keeps its groups in insertion order.
     */
    LinkedHashMap<String, List<ScheduleEvent>> groupedEvents = new LinkedHashMap<>();
    HashMap<Integer, String> groupTitles = new HashMap<>();
    OverBookingEventAdapter adapter;

    ScheduleEventManager scheduleEventManager;

    private void bindViews() {
        listView = (PinnedExpandableListView) findViewById(R.id.event_list);
        emptyView = findViewById(R.id.no_plan_icon);
    }

    private void loadEvents() {
        ThreadPool.go(new OverBookingEventsLoadTask(this));
    }

    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected AbstractPresenter newPresenter() {
        return createPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_patient_overbooking_list);

        bindViews();

        scheduleEventManager = new ScheduleEventManager();
        // The adapter gets the list view as well as both maps.
        adapter = new OverBookingEventAdapter(this, groupedEvents, groupTitles, listView);
        listView.setAdapter(adapter);
        listView.setOnChildClickListener(this);
        // Group collapse is handled by a separate listener built with this activity.
        listView.setOnGroupCollapseListener(new EventGroupCollapseListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading on every resume, not only in onCreate, refreshes the list after returning from
        // another screen.
        loadEvents();
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        ScheduleEvent event = (ScheduleEvent) adapter.getChild(groupPosition, childPosition);
        // A missing child still counts as handled, so the click goes no further.
        if (event == null) {
            return true;
        }
        // The detail screen is opened by the event's patient id and event id.
        Intent intent = ScheduleEventDetailActivity.newIntent(this, event.getPatientId(), event.getEventId());
        startActivity(intent);
        return true;
    }
}
