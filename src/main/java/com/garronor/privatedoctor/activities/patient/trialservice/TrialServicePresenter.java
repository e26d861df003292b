/*
 * Loads a patient's service list from the server and changes the length of the patient's free
 * trial, reporting each result to a TrialServiceView. Both requests build their URL from the
 * session given to setSession, which picks a department path or the plain one, so setSession has
 * to be called before any other method. A successful trial change calls loadServices again, so the
 * view gets the refreshed list after its success message. Replies are JSON objects with a boolean
 * "success", plus "message" on failure or "services" on success.
 */
package com.garronor.privatedoctor.activities.patient.trialservice;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronor.doctor.provider.dal.pojo.TrialService;
import com.garronor.doctor.provider.dal.pojo.base.BasePatient;
import com.garronor.doctor.provider.model.network.http.response.domain.PatientService;
import com.garronor.doctor.provider.model.patient.PatientSessionModel;
import com.garronor.privatedoctor.network.http.HttpRequest;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.landelin.hippo.service.network.http.toolbox.UrlEncodedRequestParams;
import com.landelin.hippo.ui.Presenter;
import com.landelin.hippo.utils.io.json.GsonHelper;

import java.util.List;

/**
 * A patient's services from the server (/api/patient/{id}/services, or the department's), and
 * the free trial's length changed.
 */
public class TrialServicePresenter extends Presenter<TrialServiceView> {

    /**
     * Holds the patient and whether they came through a department; null until setSession is
     * called.
     */
    private PatientSessionModel session;

    public TrialServicePresenter(TrialServiceView view) {
        super(view);
    }

    public void setSession(PatientSessionModel session) {
        this.session = session;
    }

    public PatientSessionModel getSession() {
        return session;
    }

    public BasePatient getPatient() {
        return session.getPatient();
    }

    public long getDepartId() {
        // Only department patients are cast to DeptPatient; any other patient gets -1, which is
        // also what updateServices then receives.
        return session.isDept() ? ((com.garronor.doctor.provider.dal.pojo.DeptPatient) getPatient()).getDepartId() : -1;
    }

    private String path() {
        // For example, department 7 and patient 42 give "/api/department/7/patient/42"; without a
        // department the same patient gives "/api/patient/42".
        return (session.isDept() ? "/api/department/" + getDepartId() : "/api") + "/patient/" + getPatient().getId();
    }

    public void loadServices() {
        addHttpRequest(new HttpRequest<>(path() + "/services", JsonObject.class, new Response.Listener<JsonObject>() {
            @Override
            public void onResponse(JsonObject reply) {
                if (!reply.get("success").getAsBoolean()) {
                    getView().onLoadError(reply.get("message").getAsString());
                    return;
                }
                // A TypeToken carries the List<PatientService> type, which a class literal cannot
                // give Gson because of type erasure.
                List<PatientService> services = GsonHelper.getGsonInstance().fromJson(reply.get("services"),
                        new TypeToken<List<PatientService>>() {}.getType());
                getView().updateServices(services, getDepartId(), getPatient().getDisplayName());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                getView().onLoadError(error.getMessage());
            }
        }));
    }

    /** Sets how many days the patient's free trial lasts. */
    public void updateTrialService(TrialService trialService) {
        addHttpRequest(new HttpRequest<>(path() + "/trial", JsonObject.class,
                new UrlEncodedRequestParams().putExtra("days", trialService.getTrialDays()), new Response.Listener<JsonObject>() {
            @Override
            public void onResponse(JsonObject reply) {
                if (reply.get("success").getAsBoolean()) {
                    getView().showModifyDaySuccess();
                    // Reloads the list so the view shows the new trial days.
                    loadServices();
                } else {
                    getView().onLoadError(reply.get("message").getAsString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                getView().onLoadError(error.getMessage());
            }
        }));
    }
}
