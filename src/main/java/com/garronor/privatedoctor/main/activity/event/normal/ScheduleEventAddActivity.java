/*
 * Builds a form for creating or editing a scheduled event with a title, remarks, date, time, alert
 * offset and an optional patient. onCreate reads the patient id and update flag from the intent,
 * then asks the presenter to load the patient and either load the existing event or prepare a new
 * one. The presenter answers through showEvent and showPatient, which fill the views. The pickers
 * write into shared fields for the day, hour, minute and alert index, and the OK menu item
 * combines them into timestamps for saving. After a save or delete, the presenter calls
 * finishWithResult, openDefaultDetail or onDeleteRequested.
 */
package com.garronor.privatedoctor.main.activity.event.normal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.garronor.doctor.provider.bll.application.ApplicationManager;
import com.garronor.doctor.provider.dal.pojo.Patient;
import com.garronor.doctor.provider.dal.pojo.ScheduleEvent;
import com.garronor.doctor.provider.model.view.patient.PatientViewModel;
import com.garronor.privatedoctor.R;
import com.garronor.privatedoctor.customview.ConfirmDialog;
import com.garronor.privatedoctor.customview.actionsheet.ActionSheet;
import com.garronor.privatedoctor.customview.actionsheet.ActionSheetItem;
import com.garronor.privatedoctor.customview.toast.ToastHelper;
import com.garronor.privatedoctor.customview.wheelview.WheelView;
import com.garronor.privatedoctor.main.activity.sample.CommonPatientSingleSelectedByGroupActivity;
import com.garronor.privatedoctor.main.base.BaseActivity;
import com.garronor.privatedoctor.ui.LengthLimitWatcher;
import com.garronor.privatedoctor.util.AlertTimeConverter;
import com.garronor.privatedoctor.util.DateFormats;
import com.garronor.privatedoctor.view.DateSelectDialog;
import com.garronor.privatedoctor.view.TimePickerDialog;
import com.wangjie.androidbucket.utils.ABTextUtil;
import com.landelin.hippo.ui.AbstractPresenter;
import com.landelin.hippo.utils.ValueUtil;
import com.landelin.hippo.utils.log.Logger;
import com.landelin.service.ws.toolbox.EventLogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as the view half of a presenter pair: the presenter reaches the screen only through the
 * ScheduleEventView callbacks overridden below.
 */
public class ScheduleEventAddActivity extends BaseActivity implements ScheduleEventView {
	EditText titleEdit;
	private EditText remarkEdit;
	private TextView dateView;
	private TextView timeView;
	private Button deleteButton;
	TextView alertView;
	private TextView patientNameView;

	CheckBox alertCheckBox;
	CheckBox patientAlertCheckBox;
	private View patientAlertLayout;
	private View alertOptionsLayout;
	WheelView offsetWheel;
	
	/**
	 * The same day-only pattern formats dateView and parses it back in onDateSelected, so both
	 * uses must stay in step.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
	ActionSheet dateDialog;
	View dateOptionView;
	
	TextView tipView;

	/**
	 * Holds the chosen day; getSelectedTimeMillis overwrites its hour and minute, and a value of
	 * zero or less fails validateInput.
	 */
	private long dateMillis;  
	/**
	 * Defaults to 9, but initFromIntent sets it to the current time and fillEventFields sets it to
	 * the event's time.
	 */
	int hourOfDay=9;
	int minuteOfHour;
	/**
	 * Index into the alert option list; index 0 makes getAlertTimeMillis report no alert, and 7 is
	 * the starting choice when nothing is stored.
	 */
	int alertOffsetIndex = 7;
	
	private long patientId;
	private boolean isUpdate;
	private int eventId;
	
	/**
	 * Built on the first tap of the time-option row in onClick and reused afterwards.
	 */
	List<ActionSheetItem> timeOptions = null;
	ActionSheet timeOptionDialog = null;
	
