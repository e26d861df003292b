package com.garronor.privatedoctor.activities.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * A chat with a patient, placed in a patient's session page, which tells it whose chat it is.
 */
public abstract class PatientChatFragment extends BaseChatFragment {

    /** The session page the chat is placed in. */
    public interface Host {
        long getDepartId();

        long getPatientId();
    }

    private Host host;

    public void setHost(Host host) {
        this.host = host;
    }

    protected abstract ChatPresenter2 createPatientPresenter();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onChatReady();
    }

    @Override
    public void onChatReady() {
        if (host != null && getPresenter() instanceof DeptChatPresenter) {
            ((DeptChatPresenter) getPresenter()).loadSession(host.getDepartId(), host.getPatientId());
        }
    }
}
