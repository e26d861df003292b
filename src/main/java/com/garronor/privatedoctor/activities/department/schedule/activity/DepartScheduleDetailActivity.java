/*
 * Shows one department schedule event: its title, date, remarks, reminder text, alert description,
 * attached survey and document, plan link and linked patient. onCreate reads the department,
 * patient and event ids from the intent, and onResume asks DepartSchedulePresenter for the event
 * on every resume. showEvent renders the event and requests the patient and the notify contact,
 * which the view callbacks showPatient and showAlert take. showAlert reads the event,
 * alertFormatter and the patient, so it depends on showEvent having run first. A delete intent
 * closes the screen at once; an update intent makes the next showEvent close it, both with
 * RESULT_OK.
 */
package com.garronor.privatedoctor.activities.department.schedule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.garronor.doctor.provider.Constants;
import com.garronor.doctor.provider.dal.pojo.DepartScheduleEvent;
import com.garronor.doctor.provider.dal.pojo.DeptPatient;
import com.garronor.doctor.provider.dal.pojo.DoctorContact;
import com.garronor.doctor.provider.dal.pojo.PatientEducationResource;
import com.garronor.doctor.provider.model.view.patient.education.PatientEducationResourceViewModel;
import com.garronor.privatedoctor.R;
import com.garronor.privatedoctor.activities.main.MainActivity;
import com.garronor.privatedoctor.activities.patient.article.view.ViewArticleActivity;
import com.garronor.privatedoctor.application.XRApplication;
import com.garronor.privatedoctor.main.activity.event.overbooking.ScheduleEventOverBookingAddActivity;
import com.garronor.privatedoctor.main.activity.webcommon.WebCommonActivity;
import com.garronor.privatedoctor.main.base.BaseActivity;
import com.garronor.privatedoctor.util.AlertTimeConverter;
import com.squareup.picasso.Picasso;
import com.wangjie.androidbucket.utils.ABTextUtil;
import com.landelin.hippo.ui.AbstractPresenter;
import com.landelin.hippo.ui.Presenter;
import com.landelin.hippo.utils.log.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class DepartScheduleDetailActivity extends BaseActivity implements DepartScheduleView {

    /**
     * Builds the launch intent under the same extra keys that onCreate reads. Note that eventId
     * goes in as an int while both ids are longs, and each type must match its getIntExtra or
     * getLongExtra call.
     */
    public static Intent newIntent(Context context, long departId, long patientId, int eventId) {
        Intent intent = new Intent(context, DepartScheduleDetailActivity.class);
        intent.putExtra("departId", departId);
        intent.putExtra("patientId", patientId);
        intent.putExtra("eventId", eventId);
        return intent;
    }

    private void bindViews() {
        // The casts must match the view types declared in activity_depart_schedule_detail, so
        // bindViews has to run after setContentView.
        titleView = (TextView)findViewById(R.id.event_view_title);
        dateView = (TextView)findViewById(R.id.event_view_date);
        remarksView = (TextView)findViewById(R.id.event_view_remarks);
        patientContainer = findViewById(R.id.event_view_patient_container);
        patientNameView = (TextView)findViewById(R.id.event_view_patient_name);
        patientAvatarView = (ImageView)findViewById(R.id.event_view_patient_avatar);
        weixinButton = (Button)findViewById(R.id.event_view_weixin);
        alertView = (TextView)findViewById(R.id.event_view_alert_set);
        surveyView = (TextView)findViewById(R.id.event_view_survey);
        documentView = (TextView)findViewById(R.id.event_view_document);
        surveyContainer = findViewById(R.id.event_view_survey_container);
        documentContainer = findViewById(R.id.event_view_document_container);
        contentView = (TextView)findViewById(R.id.event_view_content);
        contentContainer = findViewById(R.id.event_view_content_container);
        infoContainer = findViewById(R.id.event_info_container);
        planContainer = findViewById(R.id.event_view_plan_container);
        if (mBaseToolbar != null) {
            mBaseToolbar.setBackgroundResource(R.drawable.bg_common_title_green);
        }
    }

    private TextView titleView;
    private TextView dateView;
    /**
     * The event date is passed to new Date(long), so it is read as epoch milliseconds and shown as
     * year.month.day with zero-padded month and day.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
    private TextView alertView;
    private TextView remarksView;
    private View patientContainer;
    private ImageView patientAvatarView;
    private TextView patientNameView;
    private Button weixinButton;
    private TextView contentView;
    private TextView surveyView;
    private TextView documentView;
    private View contentContainer;
    private View surveyContainer;
    private View documentContainer;
    private View infoContainer;
    private View planContainer;
    /**
     * Read from the intent with a default of 0; onResume loads the event with it and the edit
     * screen receives it back.
     */
    private int eventId;
    /** 当前查看的患者ID */
    long patientId;
    /** 当前查看的科室ID */
    long departId;
    /**
     * Set by showPatient; may stay null. onClick, showAlert and openEducationResource each check
     * it before use.
     */
    DeptPatient patient;
    private DepartScheduleEvent event;
    private AlertTimeConverter alertFormatter;
    private DepartSchedulePresenter presenter;

    /**
     * The document field is a JSON object string. The container is shown only when its "id" is
     * positive, and that id is stored as the view's tag for openDocument. On a JSONException the
     * container keeps its previous visibility.
     */
    private void showDocument() {
        String document = event.getDocument();
        if (!TextUtils.isEmpty(document)) {
            try {
                JSONObject documentObject = JSONObjectInstrumentation.init(document);
                if (documentObject.getLong("id") > 0) {
                    documentContainer.setVisibility(View.VISIBLE);
                    documentView.setText(documentObject.getString("title"));
                    documentView.setTag(documentObject.getLong("id"));
                } else {
                    documentContainer.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            documentContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Same scheme as showDocument: a positive "id" shows the survey title and stores the id in the
     * tag, which openSurveyPreview puts into the preview URL.
     */
    private void showSurvey() {
        String survey = event.getSurvey();
        if (!TextUtils.isEmpty(survey)) {
            try {
                JSONObject surveyObject = JSONObjectInstrumentation.init(survey);
                if (surveyObject.getLong("id") > 0) {
                    surveyContainer.setVisibility(View.VISIBLE);
                    surveyView.setText(surveyObject.getString("title"));
                    surveyView.setTag(surveyObject.getLong("id"));
                } else {
                    surveyContainer.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            surveyContainer.setVisibility(View.GONE);
        }
    }

    private void showRemarks() {
        String remarks = event.getRemarks();
        // An empty value still shows the prefix with "无", so the remarks line is never blank.
        if (ABTextUtil.isEmpty(remarks)) {
            remarksView.setText("备注：  无");
        }else {remarksView.setText("备注：  " + remarks);}


    }

    /**
     * The formatter is created before the contact request, because showAlert calls formatOffset on
     * it.
     */
    private void initAlertFormatter() {
        alertFormatter = new AlertTimeConverter(this);
        presenter.loadNotifyContact(departId, event.getNotifyId());
    }

    private void openSurveyPreview() {
        Intent intent = new Intent(this, WebCommonActivity.class);
        intent.putExtra(WebCommonActivity.WebCommonKey.TITLE.name(), getString(R.string.title_survey_preview));
        // The query string starts with "?" for whichever parameter comes first. With patientId 5
        // and departId 3 the suffix is "?patientId=5&departId=3"; with patientId -1 and departId 3
        // it is "?departId=3".
        String previewUrl = Constants.WebUrl.SURVEY_PREVIEW.replace("#{surveyId}", surveyView.getTag() + "");
        if (patientId > 0) {
            previewUrl += "?patientId=" + patientId;
        }
        if (departId > 0) {
            previewUrl += (patientId > 0 ? "&" : "?") + "departId=" + departId;
        }
        intent.putExtra(WebCommonActivity.WebCommonKey.URL.name(), previewUrl);
        startActivity(intent);
    }

    private void openDocument() {
        // The tag holds the long id set in showDocument, and it round-trips through a string to
        // become a long.
        presenter.loadEducationResource(Long.parseLong(documentView.getTag() + ""));
    }

    private void showContent() {
        String content = event.getContent();
        if (ABTextUtil.isEmpty(content)) {
            contentContainer.setVisibility(View.GONE);
        } else {
            contentContainer.setVisibility(View.VISIBLE);
            contentView.setText("复查提醒：  " + content);
        }
    }

    /**
     * Keeps a typed reference in the presenter field so the other methods can call the load
     * methods without casting.
     */
    protected Presenter createPresenter() {
        presenter = new DepartSchedulePresenter(this);
        return presenter;
    }

    @Override
    public void showEvent(DepartScheduleEvent event) {
        this.event = event;
        // onNewIntent stores an update action with setIntent, so after the edit screen returns,
        // the reload in onResume ends here. The screen then closes with RESULT_OK instead of
        // showing possibly stale data. A null event closes it the same way.
        if (this.event == null || "com.garronor.ACTION_SCHEDULE_EVENT_UPDATE".equals(getIntent().getAction())) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        // -1 means no patient came in the intent, so the event's own patient id is used for the
        // patient request and for the later click targets.
        if (patientId == -1) {
            patientId = this.event.getPatientId();
        }
        presenter.loadPatient(departId, patientId);
        showRemarks();
        // Must run after this.event is set, because it reads the event's notify id.
        initAlertFormatter();
        showContent();
        showDocument();
        showSurvey();
        dateView.setText(dateFormat.format(new Date(this.event.getEventDate())));
        titleView.setText(this.event.getEventTitle());
        // The info section is hidden only when all three containers are GONE. Their states come
        // from showContent, showDocument and showSurvey just above, so this check must follow
        // those calls.
        if (documentContainer.getVisibility() == View.GONE && surveyContainer.getVisibility() == View.GONE && contentContainer.getVisibility() == View.GONE) {
            infoContainer.setVisibility(View.GONE);
        } else {
            infoContainer.setVisibility(View.VISIBLE);
        }

        // Only event type 2 with a non-empty plan URL shows the plan row. This method never hides
        // the row; otherwise it keeps its layout or earlier visibility.
        if (this.event.getEventType() == 2) {
            if (!ABTextUtil.isEmpty(this.event.getPlanUrl())) {
                planContainer.setVisibility(View.VISIBLE);
            }
        }

        // The divider lines copy the visibility of the survey and content containers.
        findViewById(R.id.scheduleDetail_document_title_line).setVisibility(surveyContainer.getVisibility());
        findViewById(R.id.scheduleDetail_content_title_line).setVisibility(contentContainer.getVisibility());
    }

    @Override
    public void showPatient(DeptPatient patient) {
        this.patient = patient;
        // The patient block appears only with a positive patientId and a loaded patient. Otherwise
        // both the container and weixinButton are hidden.
        if (patientId > 0 && this.patient != null) {
            weixinButton.setVisibility(this.patient.isWeixin() ? View.VISIBLE : View.GONE);
            patientContainer.setVisibility(View.VISIBLE);
            patientNameView.setText(patient.getDisplayName());
            // The avatar is cropped to a 45 dp square, converted to pixels for this screen, with a
            // placeholder while it loads.
            Picasso.with(this).load(patient.getThumbnail())
                    .centerCrop()
                    .placeholder(R.drawable.ic_default_portrait_doctor_holder)
                    .transform(XRApplication.getAvatarTransformation())
                    .resize(ABTextUtil.dip2px(this, 45), ABTextUtil.dip2px(this, 45))
                    .into(patientAvatarView);
        } else {
            patientContainer.setVisibility(View.GONE);
            weixinButton.setVisibility(View.GONE);
            return;
        }
    }

    @Override
    public void showAlert(DoctorContact contact) {

        String alertDesc;
        // The doctor alert takes precedence over the patient alert. Either way the text comes from
        // the gap between the event date and the alert date. With neither set, the empty-alert
        // string is used.
        if(event.getAlertDate() >0)
        {
            alertDesc = alertFormatter.formatOffset(event.getEventDate() - event.getAlertDate());
        }else if(event.getPatientAlertDate() >0)
        {
            alertDesc = alertFormatter.formatOffset(event.getEventDate() - event.getPatientAlertDate());
        }else {
            alertDesc = getString(R.string.time_alert_empty);
        }

        // Recipients are appended after the event_set_alert prefix. The doctor part falls back to
        // "所有医生" when no contact is given, the patient part falls back to "患者" when no patient is
        // loaded, and "和" joins them only when both alert dates are positive. For example, with
        // both dates set, a null contact and no patient, the text reads prefix + "所有医生和患者" + "：  "
        // + description.
        StringBuilder alertFormat = new StringBuilder(getString(R.string.event_set_alert));
        if(event.getAlertDate() >0)
        {
            String s;
            if (contact == null) {
                s = "所有医生";
            } else {
                s = contact.getName();
            }

            alertFormat.append(s);
        }

        if(event.getAlertDate() >0 && event.getPatientAlertDate() >0)
        {
            alertFormat.append("和");
        }

        if(event.getPatientAlertDate()>0)
        {
            String s;
            if (patient == null) {
                s = "患者";
            } else {
                s = patient.getDisplayName();
            }
            alertFormat.append(s);
        }



        alertView.setText(alertFormat.toString() + "：  " + alertDesc);
    }

    @Override
    public void openEducationResource(PatientEducationResource resource) {
        if (resource != null) {
            // The last argument is true only when a patient is loaded and isWeixin returns true.
            startActivity(ViewArticleActivity.createIntent(this, patientId, -1, departId, new PatientEducationResourceViewModel(resource), patient != null && patient.isWeixin()));
        }
    }

    @Override
    protected AbstractPresenter newPresenter() {
        return createPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.event_view_weixin:
                // Without a loaded patient only a toast is shown. Otherwise the event is emitted
                // on the io scheduler to a DeleteEventSubscriber.
                if (patient == null) {
                    showToastMessage(getString(R.string.prompt_cannot_link_patient));
                    return;
                }
                rx.Observable.just(event)
                        .observeOn(rx.schedulers.Schedulers.io())
                        .subscribe(new DeleteEventSubscriber(this));
                break;
            case R.id.event_view_patient_container:
                // Reachable only while the container is visible, which showPatient allows only
                // with a non-null patient.
                MainActivity.startForPatient(getContext(), patient);
                break;
            case R.id.event_view_survey:
                openSurveyPreview();
                break;
            case R.id.event_view_document:
                openDocument();
                break;

            case R.id.event_view_plan_container:
                startActivity(WebCommonActivity.newUrlIntent(this, event.getPlanUrl()));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_depart_schedule_detail);
        bindViews();
        Intent intent = getIntent();
        eventId = intent.getIntExtra("eventId", 0);
        // -1 is the "no department" marker: the screen shows a toast and finishes. A missing
        // patientId also stays -1, which showEvent replaces with the event's patient.
        departId = intent.getLongExtra("departId", -1);
        patientId = getIntent().getLongExtra("patientId", -1);
        if (departId == -1) {
            showToastMessage(getResources().getString(R.string.depart_not_selected));
            finish();
            return;
        }
        // One listener routes all five views to onClick, which switches on the view id.
        addOnClickListener(R.id.event_view_patient_container, R.id.event_view_weixin, R.id.event_view_survey, R.id.event_view_document, R.id.event_view_plan_container);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.depart_doctor_schedule_detail, menu);
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            String action = intent.getAction();
            // Delete finishes immediately. Update only replaces the stored intent, and the next
            // showEvent, run after onResume reloads, closes the screen.
            if ("com.garronor.ACTION_SCHEDULE_EVENT_DELETE".equals(action)) {
                setResult(RESULT_OK);
                finish();
                return;
            } else if ("com.garronor.ACTION_SCHEDULE_EVENT_UPDATE".equals(action)) {
                setIntent(intent);
                return;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_edit_event:

                Logger.d("DepartScheduleDetailActivity","event.getEventType: "+event.getEventType());
                Class cla;
                // Type 1 opens ScheduleEventOverBookingAddActivity; every other type, including 0,
                // opens DepartScheduleAddActivity. Both receive isUpdate true and the current ids.
                switch (event.getEventType()){
                    case 0:
                        cla = DepartScheduleAddActivity.class;
                        break;

                    case 1:
                        cla = ScheduleEventOverBookingAddActivity.class;
                        break;

                    default:
                        cla = DepartScheduleAddActivity.class;

                }

                Intent intent = new Intent(this, cla);
                intent.putExtra("patientId", patientId);
                intent.putExtra("departId", departId);
                intent.putExtra("isUpdate", true);
                intent.putExtra("eventId", eventId);
                startActivity(intent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume lets edits made in the add screen, or an update intent
        // received meanwhile, reach showEvent.
        presenter.loadEvent(eventId);
    }

}
