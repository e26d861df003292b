/*
 * Builds the screen for adding a patient to a department: a QR panel with the department's code,
 * avatar, serial and name, and an input panel with a numeric keyboard for a phone number.
 * onCreateView inflates the views first and then binds the department from the "departmentInfo"
 * argument, which starts the presenter's QR and department loads. A typed number goes through a
 * chain of handlers: onPhoneSubmit asks the presenter to check the phone, onPatientChecked either
 * offers to open an existing patient or asks about a pending request, and onRequestChecked accepts
 * that request or adds a new patient. The presenter field is set only in createPresenter.
 */
package com.garronor.privatedoctor.activities.patient.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garronor.doctor.provider.dal.pojo.DepartmentInfo;
import com.garronor.doctor.provider.dal.pojo.DeptPatient;
import com.garronor.doctor.provider.dal.pojo.DeptRequestPatient;
import com.garronor.privatedoctor.R;
import com.garronor.privatedoctor.activities.department.DepartmentAddPatientCallback;
import com.garronor.privatedoctor.activities.department.DepartmentAddPatientPresenter;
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
import com.landelin.service.ws.toolbox.EventLogUtil;

public class DepartmentAddPatientFragment extends BasePresenterFragment implements View.OnClickListener, DepartmentAddPatientCallback, KeyboardNumberView.KeyboardNumberListener {

    /**
     * Pixel sizes computed in bindDepartment from 60 dp and 170 dp, used to resize the avatar and
     * the QR image; they stay 0 until then.
     */
    private int thumbSize;
    private int qrSize;

    private DepartmentInfo departmentInfo;
    /**
     * Last non-empty URL passed to showQrCode; a later failed call leaves the earlier value, and
     * it stays null until the first success.
     */
    private String qrUrl;

    // Views.
    private View rootView;
    private ImageView qrImageView;
    private TextView serialView;
    private TextView nameView;
    private ImageView avatarView;

    private View qrPanel;
    private View inputPanel;
    private KeyboardNumberView keyboardView;

    private RadioGroup modeGroup;
    /**
     * Index 0 holds the QR-mode button and index 1 the input-mode button, both filled in
     * initViews.
     */
    private RadioButton[] modeButtons = new RadioButton[2];
    /**
     * Created on the first showSaveMenu call and reused afterwards.
     */
    Dialog menuDialog;

    private DepartmentAddPatientPresenter presenter;

    /**
     * Must run before bindDepartment, which writes into the views looked up here. The screen
     * always starts in QR mode, with the QR panel visible and the input panel gone; the listener
     * objects attached here hold this fragment so they can react to mode changes, long presses on
     * the QR image and taps on the tips view.
     */
    private void initViews(LayoutInflater inflater) {

        rootView = inflater.inflate(R.layout.activity_department_add_patient, null);
        qrImageView = (ImageView) rootView.findViewById(R.id.activity_patient_add_qr_image);
        serialView = (TextView) rootView.findViewById(R.id.activity_patient_add_qr_serial);
        nameView = (TextView) rootView.findViewById(R.id.activity_patient_add_qr_name);
        avatarView = (ImageView) rootView.findViewById(R.id.activity_patient_add_qr_logo);

        qrPanel = rootView.findViewById(R.id.activity_patient_add_qr_panel);
        inputPanel = rootView.findViewById(R.id.activity_patient_add_input_panel);
        keyboardView = (KeyboardNumberView) rootView.findViewById(R.id.activity_department_add_input_keyboard);
        rootView.findViewById(R.id.activity_patient_add_tips).setOnClickListener(new DeptContactClickListener(this));
        keyboardView.setSignText("同时将短信提醒患者用微信加入科室");

        modeGroup = (RadioGroup) rootView.findViewById(R.id.fragment_patient_manager_filter_group);
        modeButtons[0] = (RadioButton) modeGroup.findViewById(R.id.activity_department_add_mode_qr);
        modeButtons[1] = (RadioButton) modeGroup.findViewById(R.id.activity_department_add_mode_input);

        qrPanel.setVisibility(View.VISIBLE);
        inputPanel.setVisibility(View.GONE);

        modeGroup.setOnCheckedChangeListener(new DeptModeChangeListener(this));
        qrImageView.setOnLongClickListener(new DeptQrLongClickListener(this));
    }

