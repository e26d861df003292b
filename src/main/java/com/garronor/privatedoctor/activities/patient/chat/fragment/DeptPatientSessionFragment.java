/*
 * Department version of the patient session screen. It replaces the base page setup with three
 * pages: the profile in department mode, a department chat and the service package list. It
 * answers department websocket packets by having the session presenter refresh, start a phone call
 * or show the schedule. Every packet is ignored while the presenter is missing or inactive.
 */
package com.garronor.privatedoctor.activities.patient.chat.fragment;

import com.garronor.doctor.provider.dal.pojo.DeptPatient;
import com.garronor.privatedoctor.activities.chat.DeptPatientChatFragment;
import com.garronor.privatedoctor.main.base.BasePresenterFragment;
import com.landelin.hippo.utils.ValueUtil;
import com.landelin.service.aidl.Packet;
import com.landelin.service.ws.Stanza;
import com.landelin.service.ws.annotation.WSCallback;

import java.util.Arrays;

public class DeptPatientSessionFragment extends PatientSessionFragment  {

	/**
	 * The host is set on the new chat fragment before the pages are handed to the adapter. Pages
	 * and action items must stay in the same order, so page index 0 is profile, 1 is chat and 2 is
	 * service package.
	 */
	@Override
	protected void initPatientInfo() {
            profileFragment.setDepartmentMode(true);
            actionBar.setItem(sessionActionItems);
            chatFragment = new DeptPatientChatFragment();
            servicePackageFragment = new PatientServicePackageFragment();
            
            chatFragment.setHost(this);
            
            pagerAdapter.setFragments(Arrays.asList(new BasePresenterFragment[] { profileFragment, chatFragment, servicePackageFragment }));
            viewPager.setAdapter(pagerAdapter);
	}

	@Override
	@WSCallback(stanza = { Stanza.DEPT_PATIENT, Stanza.DEPT_PHONE_CONSULT, Stanza.DEPART_EVENT })
	public void onPacketReceived(Packet packet) {
		// This guard runs before the switch, so no branch can reach a null presenter.
		if(getSessionPresenter()==null||!getSessionPresenter().isActive())return;
		switch (packet.getStanza()) {
			case DEPT_PATIENT:
				DeptPatient deptPatient = (DeptPatient) packet.getData();
				// A refresh needs both the patient id and the department id to match the open
				// session. The same patient arriving under another department is ignored.
				if (ValueUtil.equals(deptPatient.getId(), getSessionPresenter().getPatientId())) {
					if (ValueUtil.equals(deptPatient.getDepartId(), getSessionPresenter().getDepartId())) {
						getSessionPresenter().refresh();
					}
				}
				break;
			case DEPT_PHONE_CONSULT:
				// Marks that a phone consult has begun, then starts the call.
				phoneConsultStarted = true;
				getSessionPresenter().startPhoneCall();
				break;
			case DEPART_EVENT:
				getSessionPresenter().showSchedule();
				break;
		}
	}

}
