/*
 * Works on one of two group kinds fixed at construction: department groups of deptId, or the
 * logged-in doctor's own groups, each with its own table and server path. Each change goes through
 * send, which shows a loading dialog and queues the request; the reply arrives in Saved or Failed,
 * both of which close the dialog. Saved writes the returned group to the local table, or removes
 * it after a delete, and calls loadGroups again with the name last given, so the check mark stays
 * on the same group.
 */
package com.garronor.privatedoctor.activities.common.selection;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronor.doctor.provider.bll.application.ApplicationManager;
import com.garronor.doctor.provider.dal.DaoAlias;
import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.doctor.provider.dal.dao.PatientGroupDao;
import com.garronor.doctor.provider.dal.dao.XDao;
import com.garronor.doctor.provider.dal.pojo.DeptPatientGroup;
import com.garronor.doctor.provider.dal.pojo.PatientGroup;
import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;
import com.garronor.privatedoctor.network.request.ApiRequest;
import com.landelin.hippo.R;
import com.landelin.hippo.service.network.http.toolbox.UrlEncodedRequestParams;
import com.landelin.hippo.ui.Presenter;
import com.landelin.hippo.ui.controls.select.EditableChooseOption;
import com.landelin.hippo.utils.log.Logger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists, creates, renames and deletes the doctor's patient groups or a department's: the server
 * makes each change, which is then kept in the local database and the list shown again.
 */
public class GroupChoosePresenter extends Presenter<GroupChooseView> {

    private static final String TAG = "GroupChoosePresenter";

    /** The server's reply to a create or rename: the group as it now is. */
    public static class GroupReply extends HttpAccessResponse {
        /**
         * Only the field matching the presenter's group kind is read; the other is ignored.
         */
        PatientGroup group;
        DeptPatientGroup departGroup;
    }

    private final GroupChooseActivity.GroupType groupType;
    private final long deptId;
    /**
     * The name last given to loadGroups, kept so the reload after a save checks the same group;
     * null before the first load.
     */
    private String current;

    public GroupChoosePresenter(Context context, GroupChooseView view, GroupChooseActivity.GroupType groupType, long deptId) {
        super(view);
        this.groupType = groupType;
        this.deptId = deptId;
    }

    private boolean isDept() {
        return groupType == GroupChooseActivity.GroupType.DEPT_PATIENT_GROUP;
    }

    /** Shows the groups, the one named current checked. */
    public void loadGroups(String current) {
        this.current = current;
        List<EditableChooseOption> options = new ArrayList<>();
        try {
            if (isDept()) {
                XDao<DeptPatientGroup, Long> dao = DatabaseHelper.getXDao(DaoAlias.DEPT_PATIENT_GROUP);
                // Department groups are limited to this department and sorted by priority,
                // ascending.
                for (DeptPatientGroup group : dao.queryBuilder().orderBy(DeptPatientGroup.FIELD_GROUP_PRIORITY, true)
                        .where().eq(DeptPatientGroup.FIELD_DEPT_ID, deptId).query()) {
                    // A group is checked only when its name equals current exactly; with current
                    // null, none is.
                    options.add(new EditableChooseOption<>(group).setChecked(group.getGroupName().equals(current)));
                }
            } else {
                PatientGroupDao dao = DatabaseHelper.getXDao(DaoAlias.PATIENT_GROUP);
                for (PatientGroup group : dao.queryPatientGroupByLoginId(ApplicationManager.getLoginUser().getLoginId())) {
                    options.add(new EditableChooseOption<>(group).setChecked(group.getGroupName().equals(current)));
                }
            }
        } catch (SQLException e) {
            Logger.e(TAG, e);
        }
        // Reached after a database error too, showing whatever was read before it, possibly
        // nothing.
        getView().showOptions(options);
    }

    private String groupsPath() {
        // Create posts to the collection path; rename and delete append the group id, so
        // department 7 and group 12 give "/api/depart/7/group/12".
        return isDept() ? "/api/depart/" + deptId + "/group" : "/api/patient/group";
    }

    public void createGroup(String name) {
        UrlEncodedRequestParams params = new UrlEncodedRequestParams();
        params.putExtra("name", name);
        // Create and rename both use Saved(false), so the reply's group is stored with
        // createOrUpdate.
        send(new ApiRequest<>(groupsPath(), params, GroupReply.class, new Saved(false), new Failed()));
    }

    public void renameGroup(DeptPatientGroup deptGroup, PatientGroup patientGroup, String name) {
        // Only the argument matching the group kind is read, so the other may be null.
        long gid = isDept() ? deptGroup.getGid() : patientGroup.getGid();
        UrlEncodedRequestParams params = new UrlEncodedRequestParams();
        params.putExtra("name", name);
        send(new ApiRequest<>(groupsPath() + "/" + gid, params, GroupReply.class, new Saved(false), new Failed()));
    }

    public void deleteGroup(PatientGroup group) {
        // Saved(true) removes the group carried in the reply, not the one passed here; the request
        // sends no parameters.
        send(new ApiRequest<>(Request.Method.DELETE, groupsPath() + "/" + group.getGid(), GroupReply.class,
                new Saved(true), new Failed()));
    }

    /**
     * The path comes from groupsPath, so it follows the presenter's kind rather than the type of
     * the argument.
     */
    public void deleteGroup(DeptPatientGroup group) {
        send(new ApiRequest<>(Request.Method.DELETE, groupsPath() + "/" + group.getGid(), GroupReply.class,
                new Saved(true), new Failed()));
    }

    private void send(ApiRequest<GroupReply> request) {
        // The dialog is closed by Saved or Failed, whichever answers.
        getView().showLoadingDialog(R.string.loading);
        addHttpRequest(request);
    }

    /** Keeps the group the server sent back (or drops it after a delete), then lists again. */
    private class Saved implements Response.Listener<GroupReply> {
        private final boolean deleted;

        Saved(boolean deleted) {
            this.deleted = deleted;
        }

        @Override
        public void onResponse(GroupReply reply) {
            getView().cancelLoadingDialog();
            // A reply marked failed leaves the table untouched, and the list is not reloaded.
            if (!reply.isSuccess()) {
                getView().showToastMessage(R.string.group_save_failed);
                return;
            }
            try {
                if (isDept()) {
                    XDao<DeptPatientGroup, Long> dao = DatabaseHelper.getXDao(DaoAlias.DEPT_PATIENT_GROUP);
                    if (deleted) {
                        dao.delete(reply.departGroup);
                    } else {
                        dao.createOrUpdate(reply.departGroup);
                    }
                } else {
                    PatientGroupDao dao = DatabaseHelper.getXDao(DaoAlias.PATIENT_GROUP);
                    if (deleted) {
                        dao.delete(reply.group);
                    } else {
                        dao.createOrUpdate(reply.group);
                    }
                }
            } catch (SQLException e) {
                Logger.e(TAG, e);
            }
            // Also runs after a database error, reloading from the table as it now stands.
            loadGroups(current);
        }
    }

    /**
     * Network or server errors close the dialog and show the same toast as a failed reply; nothing
     * is reloaded.
     */
    private class Failed implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            getView().cancelLoadingDialog();
            getView().showToastMessage(R.string.group_save_failed);
        }
    }
}
