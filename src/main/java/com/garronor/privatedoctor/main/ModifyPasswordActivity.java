/*
 * Changes the signed-in account's password. A tap on the submit button checks the network, then
 * validateInputs reads the three fields, shows a toast for the first rule that fails and stores
 * the trimmed old and new passwords in fields. submitPasswordChange posts those as "oldpwd" and
 * "newpwd" to the account password path under a loading dialog, and the reply goes to listeners
 * that receive this activity.
 */
package com.garronor.privatedoctor.main;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;
import com.landelin.hippo.R;
import com.garronor.privatedoctor.main.base.BaseActivity;
import com.garronor.privatedoctor.network.request.ApiRequest;
import com.garronor.privatedoctor.util.FileUtil;
import com.landelin.hippo.BaseApplication;
import com.landelin.hippo.service.network.http.toolbox.UrlEncodedRequestParams;
import com.landelin.hippo.ui.AbstractPresenter;
import com.landelin.hippo.ui.Presenter;

public class ModifyPasswordActivity extends BaseActivity implements OnClickListener {

    private Button submitButton;
    private EditText oldPwdInput;
    private EditText newPwdInput;
    private EditText confirmPwdInput;

    /**
     * Written only by validateInputs and read by submitPasswordChange, so the submit must follow a
     * validate call that returned true.
     */
    private String oldPwd;
    private String newPwd;

    /**
     * 验证输入
     */
    private boolean validateInputs() {
        // Input is trimmed, so an old password of only spaces counts as empty.
        oldPwd = oldPwdInput.getText().toString().trim();
        if (oldPwd.length() == 0) {
            Toast.makeText(ModifyPasswordActivity.this, getResources()
                    .getString(R.string.login_empty_password),
                    Toast.LENGTH_SHORT).show();
            return false;
        }

        newPwd = newPwdInput.getText().toString().trim();
        String confirmPwd = confirmPwdInput.getText().toString().trim();

        // Length is checked before equality: a new "abc12" (5 characters) fails as too short even
        // if confirmed, while "abc123" against "abc124" reaches the mismatch toast.
        if (newPwd.length() < 6 || confirmPwd.length() < 6) {
            Toast.makeText(ModifyPasswordActivity.this, getResources().getString(R.string.register_password_error), Toast.LENGTH_SHORT)
                    .show();
            return false;
        } else if (!newPwd.equals(confirmPwd)) {
            Toast.makeText(ModifyPasswordActivity.this, getResources().getString(R.string.register_disagree_password), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 提交
     */
    private void submitPasswordChange() {
        // The dialog is shown before the request is queued; the listeners get this activity to
        // handle the reply.
        showLoadingDialog(getString(R.string.common_loading_tips));
        UrlEncodedRequestParams params = new UrlEncodedRequestParams();
        params.putExtra("oldpwd", oldPwd);
        params.putExtra("newpwd", newPwd);
        ApiRequest<HttpAccessResponse> req = new ApiRequest<HttpAccessResponse>("/api/account/password", params,
                HttpAccessResponse.class, new ChangePwdSuccessListener(this), new ChangePwdErrorListener(this));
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modify_psw_submitbutton: // 完成
                // The network check comes first, so offline no validation toast is shown.
                if (!FileUtil.isNetworkAvailable(this)) {
                    Toast.makeText(ModifyPasswordActivity.this, getResources().getString(R.string.network_disable), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (validateInputs()){ // 进行输入项检查
                    submitPasswordChange();
                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);

        oldPwdInput = (EditText) findViewById(R.id.modify_psw_old_input);
        newPwdInput = (EditText) findViewById(R.id.modify_psw_new_input);
        confirmPwdInput = (EditText) findViewById(R.id.modify_psw_confirm_input);
        submitButton = (Button) findViewById(R.id.modify_psw_submitbutton);
        // The submit button is the only view given this listener.
        submitButton.setOnClickListener(this);
    }
}
