/*
 * Adds or edits an overbooking schedule event for one patient. onCreate reads isUpdate, patientId
 * and eventId from the intent and starts a clinic plan query behind a loading dialog. initEvent
 * then fills the form from the stored event or from a new default one, wires the plan grid and
 * checkboxes, and starts a background load of plan slots. ScheduleEventOverBookingHandler reacts
 * to messages on this activity's handler and may move a new event to the first slot. Plan
 * selection, the date dialog and the alert wheel all change the shared event and alertOffset, and
 * save sends a create or update request built from them.
 */
package com.garronor.privatedoctor.main.activity.event.overbooking;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.garronor.doctor.provider.bll.doctor.ClinicPlanManager;
import com.garronor.doctor.provider.bll.event.ScheduleEventManager;
import com.garronor.doctor.provider.bll.patient.PatientManager;
import com.garronor.doctor.provider.dal.pojo.Patient;
import com.garronor.doctor.provider.dal.pojo.ScheduleEvent;
import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;
import com.garronor.doctor.provider.model.network.http.response.common.ScheduleEventResponse;
import com.garronor.doctor.provider.model.view.doctor.profile.ClinicPlanViewModel;
import com.landelin.hippo.R;
import com.garronor.privatedoctor.activities.clinic.ClinicActivity;
import com.garronor.privatedoctor.adapter.ClinicPlanAdapter;
import com.garronor.privatedoctor.customview.ConfirmDialog;
import com.garronor.privatedoctor.customview.wheelview.WheelView;
import com.garronor.privatedoctor.main.activity.event.normal.ScheduleEventDetailActivity;
import com.garronor.privatedoctor.main.base.BaseActivity;
import com.garronor.privatedoctor.model.PlanSlot;
import com.garronor.privatedoctor.network.request.ApiRequest;
import com.garronor.privatedoctor.util.AlertTimeConverter;
import com.garronor.privatedoctor.util.DateFormats;
import com.garronor.privatedoctor.view.DateSelectDialog;
import com.wangjie.androidbucket.customviews.NestedGridView;
import com.wangjie.androidbucket.thread.ThreadPool;
import com.landelin.hippo.BaseApplication;
import com.landelin.hippo.service.network.http.toolbox.UrlEncodedRequestParams;
import com.landelin.hippo.ui.AbstractPresenter;
import com.landelin.hippo.ui.Presenter;
import com.landelin.hippo.utils.log.Logger;
import com.landelin.service.ws.Stanza;
import com.landelin.service.ws.client.Request;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 门诊记录添加或编辑.
 */
public class ScheduleEventOverBookingAddActivity extends BaseActivity implements ClinicPlanAdapter.Callback {

    public static final String TAG = ScheduleEventOverBookingAddActivity.class.getSimpleName();

    /**
     * Plan slots shown in planGrid. planAdapter is built on this list, and the handler reads its
     * first entry as the default slot for a new event.
     */
    List<PlanSlot<ClinicPlanViewModel>> clinicPlans = new ArrayList<>();

    /**
     * Created with the no-argument Handler constructor while the activity is constructed, so it
     * runs messages on that thread's looper, the main thread.
     */
    Handler handler = new ScheduleEventOverBookingHandler(this);
    /**
     * One listener instance serves both alert checkboxes.
     */
    CompoundButton.OnCheckedChangeListener checkedChangeListener = new AlertCheckedChangeListener(this);
    /**
     * Rebuilt on every tap of the alert container; AlertTimeSelectListener is built with this
     * activity for the OK button.
     */
    WheelView alertWheel;
    WheelView timeWheel;
    /**
     * 日期.
     */
    private TextView dateText;
    /**
     * Clinic alert switch; its alert is sent only when a computed alert date exists and this box
     * is checked.
     */
    CheckBox alertCheckBox;
    /**
     * Patient alert switch; besides being checked, it needs patientId above 0 before its alert is
     * sent.
     */
    CheckBox patientAlertCheckBox;
    /**
     * 提醒时间.
     */
    TextView alertTimeText;
    /**
     * 计划.
     */
    NestedGridView planGrid;
    /**
     * 计划container
     */
    View planContainer;
    /**
     * 提醒container
     */
    private View alertContainer;
    /**
     * 备注.
     */
    private EditText remarksEdit;
    /**
     * 删除按钮.
     */
    private Button deleteButton;
    private TextView titleText;

