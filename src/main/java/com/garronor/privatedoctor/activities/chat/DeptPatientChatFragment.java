/*
 * Specialises the patient chat for a department. It swaps in a DeptPatientPresenter and routes
 * department message packets to it. It reloads the session on session, department or patient
 * events, and fills web menu links with the patient and department ids. The casts to
 * DeptChatPresenter throughout rely on createPresenter returning that presenter.
 */
package com.garronor.privatedoctor.activities.chat;

import com.garronor.privatedoctor.activities.chat.controls.ChatMenuItem;
import com.garronor.privatedoctor.main.activity.webcommon.WebCommonActivity;
import com.landelin.hippo.ui.AbstractPresenter;
import com.landelin.service.aidl.Packet;
import com.landelin.service.ws.Stanza;
import com.landelin.service.ws.annotation.WSCallback;
import com.landelin.utils.ServerConfig;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 科室病人聊天页面.
 */
public class DeptPatientChatFragment extends PatientChatFragment {

    /**
     * Message packets are passed on unchanged. The other three stanzas trigger a session reload
     * whose result is handled on the main thread.
     */
    @WSCallback(stanza = {Stanza.DEPT_MESSAGE, Stanza.PATIENT_SESSION_MODEL_CHANGED, Stanza.DEPART_EVENT, Stanza.DEPT_PATIENT})
    private void onPacketReceived(Stanza stanza, List<Packet> packets) {
        switch (stanza) {
            case DEPT_MESSAGE:
                ((DeptChatPresenter) getPresenter()).handlePackets(stanza, packets);
                break;
            case PATIENT_SESSION_MODEL_CHANGED:
            case DEPART_EVENT:
            case DEPT_PATIENT:
                ((DeptChatPresenter) getPresenter()).reloadSession()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DeptLoadSuccessAction(this), new DeptLoadErrorAction(this));
                break;
        }
    }

    @Override
    protected AbstractPresenter createPresenter() {
        return createPatientPresenter();
    }

    @Override
    protected boolean isFriendMode() {
        return false;
    }

    @Override
    protected DeptChatPresenter createPatientPresenter() {
        return new DeptPatientPresenter(this);
    }

    @Override
    public boolean onInputMenuClick(ChatMenuItem item) {
        // A leading slash marks a server-relative link. With base url B, '/form?p={patientId}' and
        // patient 42, it opens B/form?p=42; the department id is substituted the same way and is
        // also passed to the web page.
        if (item.getType() == 100) {
            String url;

            if (item.getUrl().startsWith("/")) {
                url = ServerConfig.getBaseUrl() + item.getUrl();
            } else {
                url = item.getUrl();
            }
            String replacedUrl = url.replace("{patientId}", String.valueOf(((DeptChatPresenter) getPresenter()).getPatientId())).replace("{departId}", String.valueOf(((DeptChatPresenter) getPresenter()).getDepartId()));
            startActivity(WebCommonActivity.createIntent(getContext(), replacedUrl, ((DeptChatPresenter) getPresenter()).getDepartId()));
            return true;
        }
        return super.onInputMenuClick(item);
    }
}