	private ScheduleEvent event;
	/**
	 * One listener instance is shared by both alert checkboxes.
	 */
	private CompoundButton.OnCheckedChangeListener checkedListener = new CheckedChangeHandler(this);
	private AlertTimeConverter alertFormatter;
	private PatientViewModel patientModel ;
	
	/**
	 * The extras set here are the keys onCreate reads; an update caller must also put an "eventId"
	 * int extra, or onCreate falls back to 0.
	 */
	public static Intent createIntent(Context context, long patientId, boolean isUpdate) {
		Intent intent = new Intent(context, ScheduleEventAddActivity.class);
		intent.putExtra("patientId", patientId);
		intent.putExtra("isUpdate", isUpdate);
		return intent;
	}

	/**
	 * Sets up date, time and title for a new event.
	 */
	private void initFromIntent(Intent intent) {

		// Without a "date" extra, the day is derived by ValueUtil.dayTimeMillis from the current
		// time.
		long dateTime = intent.getLongExtra("date", ValueUtil.dayTimeMillis(ApplicationManager.getAccurateCurrentTime()));
		this.dateMillis = dateTime;

		// A new event has nothing to delete, so the delete button is hidden.
		deleteButton.setVisibility(View.GONE);

		// Starts the time at the current hour and minute, replacing the field default of 9.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(ApplicationManager.getAccurateCurrentTime());
		this.hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
		this.minuteOfHour = calendar.get(Calendar.MINUTE);

		setTitle(getResources().getString(R.string.schedule_create));
		EventLogUtil.getInstance().activityEventLog("CreateDoctorSchedule");
	}
	
	/**
	 * Shows the text, then parses it back into dateMillis; if parsing fails, the exception is only
	 * logged and dateMillis keeps its previous value.
	 */
	final void onDateSelected(String date) {
		dateView.setText(date);
		try {
			this.dateMillis = dateFormat.parse(date).getTime();
		} catch (ParseException e) {
			Logger.e("ScheduleEventAddActivity", e);
		}
	}

	/**
	 * Copies a loaded event into the form and switches the screen to edit mode, with a visible
	 * delete button and an edit title.
	 */
	private void fillEventFields() {
		dateMillis = event.getEventDate();

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(event.getEventDate());
		this.hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
		this.minuteOfHour = calendar.get(Calendar.MINUTE);

		titleEdit.setText(event.getEventTitle());
		titleEdit.setSelection(titleEdit.length());
		// The caps of 30 and 200 characters match the limits that validateInput checks.
		titleEdit.addTextChangedListener(new LengthLimitWatcher(this, titleEdit, 30));
		
		remarkEdit.setText(event.getRemarks());
		remarkEdit.addTextChangedListener(new LengthLimitWatcher(this, remarkEdit, 200));

		// Uses the later of the two stored alert times; if both are zero or less, the event had no
		// alert.
		long diff = Math.max(event.getAlertDate(),event.getPatientAlertDate());

		if(diff > 0){
			// The offset is the event time minus the alert time, for example 10:00 minus 9:30
			// gives 30 minutes. That offset is formatted as text, and the text is mapped back to a
			// wheel index.
			String alertText = this.alertFormatter.formatOffset(event.getEventDate() - diff);
			this.alertView.setText(alertText);
			alertOffsetIndex = this.alertFormatter.toOffsetIndex(alertText);
		}else{
			alertOffsetIndex=7;
		}
		
		// Each checkbox is ticked only if its own stored alert time is positive.
		alertCheckBox.setChecked(event.getAlertDate() > 0);
		patientAlertCheckBox.setChecked(event.getPatientAlertDate() > 0);
		
		deleteButton.setVisibility(View.VISIBLE);

		setTitle(getResources().getString(R.string.schedule_edit));
	}
	
