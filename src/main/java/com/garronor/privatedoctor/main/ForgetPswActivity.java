/*
 * Drives a two-view password recovery flow in a ViewSwitcher, and the field step (0 or 1) records
 * which view is showing. The send button calls submitForm, which reads the phone and then either
 * passes the passwordInput text (kept as code) to verifyCode on view 0, or passes the codeInput
 * text to requestSmsCode on view 1. The presenter answers through the ForgetPswView callbacks:
 * onCaptchaRequired flips to view 1, onCodeSent restarts the resend countdown and flips back to
 * view 0, and openResetPassword hands phone and code to ResetPwdActivity. The countdown is a
 * single Rx subscription, replaced on each start and dropped in onDestroy.
 */
package com.garronor.privatedoctor.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.landelin.hippo.R;
import com.garronor.privatedoctor.activities.login.LoginActivity;
import com.garronor.privatedoctor.main.base.BaseActivity;
import com.garronor.privatedoctor.util.FileUtil;
import com.wangjie.androidbucket.watcher.OnTextCleanWatcher;
import com.landelin.hippo.ui.AbstractPresenter;
import com.landelin.hippo.ui.Presenter;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 忘记密码
 */
public class ForgetPswActivity extends BaseActivity implements ForgetPswView {
    private Button sendButton;
    private EditText phoneInput;
    private EditText passwordInput;
    private EditText codeInput;
    private ViewSwitcher switcher;
    private ImageView captchaView;
    /** 重新发送倒计时 */
    TextView countdownView;
    /** 重新发送倒计时订阅 */
    Subscription countdownSubscription;
    private String phone;
    private String code;
    private ForgetPswPresenter presenter;

    /**
     * 0 while the switcher's first child is shown and 1 while its second is; only showResetStep
     * and showPhoneStep change it, so the branch submitForm takes always matches the visible view.
     */
    private int step = 0;

    /**
     * The "phone" extra put here is read back by fillPhoneFromIntent to prefill the phone field.
     */
    public static Intent newIntent(Context context, String phone) {
        Intent intent = new Intent(context, ForgetPswActivity.class);
        intent.putExtra("phone", phone);
        return intent;
    }

    /**
     * 开始倒计时。
     */
    private void startCountdown() {
        // A disabled view gets no clicks, so the resend case in onClick cannot fire while this
        // countdown runs.
        countdownView.setEnabled(false);
        // Dropping the earlier run first keeps a single subscriber updating the view when
        // startCountdown is called again, for example from onCreate and then from onCodeSent.
        if (countdownSubscription != null){
            countdownSubscription.unsubscribe();
        }
        // Results are moved to the main thread because the subscriber, which is given this
        // activity, updates views.
        countdownSubscription = presenter.getCountdown().observeOn(AndroidSchedulers.mainThread()).subscribe(new CountdownSubscriber(this));
    }

    private void fillPhoneFromIntent(){
        Intent intent = getIntent();
        // getStringExtra gives null when the activity was started without the extra, and the field
        // then shows empty.
        phoneInput.setText(intent.getStringExtra("phone"));
    }

    private void initViews(){
        phoneInput = (EditText) findViewById(R.id.forget_psw_phone);
        sendButton = (Button) findViewById(R.id.forget_psw_sendbutton);
        passwordInput = (EditText) findViewById(R.id.forget_psw_input);
        countdownView = (TextView) findViewById(R.id.register_countdown);
        codeInput = (EditText) findViewById(R.id.forget_psw_code);
        captchaView = (ImageView) findViewById(R.id.forget_psw_captcha);
        phoneInput.addTextChangedListener(new OnTextCleanWatcher(phoneInput, (ImageButton) findViewById(R.id.forget_psw_clearbtn)));
        switcher = (ViewSwitcher) findViewById(R.id.forget_psw_switcher);

        // These three ids are the ones onClick handles; any other id falls to its default case.
        addOnClickListener(R.id.forget_psw_sendbutton, R.id.register_countdown,R.id.forget_psw_captcha);
    }

    /**
     * 切换到下一步视图。
     */
    private void showResetStep() {
        // The guard makes repeated calls harmless: a second onCaptchaRequired while already on
        // view 1 does not call showNext again.
        if (step == 0) {
            switcher.setOutAnimation(this, R.anim.flip_out);
            switcher.setInAnimation(this, R.anim.flip_in);
            switcher.showNext();
            step = 1;
        }
    }

