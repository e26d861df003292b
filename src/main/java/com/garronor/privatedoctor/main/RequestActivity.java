/*
 * Shows a patient's request and lets the doctor approve or ignore it. onCreate loads the patient
 * for the "patientId" extra, fills name and phone, shows an avatar only from a local cached file,
 * and derives the price and the starting mode from the login user. The mode row opens
 * SettingFreeActivity for result, and onActivityResult relabels mode and price from the "mode" it
 * returns. Approve sends mode as "trial" to the patient's approve path, ignore posts to the ignore
 * path, and each reply goes to listeners given this activity.
 */
package com.garronor.privatedoctor.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garronor.doctor.provider.bll.application.ApplicationManager;
import com.garronor.doctor.provider.bll.patient.PatientManager;
import com.garronor.doctor.provider.dal.pojo.Patient;
import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;
import com.landelin.hippo.R;
import com.garronor.privatedoctor.main.base.BaseActivity;
import com.garronor.privatedoctor.network.request.ApiRequest;
import com.garronor.privatedoctor.util.FileUtil;
import com.garronor.privatedoctor.util.ImageLoader;
import com.landelin.hippo.BaseApplication;
import com.landelin.hippo.service.network.http.toolbox.UrlEncodedRequestParams;
import com.landelin.hippo.ui.AbstractPresenter;
import com.landelin.hippo.ui.Presenter;

import java.io.File;

public class RequestActivity extends BaseActivity implements OnClickListener{
	public static final String TAG = RequestActivity.class.getSimpleName();
	private Button backButton;
	private Button approveButton;
	private Button ignoreButton;
	private TextView nameView;
	private TextView phoneView;
	private ImageView avatarView;
	private TextView priceView;
	private RelativeLayout modeLayout;
	private TextView modeView;
	
	/**
	 * Decodes the avatar in onCreate and is recycled in onDestroy.
	 */
	private ImageLoader imageLoader;
	
	private long patientId;
	
	Patient patient;
	
	/**
	 * onActivityResult labels 1 as free mode, 2 as free forever and any other value as paid
	 * monthly; approvePatient sends it as "trial".
	 */
	int mode;
	
	/**
	 * Whole units per month, set in onCreate from the login user's price.
	 */
	private long price;
	
	PatientManager patientManager;
	
	/**
	 * 忽略申请
	 */
	private void ignorePatient(){
		// Sent with null params and an empty Pair array, e.g. id 7 gives "/api/patient/7/ignore".
		ApiRequest<HttpAccessResponse> req = new ApiRequest<HttpAccessResponse>("/api/patient/#{patientId}/ignore".replace("#{patientId}", String.valueOf(patientId)), 
				null, HttpAccessResponse.class, new IgnoreSuccessListener(this), new IgnoreErrorListener(this), new Pair[0]);
        BaseApplication.getInstance().addToRequestQueue(req);
	}
	
	/**
	 * 接受申请
	 */
	private void approvePatient(){
		UrlEncodedRequestParams params = new UrlEncodedRequestParams();
		// The mode chosen on screen, or the default from onCreate, goes out as "trial".
		params.putExtra("trial", mode);
		ApiRequest<HttpAccessResponse> req = new ApiRequest<HttpAccessResponse>("/api/patient/#{patientId}/approve".replace("#{patientId}",
                String.valueOf(patientId)), params, HttpAccessResponse.class, new ApproveSuccessListener(this), new ApproveErrorListener(this));
        BaseApplication.getInstance().addToRequestQueue(req);
	}

	protected Presenter createPresenter() {
		return null;
	}

	@Override
	protected AbstractPresenter newPresenter() {
		return createPresenter();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for request code 1 changes the mode; a cancel keeps the current one.
		if (resultCode == RESULT_OK){
			if (requestCode == 1){
				// A missing extra gives 0, which falls to the paid branch below.
				mode = data.getIntExtra("mode", 0);
				if (mode == 1){
					modeView.setText(getResources().getString(R.string.free_mode));
					priceView.setText(getResources().getString(R.string.free_mode));
					modeView.setTextColor(getResources().getColor(R.color.color_autumn));
				}else if (mode == 2){
					modeView.setText(getResources().getString(R.string.free_forever));
					priceView.setText(getResources().getString(R.string.free_forever));
					modeView.setTextColor(getResources().getColor(R.color.color_autumn));
				
				}else{
					// Paid shows the price per month in orange; both free modes use the autumn
					// color and the same label for price and mode.
					priceView.setText(price + getResources().getString(R.string.rmb_per_month));
					modeView.setText(getResources().getString(R.string.pay_monthly));
					modeView.setTextColor(getResources().getColor(R.color.color_orange));
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.request_mode_layout:
			// The current mode is passed along, and request code 1 is the one onActivityResult
			// checks.
			Intent intent = new Intent(this, SettingFreeActivity.class);
			intent.putExtra("mode", mode);
			startActivityForResult(intent, 1);
			break;
		case R.id.request_ignore_button:
			ignorePatient();
			break;
		case R.id.request_approve_button:
			approvePatient();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_request);
		getIntent();
		patientManager = new PatientManager();
		imageLoader = new ImageLoader();
		patientId = getIntent().getLongExtra("patientId", 0);
		patient = patientManager.queryByPatientId(patientId);
        backButton = (Button) findViewById(R.id.back_button);
        approveButton = (Button) findViewById(R.id.request_approve_button);
        ignoreButton = (Button) findViewById(R.id.request_ignore_button);
        
        nameView = (TextView) findViewById(R.id.request_name);
        phoneView = (TextView) findViewById(R.id.request_phone);
        avatarView = (ImageView) findViewById(R.id.request_avatar);
        priceView = (TextView) findViewById(R.id.request_price);
        modeLayout = (RelativeLayout) findViewById(R.id.request_mode_layout);
        modeView = (TextView) findViewById(R.id.request_mode);
        
        nameView.setText(patient.getDisplayName());
        phoneView.setText(patient.getPhone());
        
    	String thumbnail = patient.getThumbnail();
		// The avatar is read only from a file under "headDir" named by the thumbnail's hashCode,
		// which may start with '-'; if that file is absent, the view keeps its layout image.
		if (thumbnail != null && thumbnail.length() > 0) {
			String name = thumbnail.hashCode() + "";
			String folder = FileUtil.getBaseDir(this) + "headDir" + "/";
			File f = new File(folder + name);
			if (f.exists()) {
				avatarView.setImageBitmap(imageLoader.loadBitmap(f, 2));
			}
		}
        
        // Integer division by 100 drops the remainder: 2599 gives 25, and anything under 100 gives
        // 0.
        price = ApplicationManager.getLoginUser().getPrice() / 100;
        // A zero price starts in mode 2 with the mode row hidden, so approve then sends trial=2
        // and the doctor cannot pick another mode.
        if (price == 0){
        	mode = 2;
        	modeLayout.setVisibility(View.GONE);
        }else{
        	mode = 0;
        	priceView.setText(price + getResources().getString(R.string.rmb_per_month));
        }

        backButton.setOnClickListener(this);
        approveButton.setOnClickListener(this);
        ignoreButton.setOnClickListener(this);
        modeLayout.setOnClickListener(this);
        
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees what the loader holds once the screen is destroyed.
		imageLoader.recycle();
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
