/*
 * Lists a doctor's phone calls in an expandable list with a paid-request group and a recent-call
 * group, plus header buttons to start new calls. Loading is chained: onResume asks the presenter
 * for paid calls, showPaidCalls adds or removes the paid group and then asks for recent calls, and
 * showRecentCalls adds the recent group. After a group is added, every group is expanded. Item
 * clicks arrive from PhoneCallAdapter through the two listener interfaces, and the reload menu
 * item calls presenter.reload.
 */
package com.garronor.privatedoctor.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;

import com.garronor.privatedoctor.R;
import com.garronor.privatedoctor.activities.department.chat.PhoneCallActivity;
import com.garronor.privatedoctor.activities.main.MainActivity;
import com.garronor.privatedoctor.activities.patient.addpatient.AddPatientActivity;
import com.garronor.privatedoctor.activities.patient.all.DoctorAllPatientActivity;
import com.garronor.privatedoctor.main.base.BaseActivity;
import com.wangjie.androidbucket.utils.ABTextUtil;
import com.landelin.hippo.ui.AbstractPresenter;

import java.util.ArrayList;
import java.util.List;

public class PhoneCallHandlerActivity extends BaseActivity implements PhoneCallCallbacks, PhoneCallAdapter.PhoneCallItemListener,
        PhoneCallAdapter.AppointmentItemListener {

    private ExpandableListView listView;
    private PhoneCallAdapter adapter;
    private PhoneCallHandlerPresenter presenter;

    /**
     * The last paid group added, kept so that a later load with no paid calls can remove it.
     */
    private PhoneCallGroup paidGroup;

    @Override
    public void onPhoneCallItemClick(PhoneCallItem item) {
        openPhoneCall(item);
    }

    @Override
    public void onAppointmentClick(AppointmentItem item) {
        MainActivity.start(this, item.getPatientName(), item.getPatientId(), true, 1, 0);
    }

    @Override
    public void showRecentCalls(List<PhoneCallRequest> recentCalls) {
        // 没有通话时放入一个空白项
        List calls = recentCalls;
        if (ABTextUtil.isEmpty(recentCalls)) {
            calls = new ArrayList<>();
            calls.add(new EmptyPhoneCallItem());
        }
        PhoneCallGroup recentGroup = new PhoneCallGroup("最近通话", 0, calls);
        adapter.addGroup(recentGroup);
        // Expands every group, not only the new one, so groups already shown stay open.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    @Override
    public void showPaidCalls(List<PhoneCallRequest> paidCalls) {
        if (ABTextUtil.isEmpty(paidCalls)) {
            // With no paid calls, a paid group from an earlier load is removed; recent calls are
            // still requested, so the chain continues on this path too.
            if (paidGroup != null) {
                adapter.removeGroup(paidGroup);
                adapter.notifyDataSetChanged();
            }
            presenter.loadRecentCalls();
            return;
        }

        paidGroup = new PhoneCallGroup("付费通话请求", 1, paidCalls);
        adapter.addGroup(paidGroup);
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }

        // Recent calls are requested only after the paid calls are handled, on both paths.
        presenter.loadRecentCalls();
    }

    private void initViews() {
        setContentView(R.layout.activity_phone_call_handler);

        listView = (ExpandableListView) findViewById(R.id.list);
        // The footer layout is added as a list header, so its two create buttons sit above the
        // groups.
        View footer = View.inflate(this, R.layout.widget_phone_call_instantly_handler_footer, null);
        footer.findViewById(R.id.create_instantly_phone_call).setOnClickListener(this);
        footer.findViewById(R.id.create_phone_call).setOnClickListener(this);
        listView.addHeaderView(footer);

        // Passing null removes the default expand arrow from group rows.
        listView.setGroupIndicator(null);
        adapter = new PhoneCallAdapter(this);
        listView.setAdapter(adapter);

        // The casts pick the listener interface each setter expects.
        adapter.setOnPhoneCallItemListener((PhoneCallAdapter.PhoneCallItemListener) this);
        adapter.setOnAppointmentItemListener((PhoneCallAdapter.AppointmentItemListener) this);
    }

    private void openPhoneCall(PhoneCallItem item) {
        startActivity(PhoneCallActivity.createIntent(this, item.getPatientName(), item.getPatientId(), item.getPhoneNumber(), item.getCallUrl()));
    }

    private void reloadData() {
        presenter.reload();
    }

    protected PhoneCallHandlerPresenter createPresenter() {
        presenter = new PhoneCallHandlerPresenter(this);
        return presenter;
    }

    @Override
    protected AbstractPresenter newPresenter() {
        return createPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_instantly_phone_call:
                startActivity(new Intent(this, DoctorAllPatientActivity.class));
                break;
            case R.id.create_phone_call:
                startActivity(AddPatientActivity.createModeIntent(this, 0, -1L, 3, false));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews calls setContentView itself.
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_phone_call, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.menu_reload:
                reloadData();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Groups kept from earlier loads are expanded again, then the paid-call load runs on every
        // resume.
        if (adapter.getGroupCount() > 0) {
            int groupCount = adapter.getGroupCount();
            for (int i = 0; i < groupCount; i++) {
                listView.expandGroup(i);
            }
        }
        presenter.loadPaidCalls();
    }


}
