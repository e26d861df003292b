/*
 * Drives the schedule event add and edit screen. It loads a month's or a day's events and the
 * edited event's patient off the main thread, reads the edited event from local storage, and sends
 * create, update and delete requests to the server. Results go back to the ScheduleEventView
 * through listener and subscriber classes built with this presenter. A departId above 0 switches
 * both the server path and the patient lookup to that department. patientId must be set through
 * prepareNewEvent or setPatientId before createEvent or updateEvent, since both send the stored
 * value.
 */
package com.garronor.privatedoctor.main.activity.event.normal;

import com.garronor.doctor.provider.dal.DaoAlias;
import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.doctor.provider.dal.dao.DeptPatientDao;
import com.garronor.doctor.provider.dal.pojo.DeptPatient;
import com.garronor.doctor.provider.dal.pojo.Patient;
import com.garronor.doctor.provider.dal.pojo.ScheduleEvent;
import com.garronor.doctor.provider.bll.event.ScheduleEventManager;
import com.garronor.doctor.provider.bll.patient.PatientManager;
import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;
import com.garronor.doctor.provider.model.network.http.response.common.ScheduleEventResponse;
import com.garronor.doctor.provider.model.view.patient.PatientViewModel;
import com.garronor.privatedoctor.network.request.ApiRequest;
import com.landelin.hippo.service.network.http.toolbox.UrlEncodedRequestParams;
import com.landelin.hippo.ui.Presenter;
import com.landelin.hippo.utils.log.Logger;

import java.sql.SQLException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class ScheduleEventAddPresenter extends Presenter<ScheduleEventView> {

    /**
     * Sent as patientId with every create or update; it is 0 until one of the setters runs.
     */
    private long patientId;
    /** The department whose event this is, or -1 for the doctor's own. */
    private final long departId;

    public ScheduleEventAddPresenter(ScheduleEventView view) {
        this(view, -1);
    }

    public ScheduleEventAddPresenter(ScheduleEventView view, long departId) {
        super(view);
        this.departId = departId;
    }

    /**
     * Only a positive id counts, so 0 behaves like the default -1 and selects the doctor's own
     * paths and lookups.
     */
    public boolean isDepartment() {
        return departId > 0;
    }

    /** The event's address at the server: the department's or the doctor's. */
    private String eventPath(Object eventId) {
        // For example, departId 5 with id "new" gives /api/department/5/event/new; with no
        // department it gives /api/event/new.
        return (isDepartment() ? "/api/department/" + departId : "/api") + "/event/" + eventId;
    }

    public void loadEvents(int month) {
        Observable.create(new LoadEventsOnSubscribe(this, month))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadEventsSubscriber(this));

    }

    /** The patient (none for an id of 0 or less; the department's for a department) is looked up off the main thread, then shown. */
    public void loadPatient(final long patientId) {
        subscribe(Observable.defer(new Func0<Observable<PatientViewModel>>() {
            @Override
            public Observable<PatientViewModel> call() {
                // Because of defer, the lookup runs only when subscribed, so it happens on the io
                // scheduler rather than on the calling thread.
                return Observable.just(patientId <= 0 ? null : isDepartment() ? deptPatient(patientId) : new PatientManager().queryByPatientId(patientId));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<PatientViewModel>() {
            @Override
            public void call(PatientViewModel patient) {
                getView().showPatient(patient);
            }
        }));
    }

    /** The stored event is shown at once, so its fields are in place before the patient is. */
    public void loadEvent(int eventId) {
        getView().showEvent(new ScheduleEventManager().findScheduleEvent(departId, eventId));
    }

    private PatientViewModel deptPatient(long patientId) {
        // A database error is logged and treated like a missing patient, so the view receives null
        // in either case.
        try {
            DeptPatient patient = DatabaseHelper.<DeptPatientDao>getXDao(DaoAlias.DEPT_PATIENT).queryByPatientId(departId, patientId);
            // The department record is wrapped as a Patient, so the view gets the same model type
            // as for the doctor's own patients.
            return patient == null ? null : new PatientViewModel(new Patient(patient));
        } catch (SQLException e) {
            Logger.e("ScheduleEventAddPresenter", e);
            return null;
        }
    }

    /**
     * For a new event this only records the patient id that the next createEvent sends.
     */
    public void prepareNewEvent(long patientId) {
        setPatientId(patientId);
    }

    public void setPatientId(long patientId) {
        this.patientId = patientId;
    }

    public void createEvent(long eventDate, long clinicLogAlert, long patientAlert, String eventTitle, String remarks) {
        UrlEncodedRequestParams requestParams = new UrlEncodedRequestParams();
        requestParams.putExtra("patientId", patientId);
        requestParams.putExtra("date", eventDate);
        requestParams.putExtra("title", eventTitle);
        requestParams.putExtra("remarks", remarks);
        // Events created here are always sent with eventType 0 and timeType 0; updateEvent instead
        // resends the edited event's own types.
        requestParams.putExtra("eventType", 0);
        requestParams.putExtra("timeType", 0);
        // An alert time of 0 or less means no alert, so the key is left out rather than sent.
        if (clinicLogAlert > 0) {
            requestParams.putExtra("alertDate", clinicLogAlert);
        }
        if (patientAlert > 0) {
            requestParams.putExtra("patientAlertDate", patientAlert);
        }
        // Each listener is built with this presenter. The request is queued through the base
        // Presenter's addHttpRequest, not the application queue.
        ApiRequest<ScheduleEventResponse> request = new ApiRequest<ScheduleEventResponse>(eventPath("new"), requestParams, ScheduleEventResponse.class, new CreateEventResponseListener(this), new CreateEventErrorListener(this));
        addHttpRequest(request);
    }

    public void updateEvent(long eventDate, long clinicalLogAlert, long patientAlert, String eventTitle, String remarks, ScheduleEvent event) {
        UrlEncodedRequestParams requestParams = new UrlEncodedRequestParams();
        requestParams.putExtra("patientId", patientId);
        requestParams.putExtra("date", eventDate);
        requestParams.putExtra("title", eventTitle);
        requestParams.putExtra("remarks", remarks);
        requestParams.putExtra("eventType", event.getEventType());
        requestParams.putExtra("timeType", event.getTimeType());
        if (clinicalLogAlert > 0) {
            requestParams.putExtra("alertDate", clinicalLogAlert);
        }
        if (patientAlert > 0) {
            requestParams.putExtra("patientAlertDate", patientAlert);
        }
        // The event id ends the path, e.g. id 42 gives /api/event/42.
        ApiRequest<ScheduleEventResponse> request = new ApiRequest<ScheduleEventResponse>(eventPath(event.getEventId()), requestParams,
                ScheduleEventResponse.class, new UpdateEventResponseListener(this), new UpdateEventErrorListener(this));
        addHttpRequest(request);
    }

    public void deleteEvent(ScheduleEvent event) {
        // 3: DELETE
        ApiRequest<HttpAccessResponse> request = new ApiRequest<HttpAccessResponse>(3, eventPath(event.getEventId()),
                HttpAccessResponse.class, new DeleteEventResponseListener(this, event), new DeleteEventErrorListener(this));
        addHttpRequest(request);
    }

    public void loadDayEvents(long timeMillis) {
        // Same io-then-main-thread pattern as loadEvents, with the given time passed to
        // LoadDayEventsOnSubscribe.
        Observable.create(new LoadDayEventsOnSubscribe(this, timeMillis))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadDayEventsSubscriber(this));
    }


}
