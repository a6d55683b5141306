package com.pelvatix.library_core.callback;

import android.graphics.Bitmap;

/**
 * Delivers the captcha picture.
 */
public interface ICaptchaCallback {

    /**
     * 结果回调
     */
    void onSuccess(Bitmap bitmap);

    /**
     * 错误回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onError(int code, String msg);
}
