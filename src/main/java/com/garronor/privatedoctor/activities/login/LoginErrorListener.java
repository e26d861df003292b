package com.garronor.privatedoctor.activities.login;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garronor.privatedoctor.R;

/**
 * The server could not be reached: the screen says so.
 */
class LoginErrorListener implements Response.ErrorListener {

    final LoginPresenter presenter;

    LoginErrorListener(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        presenter.getView().onLoginFailed(presenter.getView().getResString(R.string.signin_network_error));
    }
}