	/**
	 * Looks up the views once; the methods below use these fields and expect this to have run
	 * first.
	 */
	private void bindViews() {
		this.titleEdit = (EditText) this.findViewById(R.id.activity_contract_add_edit_rep_name);
		this.remarkEdit = (EditText) this.findViewById(R.id.activity_contract_add_edit_rep_memo);
		this.dateView = (TextView) findViewById(R.id.activity_contract_add_edit_screating_hospital);
		this.timeView = (TextView) findViewById(R.id.activity_contract_add_edit_creating_time_text);
		this.deleteButton = (Button) findViewById(R.id.schedule_add_delete_button);
		this.alertView = (TextView) findViewById(R.id.activity_contract_add_edit_institution_txt);
		this.patientNameView = (TextView) findViewById(2131559531);
		
		this.alertCheckBox = (CheckBox) findViewById(R.id.remind_me_check_box);
		this.patientAlertCheckBox = (CheckBox) findViewById(R.id.remind_patient_check_box);
		this.patientAlertLayout = findViewById(R.id.activity_contract_add_edit_disease_name_root);
		this.alertOptionsLayout = findViewById(R.id.activity_contract_add_edit_creating_hospital);
		
		this.alertCheckBox.setOnCheckedChangeListener(checkedListener);
		this.patientAlertCheckBox.setOnCheckedChangeListener(checkedListener);
	}
	
	/**
	 * Seeds the dialog with the year, zero-based Calendar month and day of dateMillis; the chosen
	 * date comes back through DateSetListener.
	 */
	final void showDatePicker() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(dateMillis);
		DateSelectDialog datePicker = new DateSelectDialog(this, new DateSetListener(this),
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		
		datePicker.show();
	}
	
	private void showTimePicker() {
		TimePickerDialog timePicker = new TimePickerDialog(this, new TimeSetListener(this), 
				hourOfDay, minuteOfHour, true);
		timePicker.show();
	}
	
	/**
	 * Pads both parts to two digits, so an hour of 9 and minute of 5 show as "09:05".
	 */
	final void updateTimeText() {
		timeView.setText(new StringBuilder()
		.append(hourOfDay < 10 ? "0" + hourOfDay : "" + hourOfDay).append(":")
		.append( minuteOfHour < 10 ? "0" + minuteOfHour : "" + minuteOfHour).toString());
	}
	
