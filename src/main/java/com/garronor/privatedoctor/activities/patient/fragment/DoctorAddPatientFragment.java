/*
 * Builds the screen where the logged-in doctor adds a patient: a QR panel with the doctor's code
 * and profile, and an input panel with a numeric keyboard for a phone number. onCreateView runs
 * initViews and then bindDoctor, which reads the launch intent, requests the QR code and fills the
 * views from ApplicationManager's login user. A typed number flows from onPhoneSubmit to
 * presenter.checkPhone; onPatientExists offers to open an existing patient or checks for a pending
 * request, and onRequestChecked accepts it or adds a new patient. The "mode" extra decides whether
 * a selected patient opens a call screen or the patient page.
 */
package com.garronor.privatedoctor.activities.patient.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garronor.doctor.provider.bll.application.ApplicationManager;
import com.garronor.doctor.provider.bll.patient.PatientManager;
import com.garronor.doctor.provider.dal.pojo.Patient;
import com.garronor.doctor.provider.dal.pojo.RequestPatient;
import com.garronor.doctor.provider.model.view.doctor.DoctorViewModel;
import com.garronor.privatedoctor.R;
import com.garronor.privatedoctor.activities.department.chat.PhoneCallActivity;
import com.garronor.privatedoctor.activities.main.MainActivity;
import com.garronor.privatedoctor.activities.patient.addpatient.ContactMulitiSelectActivity;
import com.garronor.privatedoctor.customview.ConfirmDialog;
import com.garronor.privatedoctor.customview.toast.ToastHelper;
import com.garronor.privatedoctor.customview.keyboard.KeyboardNumberView;
import com.garronor.privatedoctor.main.base.BasePresenterFragment;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.wangjie.androidbucket.customviews.verticalmenu.SheetDialog;
import com.wangjie.androidbucket.utils.ABTextUtil;
import com.landelin.hippo.ui.AbstractPresenter;
import com.landelin.hippo.ui.Presenter;
import com.landelin.hippo.utils.log.Logger;
import com.landelin.service.ws.toolbox.EventLogUtil;

/**
 * The fragment for adding a patient.
 */
public class DoctorAddPatientFragment extends BasePresenterFragment implements OnClickListener, PatientAddCallback, KeyboardNumberView.KeyboardNumberListener {


    /**
     * Pixel sizes set in bindDoctor from 60 dp and 170 dp; they are 0 before that, so the Picasso
     * resizes depend on bindDoctor having run.
     */
    private int thumbSize;
    private int qrSize;

    /**
     * Read from the "mode" intent extra in bindDoctor; only the value 3 changes behaviour, in
     * onPatientSelected.
     */
    int mode;   // Mode, default 0;
    Dialog menuDialog;
    private DoctorViewModel doctor;
    /**
     * Created in bindDoctor and used only in onPatientSelected before the call screen opens.
     */
    private PatientManager patientManager;  // Patient Manager.
    /**
     * Overwritten on every showQrCode call, including with a null or empty value from a failed
     * load.
     */
    private String qrUrl;       // QR url.

    // Views.
    private View rootView;
    private ImageView qrImageView;
    private TextView serialView;
    private TextView hospitalView;
    private TextView nameView;
    private TextView titleView;
    private ImageView avatarView;

    private View qrPanel;
    private View inputPanel;
    private KeyboardNumberView keyboardView;

    private RadioGroup modeGroup;
    private RadioButton[] modeButtons = new RadioButton[2];

    private DoctorAddPatientPresenter presenter;

    /**
     * Stores the presenter in the field that bindDoctor and every handler dereference, so it must
     * be built before onCreateView.
     */
    protected Presenter createPresenter() {
        presenter = new DoctorAddPatientPresenter(this, getActivity());
        return presenter;
    }

    /**
     * Must run before bindDoctor, which writes into these views. The screen starts in QR mode
     * unless the hosting activity's intent carries "QrCode" set to false.
     */
    private void initViews(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.activity_patient_add, null);
        qrImageView = (ImageView) rootView.findViewById(R.id.activity_patient_add_qr_image);
        serialView = (TextView) rootView.findViewById(R.id.activity_patient_add_qr_serial);
        hospitalView = (TextView) rootView.findViewById(R.id.activity_patient_add_qr_hospital);
        nameView = (TextView) rootView.findViewById(R.id.activity_patient_add_qr_name);
        avatarView = (ImageView) rootView.findViewById(R.id.activity_patient_add_qr_logo);
        titleView = (TextView) rootView.findViewById(R.id.activity_patient_add_qr_title);

