/*
 * Waiting screen for a requested phone call: on start it asks PhoneCallWaitPresenter to place the
 * call and shows a countdown from 15. The countdown ticks once a second on a background scheduler,
 * is mapped by CountdownMapper and delivered on the main thread to CountdownNextAction, and these
 * helpers hold this activity. Call details arrive as intent extras built by createIntent, are read
 * once in onCreate and are reused by Retry, which repeats the request, switches back to the
 * waiting layout and restarts the countdown. The subscription field holds the running countdown
 * and is unsubscribed on reset and in onDestroy.
 */
package com.garronor.privatedoctor.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.garronor.privatedoctor.R;
import com.garronor.privatedoctor.activities.chat.SupportChatActivity;
import com.garronor.privatedoctor.activities.main.MainActivity;
import com.garronor.privatedoctor.customview.toast.CustomToast;
import com.garronor.privatedoctor.main.base.BaseActivity;
import com.landelin.hippo.ui.AbstractPresenter;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Asks for the phone call when it opens and waits for it, counting down; Retry asks again.
 */
public class PatientPhoneCallWaitActivity extends BaseActivity implements PhoneCallWaitView {

    public static final String TAG = PatientPhoneCallWaitActivity.class.getSimpleName();

    /**
     * These keys must match the ones read in readIntentExtras, where missing numeric ids fall back
     * to -1.
     */
    public static Intent createIntent(Context context, String phoneNumber, long departId,
                                      long callId, boolean isToMain, String headUrl,
                                      String toPhone, String toName, long toId,
                                      String phoneCallUrl) {
        Intent intent = new Intent(context, PatientPhoneCallWaitActivity.class);
        intent.putExtra("phoneNumber", phoneNumber);
        intent.putExtra("departId", departId);
        intent.putExtra("callId", callId);
        intent.putExtra("isToMain", isToMain);
        intent.putExtra("headUrl", headUrl);
        intent.putExtra("toPhone", toPhone);
        intent.putExtra("toName", toName);
        intent.putExtra("toId", toId);
        intent.putExtra("phoneCallUrl", phoneCallUrl);

        return intent;
    }

    private TextView phoneNumberView;
    /**
     * 拨打电话倒计时
     */
    TextView countdownView;
    /**
     * countdown subscription
     */
    Subscription subscription;

    /**
     * 拨打电话倒计时 15
     */
    long countdown = 15;
    /**
     * presenter
     */
    PhoneCallWaitPresenter presenter;

    private long departId;
    /**
     * 通话ID
     */
    private long callId;
    private boolean isToMain;

    private String headUrl;
    /**
     * 对方电话
     */
    private String toPhone;
    /**
     * 对方名字
     */
    private String toName;
    /**
     * 对方Id
     */
    private long toId;
    private String phoneCallUrl;

    private String formatPhoneNumber(String phone) {
        // Only numbers starting with "021" but not "021-" get a dash after the first three digits,
        // so "02112345678" becomes "021-12345678"; others come back unchanged. phone must not be
        // null, or startsWith throws.
        if (!phone.startsWith("021-") && phone.startsWith("021")) {
            phone = phone.substring(0,3)+"-"+phone.substring(3,phone.length());
        }
        return phone;
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // Writes to phoneNumberView, so initViews must run before this method.
        phoneNumberView.setText(formatPhoneNumber(intent.getStringExtra("phoneNumber")));
        departId = intent.getLongExtra("departId", -1);
        callId = intent.getLongExtra("callId", -1);
        isToMain = intent.getBooleanExtra("isToMain", false);
        headUrl = intent.getStringExtra("headUrl");
        toPhone = intent.getStringExtra("toPhone");
        toName = intent.getStringExtra("toName");
        toId = intent.getLongExtra("toId", -1);
        phoneCallUrl = intent.getStringExtra("phoneCallUrl");
    }

    /**
     * Each call stops the running countdown, sets the counter back to 15 and starts a new
     * subscription in the subscription field.
     */
    private void resetCountdown() {
        if (subscription != null) {
            // The old interval is stopped first so two countdowns never drive the same counter.
            subscription.unsubscribe();
        }
        countdown = 15;
        countdownView.setText(String.valueOf(countdown));
        startCountdown();
    }

    ViewGroup waitingLayout;
    ViewGroup retryLayout;

    private void initViews() {
        phoneNumberView = (TextView) findViewById(R.id.hotline);
        countdownView = (TextView) findViewById(R.id.countdown);
        waitingLayout = (ViewGroup) findViewById(R.id.waiting_layout);
        // The screen opens in the waiting state with the retry layout hidden.
        waitingLayout.setVisibility(View.VISIBLE);
        retryLayout = (ViewGroup) findViewById(R.id.retry_layout);
        retryLayout.setVisibility(View.GONE);
        addOnClickListener(R.id.need_chat, R.id.continue_old, R.id.retry, R.id.cancel);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.retry:
                // Repeats the request with the same extras read in onCreate.
                presenter.requestCall(toPhone, toId, phoneCallUrl, toName, headUrl, departId);
                retryLayout.setVisibility(View.GONE);
                waitingLayout.setVisibility(View.VISIBLE);
                resetCountdown();
                break;
            case R.id.cancel:
                showCancelDialog();
                break;
            case R.id.need_chat:
                startActivity(SupportChatActivity.newIntent(getContext()));
                break;
        }
    }

    AlertDialog dialog;

    private void showCancelDialog() {

        View contentView = LayoutInflater.from(this)
                .inflate(R.layout.dialog_patient_phone_call_wait_cancel, null);
        ((TextView) contentView.findViewById(R.id.cancel)).setOnClickListener(
                new ShowDialogClickListener(this));

        // Each call builds a new dialog and stores it in the dialog field, replacing the earlier
        // reference.
        dialog = new AlertDialog.Builder(this).create();
        dialog.setView(contentView);
        dialog.show();
    }

    /**
     * 开始计数
     */
    private void startCountdown() {
        // interval emits once per second on the computation scheduler; observeOn moves each mapped
        // value to the main thread before CountdownNextAction runs, and errors go to
        // CountdownErrorAction.
        subscription = Observable.interval(1L, TimeUnit.SECONDS, Schedulers.computation())
                .map(new CountdownMapper(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CountdownNextAction(this), new CountdownErrorAction
                        (this));
    }

    @Override
    public void onOptionItemClick(View view) {
        // With isToMain set, MainActivity is brought forward with CLEAR_TOP before this screen
        // finishes; otherwise the screen only finishes.
        if (isToMain) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();
    }

    protected PhoneCallWaitPresenter createPresenter() {
        presenter = new PhoneCallWaitPresenter(this);
        return presenter;
    }

    @Override
    protected AbstractPresenter newPresenter() {
        return createPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_patient_phone_call_wait);

        initViews();
        readIntentExtras();
        // departId falls back to -1 when missing, so only a positive id gives the toolbar the blue
        // theme color.
        if (departId > 0) {
            mBaseToolbar.setBackgroundResource(R.color.theme_color_blue);
        }
        // The call is requested before the countdown starts, using extras read just above, so
        // readIntentExtras must come first.
        presenter.requestCall(toPhone, toId, phoneCallUrl, toName, headUrl, departId);
        resetCountdown();
    }

    @Override
    public void showMessage(String message) {
        CustomToast.makeText(this, message, Toast.LENGTH_SHORT, R.drawable.toast_warning).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the interval so it no longer ticks after the activity is destroyed.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
