/*
 * Keeps one department patient's ids and its last loaded copy, set by loadPatient; every later
 * call builds its path from those ids, so loadPatient must come first. Each setting goes through
 * post(), which runs the given step only on a success reply. Otherwise post() reports to the view:
 * favorite failures with a message, all others as an action error with the edit type. Success
 * steps either update the view directly or reload the patient.
 */
package com.garronor.privatedoctor.activities.department.chat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronor.doctor.provider.dal.pojo.DeptPatient;
import com.garronor.doctor.provider.dal.pojo.DeptPatientGroup;
import com.garronor.privatedoctor.R;
import com.garronor.privatedoctor.network.http.HttpRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.landelin.hippo.service.network.http.toolbox.UrlEncodedRequestParams;
import com.landelin.hippo.ui.Presenter;
import com.landelin.hippo.utils.ValueUtil;
import com.landelin.hippo.utils.io.json.GsonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter of DepartmentPatientSetActivity: one department patient, loaded from the server
 * (/api/department/{departId}/patient/{patientId}) with its groups, and the settings changed
 * there (favorite, block, group, removal from the department, deletion).
 */
class DepartmentPatientSetPresenter extends Presenter<DepartmentPatientSetView> {

    /**
     * Edit types tell the view which action failed; removal and deletion both use EDIT_REMOVE.
     */
    static final int EDIT_FAVORITE = 1;
    static final int EDIT_BLOCK = 2;
    static final int EDIT_REMOVE = 3;
    static final int EDIT_GROUP = 4;

    private long departId;
    private long patientId;
    /**
     * The copy from the last load; null before it arrives or when the reply has no patient.
     */
    private DeptPatient patient;

    DepartmentPatientSetPresenter(DepartmentPatientSetActivity activity, DepartmentPatientSetView view) {
        super(view);
    }

    private String path(String action) {
        // E.g. department 7, patient 12 and "/block" give "/api/department/7/patient/12/block".
        return "/api/department/" + departId + "/patient/" + patientId + action;
    }

    void loadPatient(long departId, long patientId) {
        this.departId = departId;
        this.patientId = patientId;
        // A failed load is reported through ActionError as a group edit.
        addHttpRequest(new HttpRequest<>(path(""), JsonObject.class, new Response.Listener<JsonObject>() {
            @Override
            public void onResponse(JsonObject response) {
                Gson gson = GsonHelper.getGsonInstance();
                // Missing members give a null patient and an empty group list rather than an
                // error.
                patient = response.has("patient") ? gson.fromJson(response.get("patient"), DeptPatient.class) : null;
                List<DeptPatientGroup> groups = response.has("groups")
                        ? gson.<List<DeptPatientGroup>>fromJson(response.get("groups"), new TypeToken<List<DeptPatientGroup>>() {}.getType())
                        : new ArrayList<DeptPatientGroup>();
                getView().onPatientLoaded(patient, groups);
            }
        }, new ActionError(EDIT_GROUP)));
    }

    void reload() {
        loadPatient(departId, patientId);
    }

    DeptPatient getPatient() {
        return patient;
    }

    /** A pushed change of a patient: reloads when it is this one. */
    void onPatientUpdated(DeptPatient updated) {
        // Both ids must match, compared with ValueUtil.equals, so a change to this patient in
        // another department is ignored.
        if (updated != null && ValueUtil.equals(updated.getPatientId(), patientId)
                && ValueUtil.equals(updated.getDepartId(), departId)) {
            reload();
        }
    }

    List<String> getMenuItems(DeptPatient patient) {
        List<String> items = new ArrayList<>();
        // The first entry switches between block and unblock by the given patient's current state,
        // and the second always removes. The patient must not be null.
        items.add(getContext().getString(patient.isBlock() ? R.string.dept_patient_unblock : R.string.dept_patient_block));
        items.add(getContext().getString(R.string.dept_patient_remove));
        return items;
    }

    void setFavorite(final boolean favorite) {
        post("/favorite", new UrlEncodedRequestParams().putExtra("favorite", favorite), EDIT_FAVORITE, new Runnable() {
            @Override
            public void run() {
                // Updates the stored copy in place instead of reloading, so a patient must already
                // be loaded.
                patient.setFavorite(favorite);
                getView().onFavoriteChanged(favorite);
                // The view gets the new state first and then one of two separate notices.
                if (favorite) {
                    getView().onFavoriteAdded();
                } else {
                    getView().onFavoriteCanceled();
                }
            }
        });
    }

    void setBlocked(final boolean block) {
        post("/block", new UrlEncodedRequestParams().putExtra("block", block), EDIT_BLOCK, new Runnable() {
            @Override
            public void run() {
                // Only blocking gets a notice; both directions reload, so the block label follows
                // the new state.
                if (block) {
                    getView().onPatientBlocked();
                }
                reload();
            }
        });
    }

    void updateGroup(DeptPatientGroup group) {
        // Only the group id is sent.
        post("/group", new UrlEncodedRequestParams().putExtra("groupId", group.getGroupId()), EDIT_GROUP, new Runnable() {
            @Override
            public void run() {
                reload();
            }
        });
    }

    /** Takes the patient out of the department. */
    void removeFromDepartment() {
        post("/remove", new UrlEncodedRequestParams(), EDIT_REMOVE, new Runnable() {
            @Override
            public void run() {
                // Reports the stored copy from the last load; no reload follows.
                getView().onPatientRemoved(patient);
            }
        });
    }

    void deletePatient() {
        // Same report and edit type as removal; only the action path differs.
        post("/delete", new UrlEncodedRequestParams(), EDIT_REMOVE, new Runnable() {
            @Override
            public void run() {
                getView().onPatientRemoved(patient);
            }
        });
    }

    private void post(String action, UrlEncodedRequestParams params, final int editType, final Runnable onSuccess) {
        addHttpRequest(new HttpRequest<>(path(action), JsonObject.class, params, new Response.Listener<JsonObject>() {
            @Override
            public void onResponse(JsonObject response) {
                // A missing success member counts as a refusal, not an exception.
                if (response.has("success") && response.get("success").getAsBoolean()) {
                    onSuccess.run();
                } else if (editType == EDIT_FAVORITE) {
                    // A refusal's message is passed when present, else null.
                    getView().onFavoriteFailed(response.has("message") ? response.get("message").getAsString() : null);
                } else {
                    getView().onActionError(patient, editType);
                }
            }
        }, new ActionError(editType)));
    }

    private class ActionError implements Response.ErrorListener {
        private final int editType;

        ActionError(int editType) {
            this.editType = editType;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Network errors follow the same split as refusals, with the error's message passed
            // for favorites.
            if (editType == EDIT_FAVORITE) {
                getView().onFavoriteFailed(error.getMessage());
            } else {
                getView().onActionError(patient, editType);
            }
        }
    }
}