        qrPanel = rootView.findViewById(R.id.activity_patient_add_qr_panel);
        inputPanel = rootView.findViewById(R.id.activity_patient_add_input_panel);
        keyboardView = (KeyboardNumberView) rootView.findViewById(R.id.activity_patient_add_input_keyboard);
        rootView.findViewById(R.id.activity_patient_add_tips).setOnClickListener(new DoctorContactClickListener(this));

        modeGroup = (RadioGroup) rootView.findViewById(R.id.fragment_patient_manager_filter_group);
        modeButtons[0] = (RadioButton) modeGroup.findViewById(R.id.activity_patient_add_mode_qr);
        modeButtons[1] = (RadioButton) modeGroup.findViewById(R.id.activity_patient_add_mode_input);

        qrPanel.setVisibility(View.VISIBLE);
        inputPanel.setVisibility(View.GONE);
        // Logs the screen event each time the views are built.
        EventLogUtil.getInstance().activityEventLog("MyAddPatientsCodeEvent");

        // Attached before the optional switch below, so checking the input button there also
        // reaches DoctorModeChangeListener through the RadioGroup's checked-change callback.
        modeGroup.setOnCheckedChangeListener(new DoctorModeChangeListener(this));

        // The extra defaults to true, so only an explicit false opens straight on the input panel
        // with the second mode button checked.
        if (!getActivity().getIntent().getBooleanExtra("QrCode", true)) {
            qrPanel.setVisibility(View.GONE);
            inputPanel.setVisibility(View.VISIBLE);
            modeButtons[1].setChecked(true);
        }

