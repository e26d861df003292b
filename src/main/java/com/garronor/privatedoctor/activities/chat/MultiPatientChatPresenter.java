package com.garronor.privatedoctor.activities.chat;

import com.garronor.doctor.provider.dal.DaoAlias;
import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.doctor.provider.dal.dao.ClinicPlanDao;
import com.garronor.doctor.provider.dal.dao.XDao;
import com.garronor.doctor.provider.dal.pojo.BaseMessage;
import com.garronor.doctor.provider.dal.pojo.ClinicPlan;
import com.garronor.privatedoctor.R;
import com.landelin.hippo.service.network.http.toolbox.UrlEncodedRequestParams;
import com.landelin.hippo.utils.log.Logger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A message to several patients at once, sent through /api/patient/chat with all their ids (and
 * the department, when they are a department's). What was sent is listed for this screen only.
 */
public class MultiPatientChatPresenter extends ChatPresenter2<BaseMessage> {

    private static final String TAG = "MultiPatientChatPresenter";
    static final int DRAFT_TYPE = 4;

    private final MultiPatientChatContract contract;
    private long departId;
    private final List<Long> patientIds = new ArrayList<>();

    public MultiPatientChatPresenter(MultiPatientChatFragment view) {
        super(view);
        this.contract = view;
    }

    void setPatients(long departId, List<Long> patientIds) {
        this.departId = departId;
        this.patientIds.clear();
        this.patientIds.addAll(patientIds);
        getView().setTipText(getContext().getString(R.string.chat_multi_patient_tip, patientIds.size()));
        reloadMessages();
    }

    /** The department for a department's patients, else the doctor, whose own patients they are. */
    @Override
    protected long getTargetId() {
        return patientIds.isEmpty() ? 0 : departId > 0 ? departId : loginId();
    }

    @Override
    protected int getDraftType() {
        return DRAFT_TYPE;
    }

    @Override
    protected XDao<BaseMessage, Long> dao() {
        return null;
    }

    @Override
    protected List<BaseMessage> queryPage(long beforeId) {
        return Collections.emptyList();
    }

    @Override
    protected BaseMessage newMessage() {
        return new BaseMessage();
    }

    @Override
    protected String getSendPath() {
        return "/api/patient/chat";
    }

    @Override
    protected void putSendParams(UrlEncodedRequestParams params) {
        StringBuilder ids = new StringBuilder();
        for (Long id : patientIds) {
            ids.append(ids.length() == 0 ? "" : ",").append(id);
        }
        params.putExtra("targetIds", ids.toString());
        if (departId > 0) {
            params.putExtra("departId", departId);
        }
    }

    @Override
    protected void markAllRead() {
    }

    /** The doctor's weekly clinic times as one line, e.g. "周一上午、周三下午", handed to the confirm. */
    public void loadOutpatientTime(boolean confirm) {
        StringBuilder text = new StringBuilder();
        try {
            ClinicPlanDao dao = DatabaseHelper.getXDao(DaoAlias.CLINIC_PLAN);
            String[] days = getContext().getResources().getStringArray(R.array.chat_week_days);
            for (ClinicPlan plan : dao.findClinicPlans(ClinicPlan.TYPE_WEEK)) {
                text.append(text.length() == 0 ? "" : "、").append(days[(int) (plan.getDay() - 1) % 7])
                        .append(getContext().getString(plan.getPartOfDay() == 0 ? R.string.chat_morning : R.string.chat_afternoon));
            }
        } catch (SQLException e) {
            Logger.e(TAG, e);
        }
        if (confirm) {
            contract.openFileMessage(text.toString());
        }
    }

    public void sendArticleMessage(String json) {
        sendMessage(3, json);
    }
}