    private void showPhoneStep() {
        // Same guard in the other direction, so onCodeSent on view 0 leaves the switcher as it is.
        if (step == 1){
            switcher.setOutAnimation(this, R.anim.slide_out_right);
            switcher.setInAnimation(this, R.anim.slide_in_left);
            switcher.showPrevious();
            step = 0;
        }
    }

    /**
     * Used for both the back key and the home button; it opens LoginActivity with a left-to-right
     * animation and closes this screen.
     */
    private void goToLogin() {
        Intent intent = new Intent(ForgetPswActivity.this, LoginActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        finish();
    }

    private void submitForm(){
        // Offline, the form is not read and no presenter call is made.
        if (!FileUtil.isNetworkAvailable(this)) {
            Toast.makeText(ForgetPswActivity.this, getResources().getString(R.string.network_disable), Toast.LENGTH_SHORT).show();
            return;
        }

        // The phone is stored in the field on both steps, so openResetPassword forwards the value
        // from the latest submit.
        phone = phoneInput.getText().toString().trim();
        if (step == 0){
            // This text is what openResetPassword later passes on as the "code" extra.
            code = passwordInput.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                showToastMessage(R.string.forget_psw_nophone);
                return;
            }

            if(TextUtils.isEmpty(code)){
                showToastMessage(R.string.register_password_empty);
                return;
            }

            presenter.verifyCode(phone, code);

        }else if (1 == step){
            // On view 1 only the code field is checked for emptiness; the phone goes on as read.
            String verifyCode = codeInput.getText().toString().trim();
            if(TextUtils.isEmpty(verifyCode)){
                showToastMessage(R.string.register_sendverifysms);
                return;
            }

            // The code is the first argument and the phone the second; the resend path in onClick
            // passes null in the first place.
            presenter.requestSmsCode(verifyCode, phone);
        }

    }

    /**
     * Keeps the presenter in a field as well as returning it; onCreate calls presenter right after
     * super.onCreate, so newPresenter must have run by then.
     */
    protected Presenter createPresenter() {
        presenter = new ForgetPswPresenter(this);
        return presenter;
    }

    @Override
    public void showCaptcha(Bitmap bitmap) {
        captchaView.setImageBitmap(bitmap);
    }

    /**
     * Finishing here means back from the reset screen does not return to this form.
     */
    @Override
    public void openResetPassword() {
        Intent intent = new Intent(this, ResetPwdActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("code", code);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        finish();
    }

    @Override
    public void onCodeSent() {
        // The presenter's countdown is reset before subscribing again, so the new run starts from
        // its full length.
        presenter.resetCountdown();
        startCountdown();
        showPhoneStep();
        sendButton.setText(getString(R.string.login_next_step));
    }

    @Override
    public void onCaptchaRequired() {
        showToastMessage(R.string.register_sendverifysms);
        showResetStep();
        sendButton.setText(getString(R.string.modify_psw));
        // A fresh captcha is fetched whenever the server asks for one and also after every error.
        presenter.refreshCaptcha();
    }

    @Override
    public void onError() {
        // The step is left unchanged on error; only the image is fetched again.
        showToastMessage(getString(R.string.exception_str));
        presenter.refreshCaptcha();
    }

    @Override
    protected AbstractPresenter newPresenter() {
        return createPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forget_psw_captcha:
                presenter.refreshCaptcha();
                break;
            case R.id.forget_psw_sendbutton:
                submitForm();
                break;
            case R.id.register_countdown: // 点击重新发送
                // The resend path demands exactly 11 characters after trimming: "1380013800" (10)
                // shows the no-phone toast, while an 11-digit number calls requestSmsCode.
                phone = this.phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                    showToastMessage(R.string.forget_psw_nophone);
                    return;
                } else {
                    presenter.requestSmsCode(null, phone);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_psw);
        initViews();
        fillPhoneFromIntent();
        // When a countdown is still running, for example after the screen is reopened, the
        // remaining time is shown at once and the countdown resumes: 42 renders "42s" in orange
        // followed by the resend text.
        long waiting = presenter.getRemainingSeconds();
        if (waiting > 0){
            countdownView.setText(Html.fromHtml("<font color = '#F36909'>"+ waiting + "s" + "</font>" + "后重新发送"));
            startCountdown();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops the subscriber from touching this activity's views after it is
        // destroyed.
        if (countdownSubscription != null){
            countdownSubscription.unsubscribe();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens LoginActivity and finishes, yet the key is still passed to super and its
        // result is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goToLogin();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                goToLogin();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