        qrImageView.setOnLongClickListener(new DoctorQrLongClickListener(this));
    }

    private void bindDoctor() {
        thumbSize = ABTextUtil.dip2px(getActivity(), 60);
        qrSize = ABTextUtil.dip2px(getActivity(), 170);

        // Get mode, default 0.
        mode = getActivity().getIntent().getIntExtra("mode", 0);
        patientManager = new PatientManager();

        // The QR load is requested before the login user is checked, so it is issued even when the
        // activity is about to finish for lack of a user.
        initPresenter();

        doctor = ApplicationManager.getLoginUser();
        // Without a logged-in doctor a toast is shown and the hosting activity finishes; the text
        // views, avatar and keyboard listener are left unset.
        if (doctor == null) {
            showToastMessage("当前用户出错");
            getActivity().finish();
            return;
        }

        serialView.setText(doctor.getSerial() + "");
        // Hospital and department are joined with " | "; a null part appears as the text null.
        hospitalView.setText(doctor.getHospital() + " | " + doctor.getDepartment());
        nameView.setText(doctor.getName());
        titleView.setText(doctor.getTitle());

        // Default avatar while loading and on error, resized to a thumbSize square and cropped to
        // an oval.
        Picasso
           .with(getActivity())
           .load(doctor.getThumbnail())
           .placeholder(R.drawable.default_patient_avatar)
           .error(R.drawable.default_patient_avatar)
           .resize(thumbSize, thumbSize)
           .transform(new RoundedTransformationBuilder().oval(true).build())
           .into(avatarView);

        keyboardView.setOnKeyboardNumberListener(this);
    }

    /**
     * Show Save menu.
     */
    void showSaveMenu() {
        // Built once with DoctorSaveMenuCallback and reused on later calls.
        if (menuDialog == null) {
            menuDialog = SheetDialog.createVerticalMenu(getActivity(),
                    -1,
                    // title
                    "保存到本地",
                    // cancel
                    "取消",
                    // menu items.
                    new String[]{
                            "保存二维码到手机",
                    },
                    // callback
                    new DoctorSaveMenuCallback(this));
        }
        menuDialog.show();
    }

    private void openContactSelector() {
        // Unlike the department screen, no extra is passed; 0x1037 is the request code given to
        // startActivityForResult.
        Intent intent = new Intent(getActivity(), ContactMulitiSelectActivity.class);
        startActivityForResult(intent, 0x1037);
    }

    private void initPresenter() {
        presenter.loadQrCode();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initViews(inflater);
        bindDoctor();
        return rootView;
    }

    @Override
    public void onPhoneSubmit(View v, Editable content) {
        // An empty entry or one under 11 characters, such as 10 digits, gets the format toast; 11
        // or more characters go to the presenter.
        if (ABTextUtil.isEmpty(content) || content.length() < 11) {
            ToastHelper.show(getActivity(), "格式不正确，请填写11位手机号码");
            return;
        }
        presenter.checkPhone(content.toString());
    }

    @Override
    public void onPatientExists(Patient patient) {
        // A non-null patient leads to a confirm dialog whose listener holds that patient; for
        // null, the keyboard's current text is checked as a pending request.
        if (patient != null) {
            ConfirmDialog.create(getActivity(), "提醒", "患者已存在，是否查看？",
                    getString(R.string.strBaseConfirm), getString(R.string.strBaseCancel),
                    new DoctorExistingPatientListener(this, patient)).show();
        }
        else {
            presenter.checkRequestPatient(keyboardView.getInputText());
        }
    }

    @Override
    public void onPatientSelected(Patient patient) {
        // In mode 3 the patient is first passed to PatientManager.createOrUpdatePatient, then its
        // id goes to PhoneCallActivity as the PATIENT_ID extra; any other mode opens the patient
        // page with -1 as the department id.
        if (3 == mode) {
            Intent intent = new Intent(getActivity(), PhoneCallActivity.class);
            // For select mode. We need to pass selected patient.
            patientManager.createOrUpdatePatient(patient);
            intent.putExtra(PhoneCallActivity.ExtraKey.PATIENT_ID.name(), patient.getId());
            startActivity(intent);
        }
        else {
            MainActivity.openPatient(getContext(), patient.getId(), -1, patient.isWeixin(), 0, 0);
        }
    }

    @Override
    public void onRequestChecked(RequestPatient requestPatient) {
        // Only a non-null request with status 0 is accepted; a null request or any other status
        // adds a new patient from the keyboard text.
        if (requestPatient != null && requestPatient.getRequestStatus() == 0) {
            presenter.acceptRequest(requestPatient);
        }
        else {
            presenter.addPatient(keyboardView.getInputText());
        }
    }

    @Override
    public boolean isInputValid(Editable content) {
        // Always true; phone length is checked in onPhoneSubmit instead.
        return true;
    }

    @Override
    public void onContactClicked(View v) {
        openContactSelector();
    }

    @Override
    public void showQrCode(String url) {
        qrUrl = url;

        // Checks the field just assigned, so after an empty result getQrUrl returns that empty or
        // null value while the previous image stays shown.
        if (this.qrUrl == null || this.qrUrl.length() == 0) {
            showToastMessage(getString(R.string.qr_getfail));
            Logger.d2Sys("DoctorAddPatientFragment", "QR_url is empty");
            return;
        }

        // Picasso.with needs a context, so the load is skipped while the fragment has no activity.
        // NO_CACHE and NO_STORE keep the QR image out of Picasso's memory cache, so each load
        // fetches it again.
        if (getActivity() != null) {
            Picasso
                    .with(getActivity())
                    .load(this.qrUrl)
                    .resize(qrSize, qrSize)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(qrImageView, new DoctorQrLoadCallback(this));
        }
    }

    public void refresh() {
        presenter.reload();
    }

    public String getQrUrl() {
        return qrUrl;
    }

    @Override
    public void openRequestPatient(RequestPatient requestPatient) {
        // Opens by the request's own id with department -1, whereas the department screen uses the
        // request's patient id and department id.
        MainActivity.openPatient(getContext(), requestPatient.getId(), -1, requestPatient.isWeixin(), 0, 0);
    }

    @Override
    protected AbstractPresenter buildPresenter() {
        // Delegates to createPresenter so the returned presenter and the typed field used by the
        // handlers are the same object.
        return createPresenter();
    }
}