    /**
     * 当前患者id.
     */
    private long patientId;

    /**
     * Index into R.array.alert_time_options_list, not a duration. 0 means no alert (see
     * computeAlertDate). initEvent restores the default 7 when an edited event has no alert.
     */
    int alertOffset = 7;

    /**
     * 门急诊记录.
     */
    ScheduleEvent event;

    /**
     * Looked up from patientId in initEvent, before the negative-id check.
     */
    Patient patient;

    /**
     * 计划adapter.
     */
    ClinicPlanAdapter planAdapter;

    ClinicPlanManager clinicPlanManager;

    private PatientManager patientManager;
    private ScheduleEventManager scheduleEventManager;
    private AlertTimeConverter timeHelper;

    /**
     * Bound in onCreate; the handler writes a fixed notice into it when it gets message 11.
     */
    TextView lastUsedText;

    /**
     * 是否是更新门急诊记录.
     */
    boolean isUpdate;

    HashMap<String, ClinicPlanViewModel> planMap = new HashMap<>();

    /**
     * Event id from the intent, -1 when absent. Only the edit path uses it, to find the stored
     * event.
     */
    private int eventId;

    /**
     * Must run after setContentView, since every lookup searches the activity's layout.
     */
    private void bindViews() {
        dateText = (TextView) findViewById(R.id.date);
        alertCheckBox = (CheckBox) findViewById(R.id.alert_checkbox);
        patientAlertCheckBox = (CheckBox) findViewById(R.id.patient_alert_checkbox);
        alertTimeText = (TextView) findViewById(R.id.alert_time);
        planGrid = (NestedGridView) findViewById(R.id.plan_grid);
        planContainer = findViewById(R.id.plan_container);
        alertContainer = findViewById(R.id.alert_container);
        remarksEdit = (EditText) findViewById(R.id.remark);
        deleteButton = (Button) findViewById(R.id.delete);
        titleText = (TextView)findViewById(R.id.title_text);
    }

    /**
     * 初始化门急诊记录.
     */
    final void initEvent() {

        timeHelper = new AlertTimeConverter(this);

        // Edit path: the form is filled from the stored event, so isUpdate and eventId must
        // already hold their intent values.
        if (isUpdate) {
            titleText.setText(getString(R.string.overbooking_add_update_title));
            // A department's event (extra departId, from its detail) is the department's stored one.
            event = scheduleEventManager.findScheduleEvent(getIntent().getLongExtra("departId", -1), eventId);
            // The stored event's patient replaces the id from the intent.
            patientId = event.getPatientId();
            remarksEdit.setText(event.getRemarks());
            alertCheckBox.setChecked(event.getAlertDate() > 0);
            patientAlertCheckBox.setChecked(event.getPatientAlertDate() > 0);
            // One offset serves both alerts, taken from the later alert time. For example, a
            // clinic alert 1 day before and a patient alert 2 hours before give the 2-hour offset.
            // An unset alert, such as -1, loses to a set one in max.
            long alertDate = Math.max(event.getAlertDate(), event.getPatientAlertDate());
            if (alertDate > 0) {
                long offset = event.getEventDate() - alertDate;
                String offsetString = timeHelper.formatOffset(offset);
                alertTimeText.setText(offsetString);
                // The wheel and computeAlertDate work by index, so the offset text is converted
                // back into an index for alertOffset.
                alertOffset = timeHelper.toOffsetIndex(offsetString);
            } else {
                // With neither alert set, the default index is restored so the wheel opens on the
                // same option as for a new event.
                alertOffset = 7;
            }
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            titleText.setText(getString(R.string.overbooking_add_title));
            event = new ScheduleEvent();
            // A new event starts at the device clock's current time with eventType 1 and timeType
            // 1; the handler may later move it to the first plan slot.
            event.setEventDate(System.currentTimeMillis());
            event.setPatientId(patientId);
            event.setEventType(1);
            event.setTimeType(1);
            // default alert
            patientAlertCheckBox.setChecked(true);
            deleteButton.setVisibility(View.GONE);
        }

        Logger.d(TAG, "event: " + event);

        patient = patientManager.queryByPatientId(patientId);

        // A negative id, such as the intent default -1 on a new event, closes the screen before
        // any listener or plan load is set up.
        if (patientId < 0) {
            finish();
            return;
        }

        // Listeners are attached only after the checkboxes hold their restored state, so filling
        // the form does not fire checkedChangeListener.
        refreshDateText();
        setupListeners();
        // Shows the text for the current alertOffset, so a new event shows the option at default
        // index 7.
        alertTimeText.setText(timeHelper.formatOffset(timeHelper.toOffsetMillis(alertOffset)));
        // Plan slots load last, after planAdapter exists, so a refreshDateText caused by their
        // outcome can also notify the grid.
        loadPlanSlots();
    }

