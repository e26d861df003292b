package com.garronor.privatedoctor.activities.cert;

import com.garronor.doctor.provider.model.view.authverify.AuthCertifyInfo;
import com.garronor.privatedoctor.form.model.FormPhoto;
import com.landelin.hippo.ui.Viewer;

import java.util.List;

/**
 * The specialist certification screen as its presenter drives it.
 */
public interface AuthCertifyView extends Viewer {

    void showCertifyInfo(AuthCertifyInfo certifyInfo, List<FormPhoto> photoList);

    /** The submission was refused: the screen offers to leave. */
    void onCertifyCancelled();
}
