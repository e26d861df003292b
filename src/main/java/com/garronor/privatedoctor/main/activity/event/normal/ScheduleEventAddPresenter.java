package com.garronor.privatedoctor.main.activity.event.normal;

import com.garronor.doctor.provider.dal.pojo.ScheduleEvent;
import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;
import com.garronor.privatedoctor.network.request.ApiRequest;
import com.landelin.hippo.service.network.http.toolbox.UrlEncodedRequestParams;
import com.landelin.hippo.ui.Presenter;

public class ScheduleEventAddPresenter extends Presenter<ScheduleEventView> {

    /**
     * Must be set with setPatientId before createEvent or updateEvent; otherwise 0 is sent as
     * patientId.
     */
    private long patientId;

    public ScheduleEventAddPresenter(ScheduleEventView view) {
        super(view);
    }

    public void loadEvents(int month) {
        rx.b_2.a(new LoadEventsOnSubscribe(this, month))
                .b(rx.h.e.c())
                .a(rx.a.b.a_2.a())
                .b(new LoadEventsSubscriber(this));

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
        // Events created here are always sent with eventType 0 and timeType 0.
        requestParams.putExtra("eventType", 0);
        requestParams.putExtra("timeType", 0);
        // An alert time of 0 or less means no alert, and the key is left out of the request rather
        // than sent.
        if (clinicLogAlert > 0) {
            requestParams.putExtra("alertDate", clinicLogAlert);
        }
        if (patientAlert > 0) {
            requestParams.putExtra("patientAlertDate", patientAlert);
        }
        ApiRequest<HttpAccessResponse> request = new ApiRequest<HttpAccessResponse>("/api/event/new", requestParams, HttpAccessResponse.class, new CreateEventResponseListener(this), new CreateEventErrorListener(this));
        addHttpRequest(request);
    }

    public void updateEvent(long eventDate, long clinicalLogAlert, long patientAlert, String eventTitle, String remarks, ScheduleEvent event) {
        UrlEncodedRequestParams requestParams = new UrlEncodedRequestParams();
        requestParams.putExtra("patientId", patientId);
        requestParams.putExtra("date", eventDate);
        requestParams.putExtra("title", eventTitle);
        requestParams.putExtra("remarks", remarks);
        // An update keeps the stored event's type fields instead of resetting them to 0.
        requestParams.putExtra("eventType", event.getEventType());
        requestParams.putExtra("timeType", event.getTimeType());
        if (clinicalLogAlert > 0) {
            requestParams.putExtra("alertDate", clinicalLogAlert);
        }
        if (patientAlert > 0) {
            requestParams.putExtra("patientAlertDate", patientAlert);
        }
        // The event id is put into the path template, e.g. id 42 gives /api/event/42.
        ApiRequest<HttpAccessResponse> request = new ApiRequest<HttpAccessResponse>("/api/event/#{eventId}".replace("#{eventId}", String.valueOf(event.getEventId())), requestParams,
                HttpAccessResponse.class, new UpdateEventResponseListener(this), new UpdateEventErrorListener(this));
        addHttpRequest(request);
    }

    public void deleteEvent(ScheduleEvent event) {
        // 3: DELETE
        ApiRequest<HttpAccessResponse> request = new ApiRequest<HttpAccessResponse>(3, "/api/event/#{eventId}".replace("#{eventId}", String.valueOf(event.getEventId())),
                HttpAccessResponse.class, new DeleteEventResponseListener(this, event), new DeleteEventErrorListener(this));
        // The deleted event is handed to the success listener.
        addHttpRequest(request);
    }

    public void loadDayEvents(long timeMillis) {
        rx.b_2.a(new LoadDayEventsOnSubscribe(this, timeMillis))
                .b(rx.h.e.c())
                .a(rx.a.b.a_2.a())
                .b(new LoadDayEventsSubscriber(this));
    }


}