    /**
     * Show Save menu.
     */
    void showSaveMenu() {
        // The dialog and its DeptSaveMenuCallback are built once; later calls only show the same
        // instance.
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
                    new DeptSaveMenuCallback(this));
        }
        menuDialog.show();
    }

    /**
     * open contact selector.
     */
    private void openContactSelector() {
        // departmentInfo must be non-null here; its id goes to the selector as the "deptId" extra,
        // and 0x1037 is the request code given to startActivityForResult.
        Intent intent = new Intent(getActivity(), ContactMulitiSelectActivity.class)
                .putExtra("deptId", departmentInfo.getId());
        startActivityForResult(intent, 0x1037);
    }

    /**
     * bind current department.
     */
    private void bindDepartment() {
        // size.
        thumbSize = ABTextUtil.dip2px(getActivity(), 60);
        // dip2px scales by screen density, so at a density of 2.0 the avatar becomes about 120 px
        // square and the QR image about 340 px.
        qrSize = ABTextUtil.dip2px(getActivity(), 170);

        // Get department info.
        departmentInfo = (DepartmentInfo) getArguments().getSerializable("departmentInfo");
        // With no department argument only a toast is shown: no loads start, the text views and
        // avatar keep their layout defaults, and the keyboard listener is never attached.
        if (departmentInfo == null) {
            showToastMessage("未找到科室信息");
            return;
        }

        // Both loads use the same department id; loadDepartment takes it as a primitive long, so
        // getId() must not return null.
        presenter.loadQrCode(departmentInfo.getId());
        presenter.loadDepartment(departmentInfo.getId().longValue());

        // Concatenating with an empty string turns the serial into a String whatever its type; a
        // null serial displays as the text null.
        serialView.setText(departmentInfo.getSerial() + "");
        nameView.setText(departmentInfo.getName());

        // Picasso shows the default avatar while loading and on error, resizes to a thumbSize
        // square and crops to an oval.
        Picasso
           .with(getActivity())
           .load(departmentInfo.getThumbnail())
           .placeholder(R.drawable.default_patient_avatar)
           .error(R.drawable.default_patient_avatar)
           .resize(thumbSize, thumbSize)
           .transform(new RoundedTransformationBuilder().oval(true).build())
           .into(avatarView);

        // Attached last, so keyboard events reach this fragment only after a department was bound.
        keyboardView.setOnKeyboardNumberListener(this);
    }

    protected Presenter createPresenter() {
        presenter = new DepartmentAddPatientPresenter(getActivity(), this);
        return presenter;
    }

    @Override
    public void onPatientSaved(long patientId) {
        // Opens the saved patient under this department with 0 for the last two arguments, then
        // finishes the hosting activity so the add screen is left.
        MainActivity.openPatient(getContext(), patientId, departmentInfo.getId(), false, 0, 0);
        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initViews(inflater);
        bindDepartment();
        EventLogUtil.getInstance().activityEventLog("DepartmentAddPatientsCodeEvent");
        return rootView;
    }

    @Override
    public void onPhoneSubmit(View v, Editable content) {
        // isEmpty is checked first so length() is reached only for non-empty input; anything under
        // 11 characters, such as a 10-digit entry, gets the format toast, while 11 or more
        // characters go to the presenter.
        if (ABTextUtil.isEmpty(content) || content.length() < 11) {
            ToastHelper.show(getActivity(), "格式不正确，请填写11位手机号码");
            return;
        }
        presenter.checkPhone(content.toString());
    }

    @Override
    public void onPatientChecked(DeptPatient patient) {
        // A non-null patient means the number already has a patient; the dialog listener receives
        // it so confirming can open it. For null, the number is checked as a pending request, read
        // again from the keyboard rather than from the submitted Editable.
        if (patient != null) {
            ConfirmDialog.create(getActivity(), "提醒", "患者已存在，是否查看？",
                    getString(R.string.strBaseConfirm), getString(R.string.strBaseCancel),
                    new DeptExistingPatientListener(this, patient)).show();
        }
        else {
            presenter.checkRequestPatient(keyboardView.getInputText(), departmentInfo.getId());
        }
    }

    @Override
    public void onRequestChecked(DeptRequestPatient patient) {
        // Only a non-null request with status 0 is accepted; a null request or any other status
        // falls through to adding a new patient from the keyboard's current text.
        if (patient != null && patient.getRequestStatus() == 0) {
            presenter.acceptRequest(patient);
        }
        else {
            presenter.addPatient(keyboardView.getInputText());
        }
    }

    @Override
    public void showQrCode(String url) {
        // On a null or empty URL a failure toast appears and qrUrl keeps its previous value.
        if (url == null || url.length() == 0) {
            showToastMessage(getString(R.string.qr_getfail));
            return;
        }

        qrUrl = url;
        // NO_CACHE skips Picasso's memory cache on read and NO_STORE keeps the result out of it,
        // so each call fetches the image again rather than showing a cached code.
        Picasso
           .with(getActivity())
           .load(url)
           .resize(qrSize, qrSize)
           .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
           .into(qrImageView, new DeptQrLoadCallback(this, url));
    }

    @Override
    public boolean isInputValid(Editable content) {
        // Always accepts; the length check happens in onPhoneSubmit.
        return true;
    }

    @Override
    public void onContactClicked(View v) {
        openContactSelector();
    }

    public void reloadPatients() {
        presenter.reload(departmentInfo);
    }

    public String getQrUrl() {
        return qrUrl;
    }

    @Override
    public void openRequestPatient(DeptRequestPatient requestPatient) {
        // isWeixin is passed both as a boolean and as 1 or 0 in the fifth argument.
        MainActivity.openPatient(getContext(), requestPatient.getPatientId(), requestPatient.getDepartId(), requestPatient.isWeixin(), requestPatient.isWeixin() ? 1 : 0, 0);
    }

    @Override
    protected AbstractPresenter buildPresenter() {
        // Delegates to createPresenter, which also stores the presenter in the field every handler
        // uses.
        return createPresenter();
    }
}