	/**
	 * Keeps the day from dateMillis and replaces only the hour and minute; seconds and
	 * milliseconds carry over from dateMillis.
	 */
	private long getSelectedTimeMillis() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(this.dateMillis);
		calendar.set(Calendar.HOUR_OF_DAY, this.hourOfDay);
		calendar.set(Calendar.MINUTE, this.minuteOfHour);
		Logger.d("ScheduleEventAddActivity", "selected date time: " + DateFormats.DATE_TIME_FORMAT.format(new Date(calendar.getTimeInMillis())));
		return calendar.getTimeInMillis();
	}
	
	/**
	 * Returns 0 for index 0. Otherwise it subtracts the index's offset from the selected time: if
	 * toOffsetMillis gives 30 minutes, an event at 10:00 yields 9:30.
	 */
	private long getAlertTimeMillis() {
		long millis = 0;
		if (alertOffsetIndex != 0) {
			millis = this.getSelectedTimeMillis() - this.alertFormatter.toOffsetMillis(this.alertOffsetIndex);
		}
		Logger.d("ScheduleEventAddActivity", "selected alert date time: " + (alertOffsetIndex == 0 ? "none" : DateFormats.DATE_TIME_FORMAT.format(new Date(millis))));
		return millis;
	}
	
	/**
	 * Created once and reused on later calls. The last-used-date header is added only if a
	 * last-used time was stored when the sheet was first built.
	 */
	private void showDateDialog() {
		if (dateDialog == null) {
			dateDialog = ActionSheet.create(this, -1, "选择日期", "取消", 
					new QuickDatePickerPresenter(this));
			dateDialog.setup();
			
			dateOptionView = LayoutInflater.from(this).inflate(R.layout.listitem_simple_text_with_right_image, null);
			dateOptionView.setOnClickListener(new LastUsedDateClickListener(this));
			if (ApplicationManager.getScheduleEventLastUsedTime() != 0) {
				dateDialog.addHeader(dateOptionView); //添加
			}
		}
		dateDialog.show();
	}
	
	/**
	 * Passes -1 for a recipient who gets no alert; a patient alert also needs a chosen patient (id
	 * above 0).
	 */
	private void saveNewEvent() {
		long dateTime = this.getSelectedTimeMillis();
		long alertTime = this.getAlertTimeMillis();
		boolean alertMe = alertTime > 0 && alertCheckBox.isChecked();
		boolean alertPatient = alertTime > 0 && patientAlertCheckBox.isChecked() && patientId > 0;
		
		((ScheduleEventAddPresenter) getPresenter()).setPatientId(patientId);
		((ScheduleEventAddPresenter) getPresenter()).createEvent(dateTime, alertMe ? alertTime : -1, alertPatient ? alertTime : -1,
				titleEdit.getText().toString(), remarkEdit.getText().toString());
	}
	
	/**
	 * Applies the same alert rules as saveNewEvent, but hands the loaded event to the presenter to
	 * be updated.
	 */
	private void saveEditedEvent() {
		long dateTime = this.getSelectedTimeMillis();
		long alertTime = this.getAlertTimeMillis();
		boolean alertMe = alertTime > 0 && alertCheckBox.isChecked();
		boolean alertPatient = alertTime > 0 && patientAlertCheckBox.isChecked() && patientId > 0;
		
		((ScheduleEventAddPresenter) getPresenter()).setPatientId(patientId);
		((ScheduleEventAddPresenter) getPresenter()).updateEvent(dateTime, alertMe ? alertTime : -1, alertPatient ? alertTime : -1,
				titleEdit.getText().toString(), remarkEdit.getText().toString(), event);
	}
	
	final void deleteEvent() {
		((ScheduleEventAddPresenter) getPresenter()).deleteEvent(event);
	}
	
	/**
	 * Checks run in order, and the first failure shows a toast and stops. The title is trimmed for
	 * the emptiness test but measured untrimmed for the 30-character limit.
	 */
	private boolean validateInput() {
		// 标题
		if (TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
			ToastHelper.show(this, getResources().getString(R.string.schedule_title_empty_error));
			return false;
		} else if (titleEdit.getText().length() > 30){
			ToastHelper.show(this, getString(R.string.length_limit_context)
					.replace("${max_length}", "30").replace("${who}", getString(R.string.schedule_title_the)) );
			return false;
		}
		
		if (remarkEdit.getText() != null && remarkEdit.getText().length() > 200) {
			ToastHelper.show(this, getString(R.string.length_limit_context)
					.replace("${max_length}", "200").replace("${who}", getString(R.string.schedule_description_the)) );
			return false;
		}
		
		// 时间
		if (this.dateMillis <= 0) {
			ToastHelper.show(this, getResources().getString(R.string.schedule_time_null_error));
			return false;
		}
		
		return true;
	}

	protected ScheduleEventAddPresenter createPresenter() {
		return new ScheduleEventAddPresenter(this);
	}
	
	/**
	 * A null event leaves the form unchanged.
	 */
	@Override
	public void showEvent(ScheduleEvent event) {
		this.event = event;
		if (this.event == null) {
			return;
		} else {
			this.fillEventFields();
		}
	}

	/**
	 * A null patient shows the all-contacts label. For a new event, a patient flagged isWeixin
	 * gets the patient alert ticked by default.
	 */
	@Override
	public void showPatient(PatientViewModel patient) {
		this.patientModel = patient;
		if(patient == null){
			this.patientNameView.setText(getString(R.string.all_chat));
		} else {
			this.patientNameView.setText(patient.getDisplayName());
			if (!isUpdate && patient.isWeixin()) {
				patientAlertCheckBox.setChecked(true);
			}
		}
		// Round-trips dateMillis through the day-only format, so it becomes midnight of that day;
		// the hour and minute live in their own fields.
		this.onDateSelected(dateFormat.format(new Date(this.dateMillis)));
		this.updateTimeText();  // 时间
		this.updateAlertVisibility();
		alertView.setText(this.alertFormatter.formatOffset(this.alertFormatter.toOffsetMillis(this.alertOffsetIndex)));
	}

	/**
	 * A null or empty action falls back to the update action.
	 */
	public void openDetail(String action) {
		Intent intent = new Intent(ScheduleEventAddActivity.this, ScheduleEventDetailActivity.class);
		intent.putExtra("patientId", patientId);
		if(ABTextUtil.isEmpty(action)){
			action = "com.garronor.ACTION_SCHEDULE_EVENT_UPDATE";
		}
		intent.setAction(action);
		startActivity(intent);
	}
	
	/**
	 * The patient-alert row appears only for a real patient whose model is flagged isWeixin. The
	 * offset row appears whenever any alert that can apply is ticked.
	 */
	public void updateAlertVisibility() {
		if (patientId > 0 && patientModel != null && patientModel.isWeixin()) {
			patientAlertLayout.setVisibility(View.VISIBLE);
			patientAlertCheckBox.setVisibility(View.VISIBLE);
		} else {
			patientAlertLayout.setVisibility(View.GONE);
			patientAlertCheckBox.setVisibility(View.GONE);
		}
		
		if ((patientId > 0 && patientAlertCheckBox.isChecked()) || alertCheckBox.isChecked()) {
			alertOptionsLayout.setVisibility(View.VISIBLE);
		} else {
			alertOptionsLayout.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void finishWithResult() {
		this.setResult(RESULT_OK);
		this.finish();
	}

	@Override
	public void openDefaultDetail() {
		this.openDetail(null);
	}

	@Override
	public void onDeleteRequested() {
		this.openDetail("com.garronor.ACTION_SCHEDULE_EVENT_DELETE");
	}

	@Override
	protected AbstractPresenter newPresenter() {
		return createPresenter();
	}

	/**
	 * Ignores cancelled results; request code 1 is the patient picker started from onClick.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (resultCode != RESULT_OK) {
			return;
		}
		
		switch (requestCode) {
		case 1: // 患者选择
			Patient patient = (Patient) data.getSerializableExtra("patient");
			// A null patient means no patient was chosen, so the id drops to -1 and the patient
			// alert row is hidden.
			if (patient == null) {
				patientId = -1;
				patientNameView.setText(getString(R.string.all_chat));
				this.patientModel = null;
				updateAlertVisibility();
				return;
			}
			patientId = patient.getId();
			patientNameView.setText(patient.getDisplayName());
			// The patient alert follows the new patient's isWeixin flag, replacing any earlier
			// choice.
			this.patientAlertCheckBox.setChecked(patient.isWeixin());
			this.patientModel = new PatientViewModel(patient);
			((ScheduleEventAddPresenter) getPresenter()).loadPatient(patientId);
			this.patientModel = patient == null ? new PatientViewModel() : new PatientViewModel(patient);
			updateAlertVisibility();
			break;
		default:
			break;
		}
	}

	/**
	 * Views and alertFormatter are set up before the presenter is asked to load, because the
	 * callbacks that loading triggers use both.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_contract_add_edit);
		this.bindViews();
		this.alertFormatter = new AlertTimeConverter(this);
		Intent intent = getIntent();
		patientId = intent.getLongExtra("patientId", -1);
		isUpdate = intent.getBooleanExtra("isUpdate", false);
		((ScheduleEventAddPresenter) getPresenter()).loadPatient(patientId);
		if (isUpdate) {
			eventId = intent.getIntExtra("eventId", 0);
			((ScheduleEventAddPresenter) getPresenter()).loadEvent(eventId);
		} else {
			this.initFromIntent(intent);
			((ScheduleEventAddPresenter) getPresenter()).prepareNewEvent(patientId);
		}

		// Registers the tappable rows; every id passed here is dispatched in onClick.
		this.addOnClickListener(R.id.activity_contract_add_edit_sreating_hospital_layout, R.id.schedule_add_delete_button, 
				R.id.activity_contract_add_edit_case_time, R.id.remind_me_all_layout, R.id.activity_contract_add_edit_inputtime_layout, 
				2131559522, R.id.activity_contract_add_edit_creating_hospital, 
				R.id.activity_contract_add_edit_disease_name_root, R.id.activity_contract_add_edit_creating_time_layout);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case 2131559522: {
			// Option titles and icons are paired by index, so the string array must have no more
			// entries than the six icons.
			if (timeOptions == null) {
				timeOptions = new ArrayList<>();
				String[] options = getResources().getStringArray(2131427360);
				int[] icons = {2130838228, 2130838231, 2130838226, 2130838225, 2130838224, 2130838227};
				for (int index = 0; index < options.length; index++) {
					// Each item's key is "content_" followed by its title.
					ActionSheetItem option = new ActionSheetItem()
							.setTitle(options[index]).setKey("content_" + options[index])
							.setIconRes(icons[index]);
					timeOptions.add(option);
				}
				timeOptionDialog = ActionSheet.createWithItems(this, -1, getString(2131101307),
						getString(2131099868), timeOptions, new TimeOptionSelectedListener(this));
			}
			timeOptionDialog.show();
			break;
		}
		case R.id.schedule_add_delete_button: // delete
			// Deletion happens only after confirmation, through DeleteConfirmListener.
			new ConfirmDialog(this, getString(R.string.sure_delete),
					getString(R.string.delete_schedule_event_context), getString(R.string.ok),
					getString(R.string.cancel), new DeleteConfirmListener(this)).show();
			break;
		case R.id.activity_contract_add_edit_case_time: // 联系人选择
			// Request code 1 ties the result to onActivityResult; the current patient id is passed
			// along with a flag asking for a none header.
			Intent patientIntent = new Intent(this, CommonPatientSingleSelectedByGroupActivity.class);
			patientIntent.putExtra("REQUEST_ORIGIN_PATIENT_ID", patientId);
			patientIntent.putExtra("REQUEST_SHOULD_SHOW_NONE_HEADER", true);
			startActivityForResult(patientIntent, 1);
			break;
		case R.id.activity_contract_add_edit_sreating_hospital_layout:
			showDatePicker();
			break;
		case R.id.remind_me_all_layout:
			// Toggling the checkbox from its row also fires the shared checked listener.
			this.alertCheckBox.setChecked(!this.alertCheckBox.isChecked());
			break;
		case R.id.activity_contract_add_edit_disease_name_root:
			this.patientAlertCheckBox.setChecked(!this.patientAlertCheckBox.isChecked());
			break;
		case R.id.activity_contract_add_edit_inputtime_layout:
			this.showTimePicker();
			break;
		case R.id.activity_contract_add_edit_creating_hospital:
			// The wheel is built fresh on each tap and preselects the current alertOffsetIndex;
			// the chosen value comes back through AlertTimeListener.
			View optionView = LayoutInflater.from(this).inflate(R.layout.alert_time_picker, null);
			offsetWheel = (WheelView) optionView.findViewById(R.id.alert_options_wheel);
			offsetWheel.setOffset(1);			
			offsetWheel.setItems(Arrays.asList(getResources().getStringArray(R.array.alert_time_options_list)));
			offsetWheel.setSeletion(alertOffsetIndex);
			new AlertDialog.Builder(this)
			.setTitle("选择提醒时间")
			.setView(optionView)
			.setPositiveButton(getString(R.string.sure), new AlertTimeListener(this))
			.show();
			break;
		case R.id.activity_contract_add_edit_creating_time_layout:
			this.showDateDialog();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_add_or_edit_scheduleevent, menu);
		// For a new event, the confirm item is relabelled as an add action.
		if (!isUpdate) {
			menu.findItem(R.id.menu_schedule_ok).setTitle("添加");
		}
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case R.id.menu_schedule_ok:
			// If validation fails, nothing is stored or saved. Otherwise the last-used time is
			// stored before the save request, whatever the save's outcome.
			if (validateInput()) {
				ApplicationManager.setScheduleEventLastUsedTime(this.getSelectedTimeMillis());
				if (isUpdate) {
					this.saveEditedEvent();
				} else {
					this.saveNewEvent();
				}
			}
			break;
			
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}
	
}
