/*
 * Extends the phone patient's page with a chat page and a service packages page. It also acts as
 * the chat fragment's host, answering its department and patient ids from the presenter. Every
 * presenter lookup casts getPresenter() to PatientPhonePresenter, so this fragment must be given a
 * presenter of that type.
 */
package com.garronor.privatedoctor.activities.patient.chat.fragment;

import com.garronor.privatedoctor.R;
import com.garronor.privatedoctor.activities.chat.PatientChatFragment;
import com.garronor.privatedoctor.activities.patient.chat.view.PatientSessionActionBar.ActionItem;

/**
 * A patient's page with the chat and the service packages besides the profile; subclasses fill
 * the pages (initPatientInfo).
 */
public class PatientSessionFragment extends PatientPhoneFragment implements PatientChatFragment.Host {

    protected PatientChatFragment chatFragment;
    protected PatientServicePackageFragment servicePackageFragment;
    protected boolean phoneConsultStarted;
    /**
     * Tab entries in pager order: profile, chat, services. The chat and services tabs share one
     * icon.
     */
    protected ActionItem[] sessionActionItems = new ActionItem[]{
            new ActionItem(R.drawable.action_profile, R.string.profile),
            new ActionItem(R.drawable.action_info, R.string.session_chat),
            new ActionItem(R.drawable.action_info, R.string.session_services)
    };

    /**
     * Throws ClassCastException if the fragment holds a presenter of another type.
     */
    protected PatientPhonePresenter getSessionPresenter() {
        return (PatientPhonePresenter) getPresenter();
    }

    /** The services page gets the session the page loaded. */
    @Override
    public void refreshPatientInfo() {
        super.refreshPatientInfo();
        // Runs after the base refresh. servicePackageFragment must already be set here, or this
        // call throws a NullPointerException.
        servicePackageFragment.loadSession(getSessionPresenter().getSession());
    }

    @Override
    public long getDepartId() {
        // Read from the presenter, so the chat fragment keeps no ids of its own.
        return getSessionPresenter().getDepartId();
    }

    @Override
    public long getPatientId() {
        return getSessionPresenter().getPatientId();
    }
}
