/*
 * Shows a patient's service packages in a list below a header view with trial-service and pricing
 * controls. TrialServicePresenter is both the fragment's presenter and the source of the patient,
 * department and services. It calls updateServices or onLoadError with results. Views are built in
 * onCreateView and createdLatch is released in onViewCreated. A price-change broadcast, a
 * session-model websocket stanza, activity results and header clicks all loop back to the
 * presenter or the header.
 */
package com.garronor.privatedoctor.activities.patient.chat.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.garronor.doctor.provider.dal.pojo.TrialService;
import com.garronor.doctor.provider.dal.pojo.base.BasePatient;
import com.garronor.doctor.provider.model.network.http.response.domain.PatientService;
import com.garronor.doctor.provider.model.patient.PatientSessionModel;
import com.landelin.hippo.R;
import com.garronor.privatedoctor.activities.department.trialservice.DepartmentTrialServiceActivity;
import com.garronor.privatedoctor.activities.patient.chat.fragment.adapter.ServicePackageAdapter;
import com.garronor.privatedoctor.activities.patient.trialservice.TrialServicePresenter;
import com.garronor.privatedoctor.activities.patient.trialservice.TrialServiceView;
import com.garronor.privatedoctor.activities.setting.trialservice.common.TrialServiceFreeConsultationActivity;
import com.garronor.privatedoctor.activities.setting.trialservice.mode.TrialServiceModeActivity;
import com.garronor.privatedoctor.main.base.PresenterFragment;
import com.landelin.hippo.ui.AbstractPresenter;
import com.landelin.hippo.ui.Presenter;
import com.landelin.hippo.utils.ValueUtil;
import com.landelin.hippo.utils.log.Logger;
import com.landelin.service.aidl.Packet;
import com.landelin.service.ws.Stanza;
import com.landelin.service.ws.annotation.WSCallback;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 患者服务包界面
 *
 */
public class PatientServicePackageFragment extends PresenterFragment implements TrialServiceView {
	private final static String TAG = PatientServicePackageFragment.class.getSimpleName();

	private ListView listView;
    private ServicePackageHeaderView headerView;
	private ServicePackageAdapter serviceAdapter;
	/**
	 * Released in onViewCreated. It is exposed through a static accessor so other code can wait
	 * until the list and header exist.
	 */
	private CountDownLatch createdLatch = new CountDownLatch(1);
	/**
	 * Set only by createTrialPresenter and null until the presenter is created. It is the same
	 * object that createPresenter returns.
	 */
	private TrialServicePresenter trialPresenter;



	/**
	 * The header is added before setAdapter, which older platform ListViews require. Click
	 * handlers are attached after both exist.
	 */
	private void initViews(View view) {
		listView = (ListView) view.findViewById(R.id.list);
        headerView = new ServicePackageHeaderView(getContext());
		listView.addHeaderView(headerView);
		serviceAdapter = new ServicePackageAdapter(getContext());
		listView.setAdapter(serviceAdapter);
        headerView.setTrialServiceClickListener(new TrialServiceClickHandler(this));
        headerView.setPriceSetClickListener(new PriceSetClickHandler(this));
        headerView.setOpenServiceClickListener(new OpenServiceClickHandler(this));
        serviceAdapter.setOnServiceClickListener(new ServiceItemClickHandler(this));
	}

    /**
     * Subscribes this fragment to the monthly price change broadcast handled in onReceive.
     */
    @Override
    protected String[] getActions() {
        return new String[]{
			"com.garronor.ACTION_PATIENT_TRIAL_SERVICE_MONTH_PRICE_CHANGED"
        };
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        createdLatch.countDown();
    }

