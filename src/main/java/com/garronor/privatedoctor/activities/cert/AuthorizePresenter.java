/*
 * Fixes the type to 1 and passes each result of the shared load and submit flow on to the
 * certification screen.
 */
package com.garronor.privatedoctor.activities.cert;

import com.garronor.doctor.provider.model.view.authverify.AuthCertifyInfo;
import com.garronor.privatedoctor.form.model.FormPhoto;

import java.util.List;

/**
 * Specialist certification (typ 1).
 */
public class AuthorizePresenter extends CertifyPresenter<AuthCertifyView> {

    public AuthorizePresenter(AuthCertifyView view) {
        super(view, 1);
    }

    @Override
    void onCertifyLoaded(AuthCertifyInfo info, List<FormPhoto> photos) {
        getView().showCertifyInfo(info, photos);
    }

    @Override
    void onSubmitted() {
        // After a successful submit the certification is fetched again, so the screen shows its
        // new status.
        loadCertifyInfo();
    }

    @Override
    void onSubmitRefused(String message) {
        super.onSubmitRefused(message);
        // The toast comes first, from the base class; then the screen offers to leave.
        getView().onCertifyCancelled();
    }
}
