/*
 * Checks the new password on the device, then posts it with the phone number and code read from
 * the starting intent's extras. When the server approves, it opens login and closes itself. The
 * loading dialog is opened before the request and closed by both listeners, so any new answer path
 * must call cancelLoadingDialog first.
 */
package com.garronor.privatedoctor.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;
import com.garronor.privatedoctor.activities.login.LoginActivity;
import com.garronor.privatedoctor.main.base.BaseActivity;
import com.garronor.privatedoctor.network.request.ApiRequest;
import com.landelin.hippo.BaseApplication;
import com.landelin.hippo.R;
import com.landelin.hippo.service.network.http.toolbox.UrlEncodedRequestParams;
import com.landelin.hippo.ui.AbstractPresenter;

/**
 * The new password after a forgotten one: sent with the phone and the SMS code ForgetPswActivity
 * checked, then back to login.
 */
public class ResetPwdActivity extends BaseActivity {

    /**
     * Path the reset is posted to; the body carries phone, code and newpwd.
     */
    static final String RESET_PATH = "/api/account/password/reset";

    private EditText newPwdInput;
    private EditText confirmPwdInput;

    @Override
    protected AbstractPresenter newPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd);
        newPwdInput = (EditText) findViewById(R.id.reset_pwd_new_input);
        confirmPwdInput = (EditText) findViewById(R.id.reset_pwd_confirm_input);
        // Only the submit button is registered, so onClick treats every click as a submit.
        addOnClickListener(R.id.reset_pwd_submit);
    }

    @Override
    public void onClick(View v) {
        // Both fields are trimmed before the checks, so " abc123 " is checked and sent as
        // "abc123", and surrounding spaces never reach the server.
        String newPwd = newPwdInput.getText().toString().trim();
        // A password shorter than six characters is refused: "abc12" (5 characters) shows the
        // password error and sends nothing.
        if (newPwd.length() < 6) {
            showToastMessage(R.string.register_password_error);
            return;
        }
        if (!newPwd.equals(confirmPwdInput.getText().toString().trim())) {
            showToastMessage(R.string.register_disagree_password);
            return;
        }
        UrlEncodedRequestParams params = new UrlEncodedRequestParams();
        // Phone and code come from the starting intent; getStringExtra reads null for an extra the
        // caller left out.
        params.putExtra("phone", getIntent().getStringExtra("phone"));
        params.putExtra("code", getIntent().getStringExtra("code"));
        params.putExtra("newpwd", newPwd);
        showLoadingDialog(R.string.common_loading_tips);
        BaseApplication.getInstance().addToRequestQueue(new ApiRequest<>(RESET_PATH, params, HttpAccessResponse.class,
                new Response.Listener<HttpAccessResponse>() {
                    @Override
                    public void onResponse(HttpAccessResponse response) {
                        cancelLoadingDialog();
                        if (!response.isSuccess()) {
                            showToastMessage(response.getMessage());
                            return;
                        }
                        showToastMessage("密码已重置，请重新登录");
                        startActivity(new Intent(ResetPwdActivity.this, LoginActivity.class));
                        // Finishing here keeps Back from returning to the reset form once login is
                        // shown.
                        finish();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        cancelLoadingDialog();
                        showToastMessage(R.string.network_disable);
                    }
                }));
    }
}
