package com.garronor.privatedoctor.activities.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garronor.privatedoctor.R;
import com.garronor.privatedoctor.activities.main.MainActivity;
import com.garronor.privatedoctor.activities.register.RegisterActivity;
import com.garronor.privatedoctor.main.ForgetPswActivity;
import com.garronor.privatedoctor.main.base.BaseActivity;

/**
 * Login with phone and password, or with phone and an SMS code (asked for with a captcha when
 * the server wants one). A login ends on the main screen.
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginView {

    private EditText phoneInput;
    private EditText passwordInput;
    private EditText captchaInput;
    private EditText codeInput;
    private ImageView captchaImage;
    private View smsPanel;
    private View captchaPanel;
    private TextView modeSwitch;

    private boolean smsMode;

    @Override
    protected LoginPresenter newPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        phoneInput = (EditText) findViewById(R.id.signin_phone);
        passwordInput = (EditText) findViewById(R.id.signin_password);
        captchaInput = (EditText) findViewById(R.id.signin_captcha);
        codeInput = (EditText) findViewById(R.id.signin_code);
        captchaImage = (ImageView) findViewById(R.id.signin_captcha_image);
        smsPanel = findViewById(R.id.signin_sms_panel);
        captchaPanel = findViewById(R.id.signin_captcha_panel);
        modeSwitch = (TextView) findViewById(R.id.signin_mode_switch);
        addOnClickListener(R.id.signin_submit, R.id.signin_mode_switch, R.id.signin_send_code,
                R.id.signin_captcha_image, R.id.signin_register, R.id.signin_forget);
        getPresenter().runInitTask();
    }

    @Override
    public void onClick(View view) {
        String phone = phoneInput.getText().toString().trim();
        switch (view.getId()) {
            case R.id.signin_submit:
                String secret = (smsMode ? codeInput : passwordInput).getText().toString();
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(secret)) {
                    showToastMessage(R.string.signin_fill_all);
                    return;
                }
                showLoadingDialog(R.string.signin_waiting, false);
                if (smsMode) {
                    getPresenter().fastLogin(phone, secret);
                } else {
                    getPresenter().requestLogin(false, phone, secret);
                }
                break;
            case R.id.signin_mode_switch:
                smsMode = !smsMode;
                passwordInput.setVisibility(smsMode ? View.GONE : View.VISIBLE);
                smsPanel.setVisibility(smsMode ? View.VISIBLE : View.GONE);
                modeSwitch.setText(smsMode ? R.string.signin_use_password : R.string.signin_use_sms);
                break;
            case R.id.signin_send_code:
                String captcha = captchaPanel.getVisibility() == View.VISIBLE ? captchaInput.getText().toString() : null;
                getPresenter().requestFastLoginCode(captcha, phone);
                break;
            case R.id.signin_captcha_image:
                getPresenter().requestCaptcha();
                break;
            case R.id.signin_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.signin_forget:
                startActivity(ForgetPswActivity.newIntent(this, phone));
                break;
        }
    }

    @Override
    public void showAccount(String phone) {
        if (!TextUtils.isEmpty(phone) && phoneInput.length() == 0) {
            phoneInput.setText(phone);
        }
    }

    @Override
    public void showCaptcha(Bitmap captcha) {
        captchaPanel.setVisibility(View.VISIBLE);
        captchaImage.setImageBitmap(captcha);
        captchaInput.setText(null);
    }

    @Override
    public void onFastCodeSent() {
        captchaPanel.setVisibility(View.GONE);
        showToastMessage(R.string.signin_code_sent);
    }

    @Override
    public void onLoginSuccess() {
        cancelLoadingDialog();
        MainActivity.start(this);
        finish();
    }

    @Override
    public void onLoginFailed(String message) {
        cancelLoadingDialog();
        showToastMessage(message);
    }
}