    @Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Views are built here, before onViewCreated releases the latch.
		View root = inflater.inflate(R.layout.fragment_service_package, container, false);
		initViews(root);
		return root;
	}

	protected Presenter createTrialPresenter(){
        trialPresenter = new TrialServicePresenter(this);
        return trialPresenter;
    }

    @Override
    protected AbstractPresenter createPresenter() {
        return createTrialPresenter();
    }

    /**
     * doOnNext runs LoadSessionAction on an io scheduler thread. subscribe() with no arguments
     * only starts the chain and handles nothing itself.
     */
    public void loadSession( PatientSessionModel session) {
        rx.Observable.just(session).observeOn(rx.schedulers.Schedulers.io()).doOnNext(new LoadSessionAction(this)).subscribe();
	}

    /**
     * Rebinds the patient, clears the list with null, shows the error and switches the header to
     * its failed state.
     */
    public void onLoadError(String error) {
        headerView.bindPatient(trialPresenter.getPatient());
        serviceAdapter.setServices((List<PatientService>) null);
        showToastMessage(error);
    		headerView.showLoadFailed();
	}

    /**
     * The header's empty flag uses ValueUtil.isEmpty, so a null list counts as empty. The header
     * is bound with the caller's department id and name, then given the presenter's department id.
     */
    public void updateServices(List<PatientService> list,long departId, String patientName) {
        headerView.setServiceEmpty(ValueUtil.isEmpty(list));
        serviceAdapter.setServices(list);
        headerView.bindPatient(trialPresenter.getPatient(),departId,patientName);
        headerView.setDeptId(trialPresenter.getDepartId());
    }

    public void showModifyDaySuccess(){
        showToastMessage("修改期限成功");
    }

    @Override
    public void onReceive(Context context, Intent intent){
    		super.onReceive(context, intent);
		if(intent!=null&& intent.getAction()!=null){
			switch (intent.getAction()){
				case "com.garronor.ACTION_PATIENT_TRIAL_SERVICE_MONTH_PRICE_CHANGED":
					BasePatient patient = trialPresenter.getPatient();
					Logger.d(TAG,"patient : "+patient);
					// The presenter's patient is updated in place. If the price extra is missing,
					// the current price is used as the default, so the price stays the same.
					patient.setPrice(intent.getLongExtra("price",patient.getPrice()));
					break;
			}
		}
    }

	/**
	 * Only the header is rebound. The service list is not reloaded.
	 */
	@WSCallback(stanza = { Stanza.PATIENT_SESSION_MODEL_CHANGED })
	public void onBatchPacketReceived(Stanza type, List<Packet> packet) {
		switch (type) {
			case PATIENT_SESSION_MODEL_CHANGED:
                headerView.bindPatient(trialPresenter.getPatient());
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode ,int resultCode,Intent data){
        Logger.d2Sys(TAG,"received result ,result="+resultCode+",requestcode="+requestCode);
		// Request 8976 reloads services whatever the result code, so it runs before the OK check.
		if(requestCode == 8976){
			trialPresenter.loadServices();
		}
		if(Activity.RESULT_OK !=resultCode){
			return;
		}
		switch (requestCode){
            // These codes reload only on OK. 8961 applies the TrialService returned in the result
            // extra and expects data to be non-null.
            case 8965:
			case 8968:
				trialPresenter.loadServices();
				break;
            case 8961:
                Logger.d2Sys(TAG,"modify day result --- modify start");
                trialPresenter.updateTrialService((TrialService) data.getSerializableExtra(TrialServiceFreeConsultationActivity.Extra.RESULT_TRIAL_SERVICE.name()));
                break;
		}
	}

	/**
	 * The trial service row opens the department screen with the department id when the session is
	 * a department one, and the mode screen otherwise. Neither screen returns a result.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.item_trial_service_background:
				if (trialPresenter.getSession().isDept()){
					Intent intent = new Intent(getActivity(), DepartmentTrialServiceActivity.class);
                    intent.putExtra("REQUEST_DEPARTMENT_ID", trialPresenter.getDepartId());
                    startActivity(intent);
				} else {
					startActivity(new Intent(getContext(), TrialServiceModeActivity.class));
				}
				break;
		}
	}

    /**
     * Static package-level accessors for the latch, the presenter and TAG, used by the helper
     * handler classes.
     */
    static CountDownLatch access$4500(PatientServicePackageFragment fragment) {
        return fragment.createdLatch;
    }

    static TrialServicePresenter access$5000(PatientServicePackageFragment fragment) {
        return fragment.trialPresenter;
    }

    static String access$5800() {
        return TAG;
    }
}
