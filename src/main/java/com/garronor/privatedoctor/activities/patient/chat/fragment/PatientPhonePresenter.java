package com.garronor.privatedoctor.activities.patient.chat.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.garronor.doctor.provider.bll.event.ScheduleEventManager;
import com.garronor.doctor.provider.dal.pojo.DeptPatient;
import com.garronor.doctor.provider.dal.pojo.Patient;
import com.garronor.doctor.provider.dal.pojo.base.BasePatient;
import com.garronor.doctor.provider.dal.pojo.base.BaseScheduleEvent;
import com.garronor.doctor.provider.model.patient.PatientSessionModel;
import com.garronor.privatedoctor.network.http.HttpRequest;
import com.google.gson.JsonObject;
import com.landelin.hippo.BaseApplication;
import com.landelin.hippo.service.network.http.toolbox.UrlEncodedRequestParams;
import com.landelin.hippo.ui.Presenter;
import com.landelin.hippo.utils.io.json.GsonHelper;

import java.util.List;

/**
 * One patient's page, the doctor's own (departId -1) or a department's: the patient loaded from
 * the server, texts sent to the patient, reminders, unbinding, and the phone consultation.
 */
public class PatientPhonePresenter extends Presenter<PatientPhoneView> {

    /** The patient's WeChat subscription, as its status text. */
    public static class SubscribeInfo {
        private final String statusText;

        SubscribeInfo(String statusText) {
            this.statusText = statusText;
        }

        public String getStatusText() {
            return statusText;
        }
    }

    private long patientId;
    private long departId = -1;
    private PatientSessionModel session;
    private boolean active = true;

    public PatientPhonePresenter(PatientPhoneView view) {
        super(view);
    }

    private String patientPath() {
        return patientPath(patientId, departId);
    }

    /** The patient's address at the server, a department's patient's for a departId above 0; "/call" after it asks for a call. */
    public static String patientPath(long patientId, long departId) {
        return departId > 0 ? "/api/department/" + departId + "/patient/" + patientId : "/api/patient/" + patientId;
    }

    /** Loads the patient from the server, off the main thread. */
    PatientSessionModel loadSession(long patientId, long departId) throws Exception {
        this.patientId = patientId;
        this.departId = departId;
        RequestFuture<JsonObject> future = RequestFuture.newFuture();
        BaseApplication.getInstance().addToRequestQueue(new HttpRequest<>(patientPath(), JsonObject.class, future, future));
        JsonObject reply = future.get();
        if (!reply.has("patient")) {
            throw new IllegalStateException(reply.has("message") ? reply.get("message").getAsString() : "no patient");
        }
        BasePatient patient = GsonHelper.getGsonInstance().fromJson(reply.get("patient"), isDept() ? DeptPatient.class : Patient.class);
        return new PatientSessionModel(patient, isDept());
    }

    void setSession(PatientSessionModel session) {
        this.session = session;
    }

    public PatientSessionModel getSession() {
        return session;
    }

    public boolean isDept() {
        return departId > 0;
    }

    public long getPatientId() {
        return patientId;
    }

    public long getDepartId() {
        return departId;
    }

    public boolean isActive() {
        return active;
    }

    public SubscribeInfo getSubscribeInfo() {
        long status = session.getPatient().getSubscribeStatus();
        return new SubscribeInfo(getContext().getResources().getStringArray(
                com.garronor.privatedoctor.R.array.patient_subscribe_status)[(int) Math.max(0, Math.min(status, 6))]);
    }

    /** Loads the patient again and shows it. */
    public void refresh() {
        addHttpRequest(new HttpRequest<>(patientPath(), JsonObject.class, new Response.Listener<JsonObject>() {
            @Override
            public void onResponse(JsonObject reply) {
                if (reply.has("patient")) {
                    session = new PatientSessionModel(GsonHelper.getGsonInstance().fromJson(reply.get("patient"),
                            isDept() ? DeptPatient.class : Patient.class), isDept());
                    getView().refreshPatientInfo();
                }
            }
        }, new ToastError()));
    }

    /** Another patient was chosen in the schedule popup: the page shows that one. */
    public void selectPatient(long id) {
        patientId = id;
        refresh();
    }

    /** Asks the server to call the patient; the page goes back to the patient's first page. */
    public void startPhoneCall() {
        post("/call", new UrlEncodedRequestParams(), new Runnable() {
            @Override
            public void run() {
                getView().resetToFirstPage();
            }
        });
    }

    public void setRemindEnabled(boolean enabled) {
        post("/remind", new UrlEncodedRequestParams().putExtra("enabled", enabled), null);
    }

    /** Sends a text message to the patient. */
    public void sendText(String text) {
        UrlEncodedRequestParams params = new UrlEncodedRequestParams().putExtra("typ", 0).putExtra("content", text)
                .putExtra("targetIds", patientId);
        if (isDept()) {
            params.putExtra("departId", departId);
        }
        addHttpRequest(new HttpRequest<>("/api/patient/chat", JsonObject.class, params, new Reply(null), new ToastError()));
    }

    /** Ends the doctor's (or the department's) link with the patient; the page closes. */
    void unbind() {
        post("/unbind", new UrlEncodedRequestParams(), new Runnable() {
            @Override
            public void run() {
                getView().goBack();
            }
        });
    }

    /** Shows the patient's schedule in the chat controls. */
    public void showSchedule() {
        getView().showSchedule(session.getPatient(), getScheduleText(), getScheduleEvents());
    }

    public String getScheduleText() {
        return getContext().getString(getScheduleEvents().isEmpty() ? com.garronor.privatedoctor.R.string.patient_no_schedule
                : com.garronor.privatedoctor.R.string.dept_patient_schedule);
    }

    /** The patient's stored events: the department's for a department's patient, else the doctor's. */
    public List<? extends BaseScheduleEvent> getScheduleEvents() {
        ScheduleEventManager events = new ScheduleEventManager();
        return isDept() ? events.findDepartEventsByPatientId(departId, patientId) : events.findScheduleEventsByPatientId(patientId,
                BaseScheduleEvent.EVENT_TYPE_NORMAL, BaseScheduleEvent.EVENT_TYPE_OVER_BOOKING, BaseScheduleEvent.EVENT_TYPE_FOLLOW_UP);
    }

    private void post(String action, UrlEncodedRequestParams params, Runnable done) {
        addHttpRequest(new HttpRequest<>(patientPath() + action, JsonObject.class, params, new Reply(done), new ToastError()));
    }

    @Override
    public void closeAllTask() {
        active = false;
        super.closeAllTask();
    }

    private class Reply implements Response.Listener<JsonObject> {
        private final Runnable done;

        Reply(Runnable done) {
            this.done = done;
        }

        @Override
        public void onResponse(JsonObject reply) {
            if (!reply.get("success").getAsBoolean()) {
                getView().showToastMessage(reply.get("message").getAsString());
            } else if (done != null) {
                done.run();
            }
        }
    }

    private class ToastError implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            getView().showToastMessage(error.getMessage());
        }
    }
}
