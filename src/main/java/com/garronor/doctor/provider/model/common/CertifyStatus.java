/*
 * Turns a pair of certification codes into a doctor badge on an ImageView.
 * getDoctorCertifiedStatus collapses the pair into one of three user types, and
 * setDoctorVerifyIvImg either hides the view or shows one of two drawables for that type.
 */
package com.garronor.doctor.provider.model.common;

import android.view.View;
import android.widget.ImageView;

import com.garronor.doctor.provider.R;

public class CertifyStatus {

    //认证状态
    public static final int UNCERTIFIED = 0;
    public static final int CERTIFYING = 1;
    public static final int CERTIFY_FAIL = 2;
    public static final int CERTIFY_OK = 3;

    //医生认证类型
    public static final int NO_CERTIFIED_USER = 0;
    public static final int NORMAL_CERTIFIED_USER = 1;
    public static final int AUTH_CERFITIED_USER = 2;

    /**
     * Only d equal to CERTIFY_OK counts, and then status picks the tier. For example, (3, 1) gives
     * NORMAL_CERTIFIED_USER, (3, 3) gives AUTH_CERFITIED_USER, and (2, 3) gives NO_CERTIFIED_USER.
     */
    private static int getDoctorCertifiedStatus(int d, int status) {
        if (d == CERTIFY_OK) {
            if (status != CERTIFY_OK) {
                return NORMAL_CERTIFIED_USER;
            } else {
                return AUTH_CERFITIED_USER;
            }
        } else {
            return NO_CERTIFIED_USER;
        }
    }

    /**
     * status goes in as the first argument and reserve as the second. All three possible results
     * have a case, so the view always ends up hidden or showing an image.
     */
    public static void setDoctorVerifyIvImg(ImageView iv, int status, int reserve) {
        switch (getDoctorCertifiedStatus(status, reserve)) {
            case CertifyStatus.NO_CERTIFIED_USER:
                iv.setVisibility(View.GONE);
                break;

            case CertifyStatus.NORMAL_CERTIFIED_USER:
                iv.setVisibility(View.VISIBLE);
                iv.setImageResource(R.drawable.ico_verify_auth_b);
                break;
            case CertifyStatus.AUTH_CERFITIED_USER:
                iv.setVisibility(View.VISIBLE);
                iv.setImageResource(R.drawable.ico_verify_auth_a);
                break;
        }
    }

}
