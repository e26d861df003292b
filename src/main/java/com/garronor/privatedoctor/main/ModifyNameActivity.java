/*
 * Edits a patient's alias and cname. onCreate loads the patient for the "patientId" extra from
 * PatientManager, fills two fields capped through LengthLimitWatcher at 30, and puts each cursor
 * at the end of its text. The save button, when online, trims both fields into alias and cname and
 * saveInfo posts them to the patient's info path. A loading dialog is shown, and the reply goes to
 * listeners that receive this activity. Back, by key or button, just finishes.
 */
package com.garronor.privatedoctor.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garronor.doctor.provider.bll.patient.PatientManager;
import com.garronor.doctor.provider.dal.pojo.Patient;
import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;
import com.landelin.hippo.R;
import com.garronor.privatedoctor.customview.toast.ToastHelper;
import com.garronor.privatedoctor.main.base.BaseActivity;
import com.garronor.privatedoctor.network.request.ApiRequest;
import com.garronor.privatedoctor.ui.LengthLimitWatcher;
import com.garronor.privatedoctor.util.FileUtil;
import com.landelin.hippo.BaseApplication;
import com.landelin.hippo.service.network.http.toolbox.UrlEncodedRequestParams;
import com.landelin.hippo.ui.AbstractPresenter;
import com.landelin.hippo.ui.Presenter;

/**
 * 输入个人信息昵称
 */
public class ModifyNameActivity extends BaseActivity implements OnClickListener {
	
	public static final String TAG = ModifyNameActivity.class.getSimpleName();
    
	private FrameLayout backButton;
	private TextView saveButton;
    
    /**
     * Hold the patient's stored values until a save, when they are replaced by the trimmed input;
     * saveInfo sends these fields, not the raw text.
     */
    String cname;
    String alias;
    
    private EditText aliasInput;
    private EditText cnameInput;
    
    PatientManager patientManager;
    
    Patient patient;
    /**
     * 0 when the intent has no "patientId" extra.
     */
    private long patientId;
    
    private void saveInfo() {
        // The dialog is shown before the request is queued; nothing in this method dismisses it.
        showLoadingDialog(getString(R.string.modify_patient_info_please_wait));
        UrlEncodedRequestParams params = new UrlEncodedRequestParams();
        params.putExtra("alias", alias);
        params.putExtra("cname", cname);
        // The id replaces the placeholder, e.g. 42 gives "/api/patient/42/info"; empty strings are
        // sent as they are.
        ApiRequest<HttpAccessResponse> req = new ApiRequest<>("/api/patient/#{patientId}/info".replace("#{patientId}",
                String.valueOf(patientId)), params, HttpAccessResponse.class, new SaveSuccessListener(this), new SaveErrorListener(this));
        BaseApplication.getInstance().addToRequestQueue(req);
    }

    /**
     * No presenter is used here, so newPresenter gives null.
     */
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected AbstractPresenter newPresenter() {
        return createPresenter();
    }

    /**
     * 监听点击事件。
     */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.modify_name_back_button: // 返回
				finish();
				break;
			case R.id.modify_name_save_button: // 完成
				// Offline, the fields are not read and nothing is sent.
				if (!FileUtil.isNetworkAvailable(this)) {
					ToastHelper.showToast(this, getResources().getString(R.string.network_disable));
					return;
				}

				alias = aliasInput.getText().toString().trim();
                cname = cnameInput.getText().toString().trim();
                saveInfo();
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_name);
        patientManager = new PatientManager();
        Intent intent = getIntent();
        patientId = intent.getLongExtra("patientId", 0);
        patient = patientManager.queryByPatientId(patientId);
        backButton = (FrameLayout) findViewById(R.id.modify_name_back_button);
        saveButton = (TextView) findViewById(R.id.modify_name_save_button);
        aliasInput = (EditText) findViewById(R.id.alias_input);
        cnameInput = (EditText) findViewById(R.id.cname_input);
        // The stored alias and cname seed both the fields and the values a save would send.
        alias = patient.getAlias();
        cname = patient.getCname();
        cnameInput.setText(cname);
        // setText(null) shows empty text, so the cursor goes to 0 for a null value and to the end
        // otherwise.
        cnameInput.setSelection(cname == null ? 0: cname.length());
        // Both fields get a LengthLimitWatcher with the same limit of 30.
        cnameInput.addTextChangedListener(new LengthLimitWatcher(this, cnameInput, 30));
        aliasInput.setText(alias);
        aliasInput.setSelection(alias == null ? 0: alias.length());
        aliasInput.addTextChangedListener(new LengthLimitWatcher(this, aliasInput, 30));

        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes, and the key is still passed on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
