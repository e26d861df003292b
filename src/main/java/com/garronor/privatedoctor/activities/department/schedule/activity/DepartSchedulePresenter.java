/*
 * Fetches each part of the department schedule detail with its own server request and hands it to
 * the view. Every public loader goes through load, which gives a request to the presenter's
 * addHttpRequest, picks one key out of the JSON reply, converts it with the shared Gson and passes
 * it to a per-call callback. The loaders are independent, so the view may receive the parts in any
 * order.
 */
package com.garronor.privatedoctor.activities.department.schedule.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronor.doctor.provider.dal.pojo.DepartScheduleEvent;
import com.garronor.doctor.provider.dal.pojo.DeptPatient;
import com.garronor.doctor.provider.dal.pojo.DoctorContact;
import com.garronor.doctor.provider.dal.pojo.PatientEducationResource;
import com.garronor.privatedoctor.network.http.HttpRequest;
import com.google.gson.JsonObject;
import com.landelin.hippo.ui.Presenter;
import com.landelin.hippo.utils.io.json.GsonHelper;

/**
 * Loads what the department schedule detail shows from the server: the event, its patient, the
 * doctor its alert goes to, and its document.
 */
public class DepartSchedulePresenter extends Presenter<DepartScheduleView> {

    public DepartSchedulePresenter(DepartScheduleView view) {
        super(view);
    }

    /**
     * A missing key, or a JSON null under it, reaches the callback as null, so the view's methods
     * must accept null; for example, {"event": null} calls showEvent(null).
     */
    private <T> void load(String path, final String key, final Class<T> type, final Loaded<T> loaded) {
        addHttpRequest(new HttpRequest<>(path, JsonObject.class, new Response.Listener<JsonObject>() {
            @Override
            public void onResponse(JsonObject response) {
                loaded.on(response.has(key) && !response.get(key).isJsonNull()
                        ? GsonHelper.getGsonInstance().fromJson(response.get(key), type) : null);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Request errors never reach the callback; only a toast with the error message is
                // shown.
                getView().showToastMessage(error.getMessage());
            }
        }));
    }

    /**
     * A typed callback lets load stay generic over the parsed class.
     */
    private interface Loaded<T> {
        void on(T value);
    }

    public void loadEvent(int eventId) {
        load("/api/department/event/" + eventId, "event", DepartScheduleEvent.class, new Loaded<DepartScheduleEvent>() {
            @Override
            public void on(DepartScheduleEvent value) {
                getView().showEvent(value);
            }
        });
    }

    public void loadPatient(long departId, long patientId) {
        load("/api/department/" + departId + "/patient/" + patientId, "patient", DeptPatient.class, new Loaded<DeptPatient>() {
            @Override
            public void on(DeptPatient value) {
                getView().showPatient(value);
            }
        });
    }

    /**
     * The alert contact is looked up by the doctor's id within the department.
     */
    public void loadNotifyContact(long departId, long doctorId) {
        load("/api/department/" + departId + "/doctor/" + doctorId, "doctor", DoctorContact.class, new Loaded<DoctorContact>() {
            @Override
            public void on(DoctorContact value) {
                getView().showAlert(value);
            }
        });
    }

    public void loadEducationResource(long documentId) {
        load("/api/document/" + documentId, "document", PatientEducationResource.class, new Loaded<PatientEducationResource>() {
            @Override
            public void on(PatientEducationResource value) {
                getView().openEducationResource(value);
            }
        });
    }
}