    /**
     * 添加各种listener.
     */
    private void setupListeners() {
        // Built with this activity as its callback, so onPlanSelected and getEventDate are
        // answered here.
        planAdapter = new ClinicPlanAdapter(this, clinicPlans);
        planAdapter.setCallback(this);
        planGrid.setAdapter(planAdapter);
        alertCheckBox.setOnCheckedChangeListener(checkedChangeListener);
        patientAlertCheckBox.setOnCheckedChangeListener(checkedChangeListener);
        // Sets the container to match the checkboxes restored above, since the listener only
        // reacts to later changes.
        updateAlertContainer();
    }

    /**
     * 在后台加载门诊计划.
     */
    private void loadPlanSlots() {
        // The task runs on the shared thread pool, off the main thread.
        ThreadPool.go(new PlanSlotLoadTask(this));
    }

    /**
     * 显示日期选择对话框
     */
    private void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        // The dialog opens on the event's current day; the month passed on is Calendar's 0-based
        // value.
        calendar.setTimeInMillis(event.getEventDate());
        DateSelectDialog dialog = new DateSelectDialog(this, new EventDateSetListener(this),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * 更新日期文字显示.
     */
    final void refreshDateText() {
        long timeMillis = event.getEventDate();
        StringBuilder builder = new StringBuilder(DateFormats.formatDay(DateFormats.toDay(timeMillis))).append(" ");
        // A timeType of 0 shows only the formatted date; any other value appends
        // DateFormats.timeTypeName after it, following the leading day text.
        if (event.getTimeType() != 0) {
            builder.append(DateFormats.DATE_FORMAT.format(new Date(timeMillis))).append(" ").append(DateFormats.timeTypeName(event.getTimeType()));
        } else {
            builder.append(DateFormats.DATE_FORMAT.format(new Date(timeMillis)));
        }
        dateText.setText(builder.toString());
        Logger.d(TAG, "selectedDate: " + DateFormats.DATE_TIME_FORMAT.format(new Date(event.getEventDate())) + ", timeType" + event.getTimeType());

        // planAdapter is null until setupListeners runs. Once it exists, the grid is redrawn
        // against the new event date.
        if (planAdapter != null) {
            planAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 根据alert checkbox的选中状态来显示隐藏提醒容器.
     */
    final void updateAlertContainer() {
        // Visible when either alert is on; only with both boxes off is it hidden.
        alertContainer.setVisibility((alertCheckBox.isChecked() || patientAlertCheckBox.isChecked()) ? View.VISIBLE : View.GONE);
    }

    /**
     * 根据事件和选择的时间偏移来计算提醒时间.
     */
    private long computeAlertDate() {
        // Index 0 yields 0, meaning no alert. Otherwise the offset's millis are subtracted from
        // the event date: an offset of 1 hour on an event at 10:00 gives 09:00.
        long alertDate = alertOffset == 0 ? 0 : event.getEventDate() - timeHelper.toOffsetMillis(alertOffset);
        Logger.d(TAG, "selected alert date time: " + (alertOffset == 0 ? "none" : DateFormats.DATE_TIME_FORMAT.format(new Date(alertDate))));
        return alertDate;
    }

    /**
     * 创建门急诊记录并到server存储.
     */
    private void createEvent() {
        // The local event is updated before the request, but the request reads the title and
        // remarks again from the resources and the view.
        event.setEventTitle(getString(R.string.overbooking_add_default_title));
        event.setRemarks(remarksEdit.getText().toString());
        long alertDate = computeAlertDate();
        // An alert is kept only when a date was computed and its box is checked; otherwise -1
        // marks it unset. The patient alert also needs patientId above 0.
        event.setAlertDate((alertDate > 0 && alertCheckBox.isChecked()) ? alertDate : -1);
        event.setPatientAlertDate((alertDate > 0 && patientAlertCheckBox.isChecked() && patientId > 0) ? alertDate : -1);
        UrlEncodedRequestParams params = new UrlEncodedRequestParams();
        params.putExtra("patientId", patientId);
        params.putExtra("date", event.getEventDate());
        params.putExtra("title", this.getString(R.string.overbooking_add_default_title));
        params.putExtra("remarks", remarksEdit.getText().toString());
        params.putExtra("eventType", event.getEventType());
        params.putExtra("timeType", event.getTimeType());
        // The same conditions as above decide whether each alert key is sent; a missing key means
        // no alert.
        if (alertDate > 0 && alertCheckBox.isChecked()) {
            params.putExtra("alertDate", alertDate);
        }
        if (alertDate > 0 && patientAlertCheckBox.isChecked() && patientId > 0) {
            params.putExtra("patientAlertDate", alertDate);
        }
        Logger.e(TAG, params.toString());
        ApiRequest<ScheduleEventResponse> request = new ApiRequest<>("/api/event/new",
                params,
                ScheduleEventResponse.class,
                new OverBookingCreateListener(this),
                new OverBookingCreateErrorListener(this)
        );
        // Queued directly on the application's shared request queue, since this screen has no
        // presenter to queue through.
        BaseApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * 到服务器更新门急诊记录.
     */
    private void updateEvent() {
        // Unlike createEvent, the event object is not changed here. Date, title and types come
        // from the loaded event, as altered by any plan or date choice.
        long alertDate = computeAlertDate();
        UrlEncodedRequestParams params = new UrlEncodedRequestParams();
        params.putExtra("patientId", patientId);
        params.putExtra("date", event.getEventDate());
        params.putExtra("title", event.getEventTitle());
        params.putExtra("remarks", remarksEdit.getText().toString());
        params.putExtra("eventType", event.getEventType());
        params.putExtra("timeType", event.getTimeType());
        if (alertDate > 0 && alertCheckBox.isChecked()) {
            params.putExtra("alertDate", alertDate);
        }
        if (alertDate > 0 && patientAlertCheckBox.isChecked() && patientId > 0) {
            params.putExtra("patientAlertDate", alertDate);
        }
        // The placeholder is replaced with the stored event's id, so id 7 gives /api/event/7.
        ApiRequest<ScheduleEventResponse> request = new ApiRequest<>("/api/event/#{eventId}".replace("#{eventId}", String.valueOf(event.getEventId())),
                params,
                ScheduleEventResponse.class,
                new OverBookingUpdateListener(this),
                new OverBookingUpdateErrorListener(this)
        );
        BaseApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * 到服务器删除门急诊记录.
     */
    final void deleteEvent() {
        // 3: DELETE
        ApiRequest<HttpAccessResponse> request = new ApiRequest<>(3,
                "/api/event/#{eventId}".replace("#{eventId}", String.valueOf(event.getEventId())),
                HttpAccessResponse.class,
                new OverBookingDeleteListener(this),
                new OverBookingDeleteErrorListener(this)
        );
        BaseApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * 打开日程内容.
     */
    final void openEventDetail() {
        // Opens the detail screen with only patientId and the update action set.
        Intent intent = new Intent(this, ScheduleEventDetailActivity.class);
        intent.putExtra("patientId", patientId);
        intent.setAction("com.garronor.ACTION_SCHEDULE_EVENT_UPDATE");
        startActivity(intent);
    }

    private void queryClinicPlans() {
        // The loading dialog is shown before the query; the callbacks built with this activity
        // receive the reply or the error.
        showLoadingDialog(getString(com.landelin.hippo.R.string.common_loading_tips));
        Request.with(Stanza.CLINIC_PLAN)
                .putParam("since", 0)
                .operation(Request.Operation.QUERY)
                .error(new ClinicPlanErrorCallback(this))
                .send(new ClinicPlanResponseCallback(this, new ClinicPlanResultAction(this)));
    }

    /**
     * Returns null, and newPresenter passes that on, so this screen works without a presenter.
     */
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    public void onPlanSelected(ClinicPlanViewModel model, long date) {
        // Picking a plan slot sets both the time type, from the slot's part of day, and the date,
        // then refreshes the text and the grid.
        event.setTimeType(model.getPartOfDay());
        event.setEventDate(date);
        refreshDateText();
    }

    @Override
    public long getEventDate() {
        // Lets the plan adapter read the event's current date.
        return event.getEventDate();
    }

    @Override
    protected AbstractPresenter newPresenter() {
        return createPresenter();
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        switch (id) {
            case R.id.back: {
                finish();
                break;
            }
            case R.id.save: {
                // isUpdate, read from the intent in onCreate, decides whether save sends an update
                // or a create.
                if (isUpdate) {
                    updateEvent();
                } else {
                    createEvent();
                }
                break;
            }
            case R.id.clinic_plan: {
                // Opens the clinic plan screen, passing true to its intent factory.
                Intent intent = ClinicActivity.createIntent(this, true);
                startActivity(intent);
                break;
            }
            case R.id.alert_layout: {
                // Tapping the row toggles its checkbox, which fires checkedChangeListener just
                // like a direct tap.
                alertCheckBox.setChecked(!alertCheckBox.isChecked());
                break;
            }
            case R.id.patient_alert_layout: {
                patientAlertCheckBox.setChecked(!patientAlertCheckBox.isChecked());
                break;
            }
            case R.id.alert_container: {
                LayoutInflater inflater = LayoutInflater.from(this);
                View contentView = inflater.inflate(R.layout.inflate_wheel_view, null);

                alertWheel = (WheelView) contentView.findViewById(R.id.wheel_view);
                // The wheel is rebuilt on every tap. Its selection uses the same index as
                // alertOffset and alert_time_options_list.
                alertWheel.setOffset(1);
                List<String> timeOffsets = Arrays.asList(getResources().getStringArray(R.array.alert_time_options_list));
                alertWheel.setItems(timeOffsets);
                // Preselects the current alertOffset, so the wheel opens on the option already
                // chosen.
                alertWheel.setSeletion(alertOffset);

                new AlertDialog.Builder(this)
                        .setTitle("选择提醒时间")
                        .setView(contentView)
                        .setPositiveButton(getString(R.string.dialog_ok),
                                new AlertTimeSelectListener(this)
                        )
                        .show();
                break;
            }
            case R.id.date_container: {
                // The date dialog starts from the event's current date and reports back through
                // EventDateSetListener.
                showDatePicker();
                break;
            }
            case R.id.delete: {
                // Deletion waits for the confirm dialog; DeleteConfirmListener is built with this
                // activity.
                ConfirmDialog dialog =
                        new ConfirmDialog(this,
                                getString(R.string.overbooking_add_delete_confirm_title),
                                getString(R.string.overbooking_add_delete_confirm_message),
                                getString(R.string.common_action_confirm),
                                getString(R.string.common_action_cancel),
                                new DeleteConfirmListener(this));
                dialog.show();
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overbooking_add);
        // Views are bound right after setContentView, before anything reads them.
        bindViews();
        final Intent intent = getIntent();
        isUpdate = intent.getBooleanExtra("isUpdate", false);

        clinicPlanManager = new ClinicPlanManager();
        patientManager = new PatientManager();
        scheduleEventManager = new ScheduleEventManager();

        // -1 when absent; initEvent closes the screen if the id is still negative after its own
        // lookup.
        patientId = intent.getLongExtra("patientId", -1);

        eventId = intent.getIntExtra("eventId", -1);
        lastUsedText = (TextView) findViewById(R.id.last_used);
        queryClinicPlans();
        // Every id listed here is routed to onClick.
        addOnClickListener(R.id.back, R.id.alert_layout, R.id.patient_alert_layout,
                R.id.clinic_plan, R.id.alert_container, R.id.date_container, R.id.save, R.id.delete);
    }
}
