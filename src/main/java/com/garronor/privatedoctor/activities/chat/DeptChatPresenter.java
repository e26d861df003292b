/*
 * Department-to-patient variant of the chat presenter. The department and patient ids together
 * pick the stored messages, the draft row (type 3 with the patient id) and the params of each
 * send. loadSession sets both ids and lists the newest page. Until it runs the target id is 0, so
 * sending and draft saving do nothing. Incoming packets are filtered to this pair and handed to
 * the base class, which drops any already listed.
 */
package com.garronor.privatedoctor.activities.chat;

import com.garronor.doctor.provider.dal.DaoAlias;
import com.garronor.doctor.provider.dal.DatabaseHelper;
import com.garronor.doctor.provider.dal.dao.DeptMessageDao;
import com.garronor.doctor.provider.dal.dao.DeptPatientDao;
import com.garronor.doctor.provider.dal.pojo.DeptMessage;
import com.garronor.doctor.provider.dal.pojo.DeptPatient;
import com.landelin.hippo.service.network.http.toolbox.UrlEncodedRequestParams;
import com.landelin.service.aidl.Packet;
import com.landelin.service.ws.Stanza;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * A department's chat with one of its patients: messages kept in the department message table,
 * sent through /api/patient/chat with the department.
 */
public class DeptChatPresenter extends ChatPresenter2<DeptMessage> {

    static final int DRAFT_TYPE = 3;

    private long departId;
    private long patientId;

    public DeptChatPresenter(ChatView view) {
        super(view);
    }

    /**
     * Both ids must be set before reloadMessages, since its page query, read marking and draft
     * lookup all use them.
     */
    void loadSession(long departId, long patientId) {
        this.departId = departId;
        this.patientId = patientId;
        reloadMessages();
    }

    public long getPatientId() {
        return patientId;
    }

    public long getDepartId() {
        return departId;
    }

    /** The session's patient read again, after which the messages are listed again. */
    public Observable<DeptPatient> reloadSession() {
        // Runs on Schedulers.io when subscribed. queryForFirst gives null when no patient row
        // matches the pair.
        return Observable.fromCallable(new Callable<DeptPatient>() {
            @Override
            public DeptPatient call() throws SQLException {
                DeptPatientDao dao = DatabaseHelper.getXDao(DaoAlias.DEPT_PATIENT);
                return dao.queryBuilder().where().eq(DeptPatient.FIELD_PATIENT_ID, patientId).and()
                        .eq(DeptPatient.FIELD_DEPARTMENT_ID, departId).queryForFirst();
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    protected long getTargetId() {
        return patientId;
    }

    @Override
    protected int getDraftType() {
        return DRAFT_TYPE;
    }

    @Override
    protected DeptMessageDao dao() throws SQLException {
        return DatabaseHelper.getXDao(DaoAlias.DEPT_MESSAGE);
    }

    @Override
    protected List<DeptMessage> queryPage(long beforeId) throws SQLException {
        // A beforeId of 0 or less asks for the newest page, and any other id asks for messages
        // before it.
        return beforeId <= 0 ? dao().queryMessageByPatientId(departId, patientId, 0)
                : dao().queryMoreMessageByPatientId(departId, patientId, beforeId);
    }

    @Override
    protected DeptMessage newMessage() {
        DeptMessage message = new DeptMessage();
        message.setTo(patientId);
        message.setDepartId(departId);
        return message;
    }

    @Override
    protected String getSendPath() {
        return "/api/patient/chat";
    }

    @Override
    protected void putSendParams(UrlEncodedRequestParams params) {
        params.putExtra("targetIds", patientId);
        params.putExtra("departId", departId);
    }

    @Override
    protected void markAllRead() throws SQLException {
        dao().markAllRead(departId, patientId);
    }

    public void handlePackets(Stanza stanza, List<Packet> packets) {
        List<DeptMessage> arrived = new ArrayList<>();
        for (Packet packet : packets) {
            DeptMessage message = (DeptMessage) packet.getData();
            // The null check on the department id comes first, so unboxing it for the comparison
            // cannot throw. A message matches when it is this department's and the patient either
            // sent or received it.
            if (message != null && message.getDepartId() != null && message.getDepartId() == departId
                    && (message.getFrom() == patientId || message.getTo() == patientId)) {
                // Stamped with the logged-in doctor's id, as sendMessage does for the user's own
                // messages.
                message.setDoctorId(loginId());
                arrived.add(message);
            }
        }
        // Called even with an empty list, in which case the base class changes nothing.
        onMessagesArrived(arrived);
    }
}
