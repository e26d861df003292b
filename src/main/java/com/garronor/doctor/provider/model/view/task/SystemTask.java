package com.garronor.doctor.provider.model.view.task;

/**
 * The system tasks the server can push to the home page, looked up by the task name a DoctorTask
 * carries. Names the app does not know resolve to NULL_TASK, so such pushes are not shown.
 */
public enum SystemTask {
    NULL_TASK(""),
    CERTIFY("certify"),
    COMPLETE_PROFILE("profile"),
    ADD_PATIENT("addPatient"),
    SET_PRICE("setPrice"),
    CLINIC_PLAN("clinicPlan"),
    INVITE_FRIEND("inviteFriend"),
    SETTLEMENT_ACCOUNT("settlementAccount");

    private final String taskName;

    SystemTask(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskName() {
        return taskName;
    }

    /** The task with this name (case-insensitive), or NULL_TASK for null, empty or unknown names. */
    public static SystemTask getTaskByName(String name) {
        if (name == null || name.length() == 0) {
            return NULL_TASK;
        }
        for (SystemTask task : values()) {
            if (task != NULL_TASK && task.taskName.equalsIgnoreCase(name)) {
                return task;
            }
        }
        return NULL_TASK;
    }
}
