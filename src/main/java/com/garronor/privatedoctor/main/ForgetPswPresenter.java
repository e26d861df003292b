/*
 * The view drives three server calls through addHttpRequest. refreshCaptcha loads a captcha image
 * and keeps its key. requestSmsCode sends the phone, plus that key and the typed captcha when both
 * are present. verifyCode checks the SMS code. Each answer ends in one view callback. Every
 * network failure goes to onError. The resend timer is a static end time set by resetCountdown and
 * read by getRemainingSeconds and getCountdown, so it is shared by all presenter instances in the
 * process.
 */
package com.garronor.privatedoctor.main;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;
import com.garronor.doctor.provider.model.network.http.response.doctor.RegisterCaptchaHttpAccessResponse;
import com.garronor.privatedoctor.network.http.HttpRequest;
import com.landelin.hippo.service.network.http.toolbox.UrlEncodedRequestParams;
import com.landelin.hippo.ui.Presenter;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * Forgot password: asks for an SMS code (with a captcha when the server wants one), checks the
 * code, and counts down until a code may be asked for again. The countdown's end outlives the
 * screen, so a reopened screen goes on with it.
 */
public class ForgetPswPresenter extends Presenter<ForgetPswView> {

    /**
     * The wait between code requests; resetCountdown turns it into milliseconds.
     */
    static final long COUNTDOWN_SECONDS = 60;
    static final String CODE_PATH = "/api/account/password/code";
    static final String VERIFY_PATH = "/api/account/password/verify";

    /** When a new code may be asked for, in device time. */
    private static long countdownEnd;

    /**
     * Per instance and null until a captcha loads successfully, so a captcha typed before then is
     * not sent.
     */
    private String captchaKey;

    public ForgetPswPresenter(ForgetPswView view) {
        super(view);
    }

    public long getRemainingSeconds() {
        // Rounds up to whole seconds: 1500 ms left gives 2, 1 ms gives 1, and a past end time or
        // one never set clamps to 0.
        return Math.max(0, (countdownEnd - System.currentTimeMillis() + 999) / 1000);
    }

    public void resetCountdown() {
        // Static, so the end time survives this presenter and is read again by a new one.
        countdownEnd = System.currentTimeMillis() + COUNTDOWN_SECONDS * 1000;
    }

    /** The seconds left, once a second, down to 0; then it completes. */
    public Observable<Long> getCountdown() {
        // Read once, so the sequence does not follow a later resetCountdown; for example, 3 left
        // gives 3, 2, 1, 0 and then completes.
        final long remaining = getRemainingSeconds();
        // interval emits on RxJava's computation scheduler unless the caller changes it, so a
        // subscriber that touches views must observe on the main thread.
        return Observable.interval(0, 1, TimeUnit.SECONDS).take((int) remaining + 1)
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long tick) {
                        return remaining - tick;
                    }
                });
    }

    public void refreshCaptcha() {
        addHttpRequest(new HttpRequest<>("/api/captcha", RegisterCaptchaHttpAccessResponse.class,
                new Response.Listener<RegisterCaptchaHttpAccessResponse>() {
                    @Override
                    public void onResponse(RegisterCaptchaHttpAccessResponse response) {
                        byte[] image = response.getCaptchaImage();
                        // A refusal or a missing image goes to onError, and the previous key is
                        // kept.
                        if (!response.isSuccess() || image == null) {
                            getView().onError();
                            return;
                        }
                        // The key pairs with the code the user reads from this image, and it is
                        // sent with the next SMS request.
                        captchaKey = response.getCaptchaKey();
                        getView().showCaptcha(BitmapFactory.decodeByteArray(image, 0, image.length));
                    }
                }, new ErrorListener()));
    }

    public void verifyCode(String phone, String code) {
        UrlEncodedRequestParams params = new UrlEncodedRequestParams();
        params.putExtra("phone", phone);
        params.putExtra("code", code);
        addHttpRequest(new HttpRequest<>(VERIFY_PATH, HttpAccessResponse.class, params,
                new Response.Listener<HttpAccessResponse>() {
                    @Override
                    public void onResponse(HttpAccessResponse response) {
                        if (response.isSuccess()) {
                            getView().openResetPassword();
                        } else {
                            // A wrong code and a refused request both end in the same onError.
                            getView().onError();
                        }
                    }
                }, new ErrorListener()));
    }

    /** A null captcha asks without one; a refusal then means the server wants one. */
    public void requestSmsCode(String captcha, String phone) {
        UrlEncodedRequestParams params = new UrlEncodedRequestParams();
        params.putExtra("phone", phone);
        // The captcha fields go only as a pair; an empty captcha or no loaded key sends the phone
        // alone.
        if (!TextUtils.isEmpty(captcha) && captchaKey != null) {
            params.putExtra("captchaKey", captchaKey);
            params.putExtra("captchaCode", captcha);
        }
        addHttpRequest(new HttpRequest<>(CODE_PATH, HttpAccessResponse.class, params,
                new Response.Listener<HttpAccessResponse>() {
                    @Override
                    public void onResponse(HttpAccessResponse response) {
                        if (response.isSuccess()) {
                            getView().onCodeSent();
                        } else {
                            // Any refusal is treated as a captcha demand, whatever the server's
                            // reason.
                            getView().onCaptchaRequired();
                        }
                    }
                }, new ErrorListener()));
    }

    /**
     * An inner class so it can reach getView; the captcha, verify and SMS requests all share its
     * handling.
     */
    private class ErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            getView().onError();
        }
    }
}
