/*
 * Certification presenter that hands loaded certification info and photos straight to its view.
 * After a submission it tells the view to go on to the introduction screen.
 */
package com.garronor.privatedoctor.activities.cert;

import com.garronor.doctor.provider.model.view.authverify.AuthCertifyInfo;
import com.garronor.privatedoctor.form.model.FormPhoto;

import java.util.List;

/**
 * Practice certification (typ 0).
 */
public class VerifyPresenter extends CertifyPresenter<VerifyView> {

    public VerifyPresenter(VerifyView view) {
        // The 0 passed to the base presenter selects which certification kind is loaded and
        // submitted.
        super(view, 0);
    }

    @Override
    void onCertifyLoaded(AuthCertifyInfo info, List<FormPhoto> photos) {
        getView().showCertifyInfo(info, photos);
    }

    @Override
    void onSubmitted() {
        getView().onRedirectToIntro();
    }
}
