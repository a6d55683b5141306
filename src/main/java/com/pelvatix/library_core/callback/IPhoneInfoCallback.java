package com.pelvatix.library_core.callback;

import com.pelvatix.library_core.platform.bean.response.GetPhoneInfoRes;

/**
 * Delivers what the platform knows of a phone number.
 */
public interface IPhoneInfoCallback {

    /**
     * 结果回调
     */
    void onSuccess(GetPhoneInfoRes.PhoneInfo phoneInfo);

    /**
     * 错误回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onError(int code, String msg);
}
