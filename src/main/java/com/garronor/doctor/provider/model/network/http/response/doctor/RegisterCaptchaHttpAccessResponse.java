/*
 * Response for the registration captcha step. It stores the image as a Base64 string but hands it
 * out as decoded bytes, together with a captcha key and a use-captcha flag.
 */
package com.garronor.doctor.provider.model.network.http.response.doctor;

import android.util.Base64;

import com.garronor.doctor.provider.model.network.http.response.HttpAccessResponse;
import com.wangjie.androidbucket.utils.ABTextUtil;

/**
 * @Description 注册 获取验证码 response
 */

public class RegisterCaptchaHttpAccessResponse extends HttpAccessResponse {

    /**
     * Primitive boolean, so false when not set.
     */
    private boolean useCaptcha;

    private String captchaImage; //验证码图片

    private String captchaKey;

    /**
     * Returns null when ABTextUtil.isEmpty reports the string empty. Otherwise it decodes the
     * bytes again on every call with android.util.Base64 DEFAULT flags, and malformed Base64 makes
     * decode throw IllegalArgumentException.
     */
    public byte[] getCaptchaImage() {
        if (ABTextUtil.isEmpty(captchaImage)) {
            return null;
        }
        return Base64.decode(captchaImage.getBytes(), Base64.DEFAULT);
    }

    public String getCaptchaKey() {
        return captchaKey;
    }

    public boolean isUseCaptcha() {
        return useCaptcha;
    }

    public void setCaptchaImage(String captchaImage) {
        this.captchaImage = captchaImage;
    }

    public void setCaptchaKey(String captchaKey) {
        this.captchaKey = captchaKey;
    }

    public void setUseCaptcha(boolean useCaptcha) {
        this.useCaptcha = useCaptcha;
    }
}
