/*
 * Handles the server's answer to the trial login. A refusal closes the dialog and shows the
 * server's message. An acceptance runs the usual login handling through LoginPresenter.execute,
 * then switches to the main screen on the main looper.
 */
package com.garronor.privatedoctor.main.activity;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Response;
import com.garronor.doctor.provider.dal.preferences.AppPreferences;
import com.garronor.doctor.provider.model.network.http.response.doctor.DoctorInfoHttpAccessResponse;
import com.garronor.privatedoctor.activities.login.LoginPresenter;
import com.garronor.privatedoctor.activities.main.MainActivity;

/**
 * The server's answer to the trial login: accepted, it is set up as LoginPresenter sets up a
 * login (off the main thread), marked as the trial account, and the main screen opens.
 */
class LoginSuccessListener implements Response.Listener<DoctorInfoHttpAccessResponse> {

    final LRChooseActivity activity;

    LoginSuccessListener(LRChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final DoctorInfoHttpAccessResponse response) {
        if (!response.isSuccess()) {
            activity.cancelLoadingDialog();
            activity.showToastMessage(response.getMessage());
            return;
        }
        // A presenter with no view, used only for its login handling.
        final LoginPresenter presenter = new LoginPresenter(null);
        presenter.execute(new Runnable() {
            @Override
            public void run() {
                presenter.handleLoginResponse(response);
                // Set after the login data is handled and before MainActivity starts, so the main
                // screen opens already in trial mode.
                AppPreferences.getInstance().setIsExperienceMode(true);
                // The screen change is posted to the main looper because this runnable runs
                // through execute, off the main thread. The loading dialog stays up until then.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        activity.cancelLoadingDialog();
                        MainActivity.start(activity);
                        activity.finish();
                    }
                });
            }
        });
    }
}
